/*
 * Shows the booking confirmation screen and lets the user copy an order's pickup and delivery
 * slots into the device calendar. The launch intent decides each branch: an oid extra marks a
 * one-off order, whose OrderModel and addresses are loaded in onCreate, and otherwise a recurring
 * order is assumed. Tapping the add row runs addCalendarOrder, which either requests calendar
 * permission or goes to addToCalendar, and the permission callback re-enters the same path. Writes
 * go through the CalendarContract provider. The calendarWriteFailed flag they set is read when
 * gotoIntent leaves the screen.
 */
package com.garbera.piingnew;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.RecurringOrderModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class OrderBookedActivity extends BaseActivity {
    @BindView(R.id.ivbooked)
    AppCompatImageView ivbooked;
    @BindView(R.id.lladd)
    LinearLayout lladd;
    @BindView(R.id.clpassbottomview)
    ConstraintLayout clpassbottomview;
    @BindView(R.id.tvbooked)
    AppCompatTextView tvbooked;
    @BindView(R.id.tvsaved2)
    AppCompatTextView tvsaved2;
    @BindView(R.id.tvbook)
    AppCompatTextView tvbook;
    /**
     * intent keeps the launch intent, whose oid, roid, neworder and recurring-slot extras pick the
     * branches below; intent1 is the next screen, built in gotoIntent.
     */
    Intent intent, intent1;
    OrderModel orderModel;
    RecurringOrderModel recurringOrderModel;
    /**
     * The names of these addresses become event locations in addToCal. They stay null when no
     * order model could be read.
     */
    AllAddressModel allAddressModel_pickup, allAddressModel_delivery;
    SimpleDateFormat dateFormat;
    /**
     * Resolver used by the one-off insert, update and lookup helpers; the recurring branch fetches
     * its own.
     */
    ContentResolver cr;
    long cuurentTime = 0, endTime = 0;
    /**
     * Set by the one-off insert helper whenever a write throws, and never cleared. One failure
     * therefore hides the pickup success toast and makes gotoIntent pass false.
     */
    private boolean calendarWriteFailed;
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALENDAR = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderbooked);
        ButterKnife.bind(this);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy hh aa");
        cr = getContentResolver();
        intent = getIntent();
        tvbook.setVisibility(View.VISIBLE);
        // An oid extra means a one-off order: the calendar row is shown, and getObject builds an
        // OrderModel from the ordermodel string extra.
        if (intent.hasExtra("oid")) {
            lladd.setVisibility(View.VISIBLE);
            orderModel = getObject(getIntent().getStringExtra("ordermodel"), OrderModel.class);
            // If getObject yields null, both address fields stay null.
            if (orderModel != null) {
                allAddressModel_pickup = getAddressModel(orderModel.getPickupAddressId());
                allAddressModel_delivery = getAddressModel(orderModel.getDeliveryAddressId());
            }
        } else {
            // Without oid, the same extra is read as a RecurringOrderModel and the calendar row is
            // hidden.
            lladd.setVisibility(View.GONE);
            recurringOrderModel = getObject(getIntent().getStringExtra("ordermodel"), RecurringOrderModel.class);
            if (recurringOrderModel != null) {
                allAddressModel_pickup = getAddressModel(recurringOrderModel.getPickupAddressId());
                allAddressModel_delivery = getAddressModel(recurringOrderModel.getDeliveryAddressId());
            }
        }
    }

    /**
     * Picks the next screen from the extras in priority order: neworder first, then oid, then
     * roid. isAdd is forwarded as the addToCalendar extra only to the first two targets; the
     * recurring screen gets no extras. finish removes this screen so it cannot be returned to.
     */
    private void gotoIntent(boolean isAdd) {
        if (intent.hasExtra("neworder")) {
            // A new order sets the inherited login model's active order count to 1 and stores pos
            // 1 in the shared preferences before opening the pager screen.
            touristLogInTokenModel.setActiveOrders(1);
            intent1 = new Intent(this, ViewPager_MainActivity.class);
            mSharedPreferences.edit().putInt("pos", 1).apply();
            intent1.putExtra("oid", getIntent().getStringExtra("oid"));
            intent1.putExtra("neworder", true);
            intent1.putExtra("ordermodel", getIntent().getStringExtra("ordermodel"));
            intent1.putExtra("addToCalendar", isAdd);
        } else if (intent.hasExtra("oid")) {
            intent1 = new Intent(this, OrderDetailsActivity.class);
            mSharedPreferences.edit().putInt("pos", 1).apply();
            intent1.putExtra("oid", getIntent().getStringExtra("oid"));
            intent1.putExtra("ordermodel", getIntent().getStringExtra("ordermodel"));
            intent1.putExtra("addToCalendar", isAdd);
        } else if (intent.hasExtra("roid")) {
            intent1 = new Intent(this, RecurringActivity.class);
        }
        // CLEAR_TOP reuses an instance of the target already in the task and closes whatever sits
        // above it.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();
    }

    @OnClick(R.id.tvdone)
    public void onDone(View view) {
        // Done skips the calendar entirely and passes false.
        gotoIntent(false);
    }

    @OnClick(R.id.lladd)
    public void onAddCalendar(View view) {
        addCalendarOrder();
    }

    /**
     * Both calendar permissions are requested together under one request code. The answer arrives
     * in onRequestPermissionsResult, not here.
     */
    private void addCalendarOrder() {
        // Only asks when both calendar permissions are missing
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the request waits until the user presses yes in a
            // cancelable dialog. Cancelling sends no request and leaves the screen open.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setMessage(getString(R.string.permission_calendar));
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(OrderBookedActivity.this,
                                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, MY_PERMISSIONS_REQUEST_CALENDAR);
                    }
                });
                alertBuilder.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, MY_PERMISSIONS_REQUEST_CALENDAR);
            }
        } else {
            addToCalendar();
        }
    }

    public void addCalendarActivity() {

        Intent intent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.Events.TITLE, "My House Party");
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "My Beach House");
        intent.putExtra(CalendarContract.Events.DESCRIPTION, "A  Roast on the Beach");
        GregorianCalendar calDate = new GregorianCalendar();
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calDate.getTimeInMillis());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calDate.getTimeInMillis() + 60 * 60 * 1000);

        startActivityForResult(intent, 11);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result, WRITE_CALENDAR, is checked. A denial goes back through
            // addCalendarOrder only when the system says a rationale is due.
            case MY_PERMISSIONS_REQUEST_CALENDAR: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addToCalendar();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
                    addCalendarOrder();
                }
            }
        }
    }

    /**
     * Writes the events for the current order, then leaves through gotoIntent in finally. Orders
     * without a roid extra take the one-off path. The recurring branch builds its two events
     * straight from the intent extras.
     */
    private void addToCalendar() {
        try {
            if (!intent.hasExtra("roid")) {
                addCalendarOrderForNotRecurring();
            } else {
                GregorianCalendar calDate = new GregorianCalendar();
                ContentResolver cr = getContentResolver();
                long calendarId = getWritableCalendarId(cr);
                ContentValues values = new ContentValues();
                // Row ids come from the rodid extra: for rodid "500" the pickup event gets _ID 500
                // and the delivery event 501. A missing or non-numeric rodid throws before any
                // insert and is caught below.
                values.put(CalendarContract.Events._ID, Integer.parseInt(intent.getStringExtra("rodid")));
                // Missing start or end extras default to 0 milliseconds.
                values.put(CalendarContract.Events.DTSTART, intent.getLongExtra("start1", 0));
                values.put(CalendarContract.Events.DTEND, intent.getLongExtra("end1", 0));
                values.put(CalendarContract.Events.EVENT_TIMEZONE, calDate.getTimeZone().getID());
                values.put(CalendarContract.Events.TITLE, "Garbera! Dry Cleaning Pickup");
                values.put(CalendarContract.Events.DESCRIPTION, "Garbera");
                values.put(CalendarContract.Events.HAS_ALARM, true);
                values.put(CalendarContract.Events.EVENT_LOCATION, intent.getStringExtra("paname"));
                values.put(CalendarContract.Events.EVENT_COLOR, Color.argb(255, 32, 148, 226));
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                cr.insert(CalendarContract.Events.CONTENT_URI, values);

                ContentValues values1 = new ContentValues();
                values1.put(CalendarContract.Events._ID, Integer.parseInt(intent.getStringExtra("rodid")) + 1);
                values1.put(CalendarContract.Events.DTSTART, intent.getLongExtra("start2", 0));
                values1.put(CalendarContract.Events.DTEND, intent.getLongExtra("end2", 0));
                values1.put(CalendarContract.Events.EVENT_TIMEZONE, calDate.getTimeZone().getID());
                values1.put(CalendarContract.Events.TITLE, "Garbera! Dry Cleaning Delivery");
                values1.put(CalendarContract.Events.DESCRIPTION, "Garbera");
                values1.put(CalendarContract.Events.HAS_ALARM, true);
                values1.put(CalendarContract.Events.EVENT_LOCATION, intent.getStringExtra("daname"));
                values1.put(CalendarContract.Events.EVENT_COLOR, Color.argb(255, 32, 148, 226));
                values1.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                cr.insert(CalendarContract.Events.CONTENT_URI, values1);

                Toast.makeText(this, "Event has been added to calendar successfully", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException err) {
            // Exceptions reaching these handlers are only logged. The recurring branch never sets
            // calendarWriteFailed, so its failures still pass true to gotoIntent.
            IpAddress.e("err" + err.toString());
        } catch (Exception err) {
            IpAddress.e("err" + err.toString());
        } finally {
            // This runs on success and on every caught exception, so the screen always closes;
            // addToCalendar is false only when a one-off event insert failed.
            gotoIntent(!calendarWriteFailed);
        }
    }

    /**
     * Chooses between insert and update by looking up both event ids. The pickup event uses the
     * order id and the delivery event uses its Long.reverse bit reversal; for oid "42" these are
     * 42 and 6052837899185946624. If either lookup returns 0, both events are inserted. Otherwise
     * both are updated, and that includes the -1 that findCalendarEntry returns on a failed query.
     */
    private void addCalendarOrderForNotRecurring() {
        try {
            if (findCalendarEntry(Long.parseLong(orderModel.getOid())) == 0
                    || findCalendarEntry(Long.reverse(Long.parseLong(orderModel.getOid()))) == 0) {
                addToCal(true, true);
            } else {
                addToCal(false, true);
            }
        } catch (SecurityException err) {
            // A missing order model or a non-numeric oid ends here with only a log line, and no
            // event is written.
            IpAddress.e("err" + err.toString());
        } catch (Exception err) {
            IpAddress.e("err" + err.toString());
        }
    }

    /**
     * Turns each slot string into start and end times, then writes the delivery event first and
     * the pickup event second. A slot such as "10 AM-12 PM" splits on the hyphen into "10 AM" and
     * "12 PM". Each part is appended to the slot's date and parsed. A slot that does not split
     * into exactly two parts skips that event. isAdd chooses insert or update, and isShow gates
     * the toast after the pickup event.
     */
    private void addToCal(boolean isAdd, boolean isShow) {
        try {
            // Locale.ENGLISH keeps AM and PM parseable in any device language. This local format
            // hides the field of the same name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh aa", Locale.ENGLISH);
            String[] timesDelivery = orderModel.getDeliverySlotId().split("-");
            if (timesDelivery.length == 2) {
                Calendar calDate = Calendar.getInstance();
                Date date = dateFormat.parse(orderModel.getDeliveryDate() + " " + timesDelivery[0]);
                calDate.setTimeInMillis(date.getTime());
                Date date2 = dateFormat.parse(orderModel.getDeliveryDate() + " " + timesDelivery[1]);
                calDate.setTimeInMillis(date2.getTime());

                if (isAdd) {
                    // Delivery uses the bit-reversed order id as its event id, matching the lookup
                    // in addCalendarOrderForNotRecurring.
                    addToCalendar(date.getTime(), date2.getTime(), allAddressModel_delivery.getName(),
                            "Garbera! Dry Cleaning Delivery", "delivery", Long.reverse(Long.parseLong(orderModel.getOid())));
                } else {
                    updateToCalendar(date.getTime(), date2.getTime(), allAddressModel_delivery.getName(),
                            "Garbera! Dry Cleaning Delivery", "delivery", Long.reverse(Long.parseLong(orderModel.getOid())));
                }
            }

            String[] timesPickup = orderModel.getPickUpSlotId().split("-");
            if (timesPickup.length == 2) {
                Calendar calDate = Calendar.getInstance();
                Date date = dateFormat.parse(orderModel.getPickUpDate() + " " + timesPickup[0]);
                calDate.setTimeInMillis(date.getTime());
                Date date2 = dateFormat.parse(orderModel.getPickUpDate() + " " + timesPickup[1]);
                calDate.setTimeInMillis(date2.getTime());
                if (isAdd) {
                    addToCalendar(date.getTime(), date2.getTime(), allAddressModel_pickup.getName(),
                            "Garbera! Dry Cleaning Pickup", "Pickup", Long.parseLong(orderModel.getOid()));
                    // The flag is read after both inserts, so a failed delivery or pickup write
                    // hides the success toast.
                    if (isShow && !calendarWriteFailed) {
                        showToast(getString(R.string.calendar_msg));
                    }
                } else {
                    updateToCalendar(date.getTime(), date2.getTime(), allAddressModel_pickup.getName(),
                            "Garbera! Dry Cleaning Pickup", "Pickup", Long.parseLong(orderModel.getOid()));
                    // The update toast shows even after failed writes, because updateToCalendar
                    // never sets the flag.
                    if (isShow) {
                        showToast(getString(R.string.calendar_msg_update));
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error or other exception stops the rest of the method, so a failure in the
            // delivery part also skips the pickup event.
            IpAddress.e("Time with AM/PM field :" + e.toString());
        }
    }

    /**
     * Inserts one event row. Setting _ID explicitly to oid is what lets findCalendarEntry and
     * updateToCalendar find the same row later. Any exception is logged and sets
     * calendarWriteFailed instead of propagating.
     */
    private void addToCalendar(long time1, long time2, String mystr, String title,
                               String order, long oid) {

        try {
            GregorianCalendar calDate = new GregorianCalendar();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, time1);
            values.put(CalendarContract.Events.DTEND, time2);
            values.put(CalendarContract.Events._ID, oid);
            // The time zone is the device default, taken from a new GregorianCalendar.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, calDate.getTimeZone().getID());
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, order);
            values.put(CalendarContract.Events.HAS_ALARM, true);
            values.put(CalendarContract.Events.EVENT_LOCATION, mystr);
            values.put(CalendarContract.Events.EVENT_COLOR, Color.argb(255, 32, 148, 226));
            // The calendar is looked up among writable calendars, falling back to an SDK-level row
            // id; the same rule is used on every insert and update here.
            values.put(CalendarContract.Events.CALENDAR_ID, getWritableCalendarId(cr));
            cr.insert(CalendarContract.Events.CONTENT_URI, values);
        } catch (SecurityException err) {
            calendarWriteFailed = true;
            IpAddress.e(err.toString());
        } catch (Exception err) {
            calendarWriteFailed = true;
            IpAddress.e(err.toString());
        }
    }

    /**
     * Rewrites every field of the event whose _ID equals oid; if no such row exists, nothing
     * changes. Unlike the insert helper, failures are only logged and never set
     * calendarWriteFailed.
     */
    private void updateToCalendar(long time1, long time2, String mystr, String title,
                                  String order, long oid) {

        try {
            GregorianCalendar calDate = new GregorianCalendar();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, time1);
            values.put(CalendarContract.Events.DTEND, time2);
            values.put(CalendarContract.Events._ID, oid);
            // The id is embedded directly in the selection, so oid 42 gives _id=42.
            String selection = CalendarContract.Events._ID + "=" + oid;
            values.put(CalendarContract.Events.EVENT_TIMEZONE, calDate.getTimeZone().getID());
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, order);
            values.put(CalendarContract.Events.HAS_ALARM, true);
            values.put(CalendarContract.Events.EVENT_LOCATION, mystr);
            values.put(CalendarContract.Events.EVENT_COLOR, Color.argb(255, 32, 148, 226));
            values.put(CalendarContract.Events.CALENDAR_ID, getWritableCalendarId(cr));
            cr.update(CalendarContract.Events.CONTENT_URI, values, selection, null);

        } catch (SecurityException err) {
            IpAddress.e(err.toString());
        } catch (Exception err) {
            IpAddress.e(err.toString());
        }
    }

    /**
     * Returns the number of event rows whose _ID is oid, with 0 meaning absent. It returns -1 when
     * the provider gives no cursor or the query throws, for example without calendar permission.
     * The cursor is closed in finally on every path.
     */
    private int findCalendarEntry(long oid) {
        Cursor cursor = null;
        int countt = -1;
        try {
            String selection = CalendarContract.Events._ID + "=" + oid;
            cursor = cr.query(CalendarContract.Events.CONTENT_URI, null, selection, null, null);
            if (cursor != null) {
                IpAddress.e("FINDCURSOR " + cursor.getCount() + " calendar entry.");
                countt = cursor.getCount();
                return countt;
            } else {
                return countt;
            }
        } catch (SecurityException err) {
            IpAddress.e(err.toString());
        } catch (Exception err) {
            IpAddress.e(err.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return countt;
    }

    /**
     * Returns the first calendar the user can write to at contributor level or above, with primary
     * calendars sorted first. When the query throws or finds no rows, the SDK-based default is
     * returned unchanged.
     */
    static long getWritableCalendarId(ContentResolver cr) {
        long calendarId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 3 : 1;
        Cursor cursor = null;
        try {
            String selection = CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">="
                    + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR;
            cursor = cr.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, selection, null,
                    CalendarContract.Calendars.IS_PRIMARY + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        } catch (Exception err) {
            IpAddress.e(err.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return calendarId;
    }

    public void cal2() {
        getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.DTSTART, cuurentTime);
        cv.put(CalendarContract.Events.DTEND, endTime);
        cv.put(CalendarContract.Events.TITLE, "Medimarg Test");
        cv.put(CalendarContract.Events.DESCRIPTION, "Cbp Test");
        cv.put(CalendarContract.Events.CALENDAR_ID, 1);
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC/GMT +5:30");
        cv.put(CalendarContract.Events.HAS_ALARM, 1);
    }

    /**
     * Left empty so the back button does nothing; the screen closes only through gotoIntent.
     */
    @Override
    public void onBackPressed() {

    }
}
