package com.garbera.piingnew;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import com.bumptech.glide.request.RequestOptions;
import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.AllowUpdateModel;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.PickupDeliveryNoteModel;
import com.com.garbera.model.PiingoDetails;
import com.com.garbera.model.Preference;
import com.com.garbera.model.UserCartModel;
import com.com.garbera.model.steps;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one order's status, assigned person, bill and tracking map, and mirrors its pickup and
 * delivery slots into the device calendar.
 */
public class OrderDetailsActivity extends BaseActivity implements OnMapReadyCallback {

    AllowUpdateModel allowUpdateModel;
    LatLngBounds.Builder builder;
    ContentResolver contentResolver;
    private String deliveryAddressName;
    @BindView(R.id.ivpiingo)
    CircleImageView ivpiingo;
    ImageFragment mImageFragment;
    GoogleMap mMap;
    MYCOBMODEL mycobmodel;
    RequestOptions options;
    OrderModel orderModel;
    private String pickupAddressName;
    PiingoDetails piingoDetails;
    SimpleDateFormat s1;
    @BindView(R.id.tvname)
    AppCompatTextView tvname;
    @BindView(R.id.tvname1)
    AppCompatTextView tvname1;
    UserCartModel userCartModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 998:
                if (data != null) {
                    // Here mycobmodel and orderModel are used without a null check, unlike the
                    // branch below.
                    if (data.hasExtra(IpAddress.dNote)) {
                        mycobmodel.setdNote(mGson.fromJson(data.getStringExtra(IpAddress.dNote), PickupDeliveryNoteModel.class));
                        orderModel.setdNote(mycobmodel.getdNote());
                    }
                    if (data.hasExtra("mycobmodel")) {
                        MYCOBMODEL mycobmodelOther = getObject(data.getStringExtra("mycobmodel"), MYCOBMODEL.class);
                        if (orderModel != null) {

                            // The pickup and delivery times from the returned model are copied
                            // both onto the order and onto its delivery note so the two stay in
                            // step before the order is sent.
                            orderModel.setpAt(mycobmodelOther.getpAt());
                            orderModel.setdAt(mycobmodelOther.getdAt());
                            orderModel.setdNote(mycobmodelOther.getdNote());
                            if (orderModel.getdNote() != null) {
                                orderModel.getdNote().setPAt(mycobmodelOther.getpAt());
                                orderModel.getdNote().setDAt(mycobmodelOther.getdAt());
                            }
                        }
                        // The order is only sent to the server when the "mycobmodel" extra came
                        // back. A returned note alone is just kept locally.
                        updateOrder();

                    }
                }
                break;
            case 1239:

                if (data != null) {
                    if (data.hasExtra("mycobmodel")) {
                        mycobmodel = mGson.fromJson(data.getStringExtra("mycobmodel"), MYCOBMODEL.class);

                        // The returned preferences replace the order's list as a whole before the
                        // update is sent.
                        orderModel.setPreferences(getList(mycobmodel.getPref(), Preference.class));
                        updateOrder();

                    }
                }
                break;
            case 109:

                if (resultCode == Activity.RESULT_OK) {

                    updateOrderDetails();


                }
                break;
            case 12:
                if (data != null) {
                    if (data.hasExtra("cartData")) {
                        String cartId = null;
                        if (userCartModel != null && userCartModel.get_id() != null) {
                            cartId = userCartModel.get_id();
                        }
                        // The incoming cart data replaces the whole cart model, so the cart id
                        // held before is copied back. Without that, addToCart would lose its
                        // target and getCartId would be called again.
                        userCartModel = getObject(data.getStringExtra("cartData"), UserCartModel.class);
                        if (cartId != null) {
                            userCartModel.set_id(cartId);
                        }
                        if (userCartModel.getServices() != null) {
                            // With a known cart id the services are added to that cart. Otherwise
                            // a cart id is fetched first. Nothing is sent when the cart has no
                            // services.
                            if (userCartModel.get_id() != null) {
                                addToCart(userCartModel.get_id());
                            } else {
                                getCartId();
                            }
                        }
                    }
                }
                break;

        }
    }


    private void addToCal(boolean info, boolean showToat) {


        try {
            if (orderModel != null) {


                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh aa");

                // The slot id must split on "-" into exactly two halves, each an hour plus AM/PM
                // marker that "hh aa" can parse after the date. Otherwise that event is skipped. A
                // parse failure or a null slot or date throws into the catch below and also stops
                // the pickup event.
                String time[] = orderModel.getDeliverySlotId().split("-");
                if (time.length == 2) {


                    Calendar cal = Calendar.getInstance();
                    Date startDate = simpleDateFormat.parse(orderModel.getDeliveryDate() + " " + time[0]);
                    cal.setTimeInMillis(startDate.getTime());
                    Date endDate = simpleDateFormat.parse(orderModel.getDeliveryDate() + " " + time[1]);
                    cal.setTimeInMillis(endDate.getTime());
                    if (info) {
                        // The delivery event id is the order id with every non-digit removed,
                        // followed by the user id, so oid "M:123" and uid "45" give 12345. Pickup
                        // below uses only the order id (123), so the two events of one order get
                        // different ids.
                        addToCalendar(startDate.getTime(), endDate.getTime(), allAddressModel_delivery.getName(), "Sparkle! Dry Cleaning Delivery", "delivery", parseLong(orderModel.getOid().replaceAll("[\\D+]", "") + orderModel.getUid()));
                    } else {
                        updateToCalendar(startDate.getTime(), endDate.getTime(), allAddressModel_delivery.getName(), "Sparkle! Dry Cleaning Delivery", "delivery", parseLong(orderModel.getOid().replaceAll("[\\D+]", "") + orderModel.getUid()));
                    }


                }
                String time1[] = orderModel.getPickUpSlotId().split("-");
                if (time1.length == 2) {


                    Calendar cal = Calendar.getInstance();
                    Date startDate = simpleDateFormat.parse(orderModel.getPickUpDate() + " " + time1[0]);
                    cal.setTimeInMillis(startDate.getTime());
                    Date endDate = simpleDateFormat.parse(orderModel.getPickUpDate() + " " + time1[1]);
                    cal.setTimeInMillis(endDate.getTime());


                    if (info) {
                        addToCalendar(startDate.getTime(), endDate.getTime(), allAddressModel_pickup.getName(), "Sparkle! Dry Cleaning Pickup", "Pickup", parseLong());
                        if (showToat) {
                            showToast(getString(R.string.calendar_msg));
                        }
                    } else {
                        updateToCalendar(startDate.getTime(), endDate.getTime(), allAddressModel_pickup.getName(), "Sparkle! Dry Cleaning Pickup", "Pickup", parseLong());
                        if (showToat) {
                            showToast(getString(R.string.calendar_msg_update));
                        }
                    }
                }
            }
        } catch (Exception e) {
            IpAddress.e(e.toString());
        }

    }


    /**
     * Strips the "M:" marker so the rest parses as a number. Long.parseLong throws on any other
     * non-digit, and addToCal's catch absorbs it.
     */
    private long parseLong() {
        if (orderModel.getOid().contains("M:")) {
            return Long.parseLong(orderModel.getOid().replaceAll("M:", ""));
        } else {
            return Long.parseLong(orderModel.getOid());
        }
    }

    private long parseLong(String oid) {
        if (oid.contains("M:")) {
            return Long.parseLong(orderModel.getOid().replaceAll("M:", ""));
        } else {
            return Long.parseLong(oid);
        }
    }

    private void updateToCalendar(long startDate, long endDate, String address, String title, String description, long eventId) {


        try {


            // A null address falls back to the stored pickup or delivery name, picked by the
            // description text. Any other description gets an empty location.
            if (address == null) {


                if (description != null) {
                    switch (description) {
                        case "pickup":
                            address = pickupAddressName;
                            break;
                        case "delivery":
                            address = deliveryAddressName;
                            break;
                        default:
                            address = "";
                            break;
                    }
                } else {
                    address = "";
                }
            }

            GregorianCalendar calDate = new GregorianCalendar();


            ContentValues newEvent = new ContentValues();
            newEvent.put(CalendarContract.Events.DTSTART, startDate);
            newEvent.put(CalendarContract.Events.DTEND, endDate);
            newEvent.put(CalendarContract.Events._ID, eventId);
            // Targets only the row whose _ID equals the id built in addToCal. The update count is
            // logged, and 0 means no event with that id exists yet.
            String where = CalendarContract.Events._ID + "=" + eventId;
            newEvent.put(CalendarContract.Events.EVENT_TIMEZONE, calDate.getTimeZone().getID());


            newEvent.put(CalendarContract.Events.TITLE, title);
            newEvent.put(CalendarContract.Events.DESCRIPTION, description);

            newEvent.put(CalendarContract.Events.HAS_ALARM, true);
            newEvent.put(CalendarContract.Events.EVENT_LOCATION, address);
            newEvent.put(CalendarContract.Events.EVENT_COLOR, Color.argb(255, 32, 148, 226));// colour for the calendar

            // Calendar 3 is used on API 23 and above and calendar 1 below. addToCalendar uses the
            // same choice, so insert and update land in the same calendar.
            if (Build.VERSION.SDK_INT >= 23) {
                newEvent.put(CalendarContract.Events.CALENDAR_ID, 3);
            } else {
                newEvent.put(CalendarContract.Events.CALENDAR_ID, 1);
            }

            int id = contentResolver.update(CalendarContract.Events.CONTENT_URI, newEvent, where, null);
            IpAddress.e(id + "");


        } catch (SecurityException e) {
            IpAddress.e("err" + e.toString());
        } catch (Exception e) {
            IpAddress.e("err" + e.toString());
        }
    }


    private void addToCalendar(long startDate, long endDate, String address, String title, String description, long eventId) {


        try {

            if (address == null) {


                if (description != null) {
                    switch (description) {
                        case "pickup":
                            address = pickupAddressName;
                            break;
                        case "delivery":
                            address = deliveryAddressName;
                            break;
                        default:
                            address = "";
                            break;
                    }
                } else {
                    address = "";
                }
            }

            GregorianCalendar calDate = new GregorianCalendar();


            ContentValues newEvent = new ContentValues();
            newEvent.put(CalendarContract.Events.DTSTART, startDate);
            newEvent.put(CalendarContract.Events.DTEND, endDate);
            newEvent.put(CalendarContract.Events._ID, eventId);
            newEvent.put(CalendarContract.Events.EVENT_TIMEZONE, calDate.getTimeZone().getID());


            newEvent.put(CalendarContract.Events.TITLE, title);
            newEvent.put(CalendarContract.Events.DESCRIPTION, description);

            newEvent.put(CalendarContract.Events.HAS_ALARM, true);
            newEvent.put(CalendarContract.Events.EVENT_LOCATION, address);
            newEvent.put(CalendarContract.Events.EVENT_COLOR, Color.argb(255, 32, 148, 226));// colour for the calendar

            if (Build.VERSION.SDK_INT >= 23) {
                newEvent.put(CalendarContract.Events.CALENDAR_ID, 3);
            } else {
                newEvent.put(CalendarContract.Events.CALENDAR_ID, 1);
            }

            // The row is inserted with an explicit _ID so that updateToCalendar can find it again
            // by the same id. If insert returns null, uri.toString() throws first, so the
            // follow-up update is not reached. Exceptions other than SecurityException are dropped
            // without a log.
            Uri uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, newEvent);
            IpAddress.e(uri.toString());
            updateToCalendar(startDate, endDate, address, title, description, eventId);

        } catch (SecurityException securityException) {
            IpAddress.e(securityException.toString());
        } catch (Exception e) {

        }
    }


    private void setOrderDetails() {
        orderBooked();
        mImageFragment = ImageFragment.getInstance(orderModel.getStatusCode(), orderModel.getDisplayMessage());
        // commitAllowingStateLoss lets this run from async callbacks after the state may already
        // be saved. The cost is that the fragment swap can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlcontainer, mImageFragment).commitAllowingStateLoss();
    }

    private void updateUI() {

        // Nothing is drawn until both the order and its update permissions have arrived. Address
        // models are looked up once and then reused.
        if (orderModel != null && allowUpdateModel != null) {


            if (allAddressModel_pickup == null) {
                allAddressModel_pickup = getAddressModel(orderModel.getPickupAddressId());
            }
            if (allAddressModel_delivery == null) {
                allAddressModel_delivery = getAddressModel(orderModel.getDeliveryAddressId());
            }

            onPermission(false);


            // Status "OD" shows the plain details without looking up the assigned person.
            if (orderModel.getStatusCode() != null && orderModel.getStatusCode().equalsIgnoreCase("OD")) {
                setOrderDetails();
                setOrderstatusImages();
            } else if (orderModel.getDirection() != null && orderModel.getDirection().length() > 0) {

                if (orderModel.getDirection().equalsIgnoreCase("pickup")) {
                    // A pickup uses ppid and a delivery uses dpid. An id of 0 or less means nobody
                    // is assigned. Integer.parseInt throws on a non-numeric id, and the exception
                    // is caught by ClientOrderTask as a generic error.
                    if (orderModel.getPpid() != null && Integer.parseInt(orderModel.getPpid()) > 0) {
                        new PiiingoDeatils().execute(orderModel.getPpid());
                    } else {
                        setOrderDetails();
                        setOrderstatusImages();
                    }
                } else if (orderModel.getDirection().equalsIgnoreCase("delivery")) {
                    if (orderModel.getDpid() != null && Integer.parseInt(orderModel.getDpid()) > 0) {
                        new PiiingoDeatils().execute(orderModel.getDpid());
                    } else {
                        setOrderDetails();
                        setOrderstatusImages();
                    }
                } else {
                    setOrderDetails();
                    setOrderstatusImages();
                }
            } else {
                setOrderDetails();
                setOrderstatusImages();
            }

            // getBill runs whenever a bill status exists. The bill is only fetched from the server
            // when the status is not "NA" and the network is up.
            if (orderModel.getBillStatus() != null) {
                getBill();
                if (!orderModel.getBillStatus().equalsIgnoreCase("NA")) {
                    if (isNetworkAvailable()) {
                        new BillTask().execute();
                    }
                }
            }
        }
    }


    /**
     * Loads the assigned person for the current direction. On success it shows their name and
     * photo, and otherwise it falls back to the plain order details.
     */
    public class PiiingoDeatils extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showDialog();

        }


        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            builder.add("pid", strings[0]);

            return Post_ResponsesClass2("https://api.laundry.example:14161/api/piingo/get", builder);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                IpAddress.e("booknow" + result);
                try {


                    JSONObject mainobjet = new JSONObject(result);
                    // Only s == 1 and s == 0 are handled. Any other value leaves the screen as it
                    // is.
                    if (mainobjet.getInt("s") == 1) {
                        piingoDetails = getObject(mainobjet.getJSONObject("em").toString(), PiingoDetails.class);
                        if (piingoDetails != null) {
                            if (piingoDetails.getName() != null) {


                                setOrderstatusImages();
                                // With tracking on, the tracking view is shown in place of the
                                // status fragment.
                                if (orderModel.isTrackingStatus()) {
                                    orderBooked();
                                    trackingEnabled();
                                } else {
                                    setOrderDetails();
                                }


                                tvname.setText(piingoDetails.getName() + " Is Enroute");
                                tvname1.setText(piingoDetails.getName() + " Is Enroute");


                            }
                            if (piingoDetails.getImage() != null) {
                                try {
                                    // The image may already be a full URL or only a path. The base
                                    // URL is prepended only when it is not already contained.
                                    if (piingoDetails.getImage().contains(getImageGarberaUSerAppURL())) {
                                        GlideApp
                                                .with(OrderDetailsActivity.this)
                                                .load(piingoDetails.getImage().trim())
                                                .apply(options).into(ivpiingo);
                                    } else {
                                        GlideApp
                                                .with(OrderDetailsActivity.this)
                                                .load(getImageGarberaUSerAppURL() + piingoDetails.getImage().trim())
                                                .apply(options).into(ivpiingo);
                                    }
                                } catch (Exception e) {

                                }


                            }
                        }

                    } else if (mainobjet.getInt("s") == 0) {
                        setOrderDetails();
                        setOrderstatusImages();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }
            } else {
                // A failed request still shows the default order details.
                setOrderstatusImages();
                setOrderDetails();

            }
        }
    }

    String murl;

    /**
     * Fetches a directions response and draws its route on mMap, so the map must be ready before
     * onPostExecute runs.
     */
    public class GetPolylines extends AsyncTask<String, String, String> {

        @Override

        protected String doInBackground(String... strings) {

            // waypointTracking() runs first, on the background thread, and murl is read after it
            // returns.
            waypointTracking();
            String result = null;
            try {

                result = Get_responseclass(murl);
            } catch (Exception e) {
                IpAddress.e(e.toString());
            }


            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray routeArray = obj.getJSONArray("routes");

                    // Only the first route is drawn. An empty "routes" array throws JSONException,
                    // which is logged, and no line is added.
                    JSONObject routes = routeArray.getJSONObject(0);

                    int distance = routes.getJSONArray("legs").getJSONObject(0).getJSONObject("distance").getInt("value");
                    int duration = routes.getJSONArray("legs").getJSONObject(0).getJSONObject("duration").getInt("value");
                    String durationText = routes.getJSONArray("legs").getJSONObject(0).getJSONObject("duration").getString("text");

                    JSONArray distanceArray = routes.getJSONArray("legs");
                    List<steps> stepslist = new ArrayList<>();


                    // Each leg is read as a steps object, and the decoded points of all legs are
                    // joined into one polyline.
                    stepslist = mGson.fromJson(distanceArray.toString(), new TypeToken<List<steps>>() {
                    }.getType());
                    IpAddress.e("steplist" + stepslist.size() + distanceArray.toString());
                    List<LatLng> lstLatLng = new ArrayList<>();
                    String encitems = null;
                    for (int j = 0; j < stepslist.size(); j++) {
                        if (stepslist.get(j).getPolyline() != null) {
                            encitems = stepslist.get(j).getPolyline().getPoints();
                        }

                        // encitems keeps its last value, so a leg without a polyline adds the
                        // previous leg's points again.
                        if (encitems != null)
                            for (LatLng p : decodePolyline(encitems)) {
                                lstLatLng.add(p);
                            }
                    }

                    mMap.addPolyline(new PolylineOptions().addAll(lstLatLng)
                            .width(10)
                            .color(Color.parseColor("#207DCD"))
                    );


                } catch (JSONException e) {
                    IpAddress.e(e.toString());
                }


            }
        }
    }

    AllAddressModel allAddressModel_pickup, allAddressModel_delivery;


    /**
     * Loads one order by id together with its cart and update permissions, then redraws the
     * screen.
     */
    public class ClientOrderTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            // Without an order id no request is made. The null result then shows the generic error
            // toast.
            if (strings != null && strings.length > 0) {
                FormBody.Builder builder;
                builder = new FormBody.Builder();
                builder.add("uid", touristLogInTokenModel.getUid());
                builder.add("t", touristLogInTokenModel.getT());
                builder.add("oid", strings[0]);
                result = Post_ResponsesClass2("https://api.laundry.example:14161/api/order/get/byid", builder);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                try {
                    JSONObject mainobjet = new JSONObject(result);
                    if (mainobjet.getInt("s") == 1) {
                        // The order is the first element of "em". The "cart" and "allowdUpdate"
                        // keys are read as spelled, and a missing key ends in the generic error
                        // toast.
                        orderModel = getObject(mainobjet.getJSONArray("em").getJSONObject(0).toString(), OrderModel.class);
                        userCartModel = getObject(mainobjet.getJSONObject("cart").toString(), UserCartModel.class);
                        allowUpdateModel = getObject(mainobjet.getJSONObject("allowdUpdate").toString(), AllowUpdateModel.class);
                        updateUI();
                    } else if (mainobjet.getInt("s") == 0) {
                        showToast(mainobjet.getString("error"));
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.someerror));
                } catch (Exception e) {
                    // Runtime failures from updateUI land here and are only logged.
                    IpAddress.e("onpost" + e.toString());
                }
            } else {
                showToast(getString(R.string.someerror));
            }
        }
    }


}
