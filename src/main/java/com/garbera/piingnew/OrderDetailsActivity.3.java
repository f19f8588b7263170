package com.garbera.piingnew;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import com.com.garbera.model.AllowUpdateModel;
import com.com.garbera.model.OrderModel;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.tabs.TabLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;

public class OrderDetailsActivity extends BaseActivity implements OnMapReadyCallback {

    @BindView(R.id.tvday1)
    AppCompatTextView tvday1;
    @BindView(R.id.tvtime1)
    AppCompatTextView tvtime1;
    @BindView(R.id.tvday2)
    AppCompatTextView tvday2;
    @BindView(R.id.tvtime2)
    AppCompatTextView tvtime2;
    @BindView(R.id.tvday11)
    AppCompatTextView tvday11;
    @BindView(R.id.tvtime11)
    AppCompatTextView tvtime11;
    @BindView(R.id.tvday22)
    AppCompatTextView tvday22;
    @BindView(R.id.tvtime22)
    AppCompatTextView tvtime22;
    @BindView(R.id.tvddt)
    AppCompatTextView tvddt;
    @BindView(R.id.tvddt22)
    AppCompatTextView tvddt22;
    @BindView(R.id.tvpdt)
    AppCompatTextView tvpdt;
    @BindView(R.id.tvpdt11)
    AppCompatTextView tvpdt11;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    @BindView(R.id.ll_drop)
    LinearLayout ll_drop;
    @BindView(R.id.tvptid)
    AppCompatTextView tvptid;
    @BindView(R.id.ll_viewbill)
    LinearLayout ll_viewbill;
    @BindView(R.id.tabitem)
    TabLayout tabitem;
    SimpleDateFormat s1, simpleDateFormat;
    @BindView(R.id.iv_deliver)
    AppCompatImageView iv_deliver;
    @BindView(R.id.tvdropatdoor)
    AppCompatTextView tvdropatdoor;
    @BindView(R.id.tvoid)
    AppCompatTextView tvoid;

    @BindView(R.id.bt_cancel)
    AppCompatTextView bt_cancel;


    AllowUpdateModel allowUpdateModel;
    int position_fragment = 0;
    OrderModel orderModel;
    private String deliveryAddressName, pickupAddressName;


    /**
     * Fills the order detail views from orderModel and allowUpdateModel. Every step shares one
     * try, so the first exception skips everything after it, such as a null allowUpdateModel or an
     * unparsable date. The first-run check below sits outside the try and still runs.
     */
    private void setOrderstatusImages() {
        try {
            setBottomsheetCallback();

            tvoid.setText("Order Id #" + orderModel.getOid());
            pickupAddressName = getAddressName(orderModel.getPickupAddressId());
            deliveryAddressName = getAddressName(orderModel.getDeliveryAddressId());

            // Labels are set here only when both names are known. Otherwise the addresses are
            // fetched by id instead.
            if (pickupAddressName != null && deliveryAddressName != null) {
                tvpdt.setText("Pickup - " + pickupAddressName.toUpperCase());
                tvpdt11.setText("Pickup - " + pickupAddressName.toUpperCase());
                tvddt.setText("Delivery - " + deliveryAddressName.toUpperCase());
                tvddt22.setText("Delivery - " + deliveryAddressName.toUpperCase());
            } else {
                // When pickup and delivery share an id, the address is fetched only once. A null
                // pickup id throws here and ends the whole fill.
                if (orderModel.getPickupAddressId().equalsIgnoreCase(orderModel.getDeliveryAddressId())) {
                    getOldAddressById(orderModel.getPickupAddressId());
                } else {
                    getOldAddressById(orderModel.getPickupAddressId());
                    getOldAddressById(orderModel.getDeliveryAddressId());
                }

            }


            // Clears existing tabs so that calling this again does not add a second set.
            if (tabitem != null) {
                tabitem.removeAllTabs();
            }


            // The door-drop option is highlighted only when deliverAtDoor is true and dAt equals
            // "dDoor", ignoring case. Every other combination shows the dimmed icon.
            if (orderModel.getDeliverAtDoor()) {

                if (orderModel.getdAt() != null && orderModel.getdAt().equalsIgnoreCase("dDoor")) {
                    tvdropatdoor.setTextColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.app_blue));
                    iv_deliver.setImageResource(R.drawable.contactfreeenable);
                    iv_deliver.setAlpha((float) 1.0);
                } else {
                    tvdropatdoor.setTextColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.addressinside));
                    iv_deliver.setImageResource(R.drawable.ivcontactfree);
                    iv_deliver.setAlpha((float) 0.5);
                }
            } else {
                tvdropatdoor.setTextColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.addressinside));
                iv_deliver.setImageResource(R.drawable.ivcontactfree);
                iv_deliver.setAlpha((float) 0.5);
            }
            if (orderModel.getServiceTypes() != null && orderModel.getServiceTypes().size() > 0) {
                for (String serviceIds : orderModel.getServiceTypes()) {
                    // a failing service type is skipped, the rest still get their tabs
                    try {
                        // A null code makes the switch throw, and the inner catch skips it.
                        // Unknown codes add no tab, and each HL_ code shares the label of its
                        // plain code.
                        switch (serviceIds) {
                            case "WF":
                                tabitem.addTab(tabitem.newTab().setText("Load Wash"));
                                break;
                            case "IR":
                                tabitem.addTab(tabitem.newTab().setText("Ironing"));

                                break;
                            case "WI":
                            case "HL_WI":
                                tabitem.addTab(tabitem.newTab().setText("Wash & Iron"));

                                break;
                            case "DC":
                            case "HL_DC":
                                tabitem.addTab(tabitem.newTab().setText("Dry Cleaning"));
                                break;

                            case "LE":
                                tabitem.addTab(tabitem.newTab().setText("Leather"));

                                break;
                            case "CA":
                                tabitem.addTab(tabitem.newTab().setText("Carpet"));

                                break;
                            case "CC":
                                tabitem.addTab(tabitem.newTab().setText("Curtains"));

                                break;
                            case "CC_W_WI":
                                tabitem.addTab(tabitem.newTab().setText("Curtain With Installation Wash & Iron"));
                                break;
                            case "CC_W_DC":
                                tabitem.addTab(tabitem.newTab().setText("Curtain With Installation Dry Cleaning"));
                                break;
                            case "CC_WI":
                                tabitem.addTab(tabitem.newTab().setText("Curtain Without Installation Wash & Iron"));

                                break;
                            case "CC_DC":
                                tabitem.addTab(tabitem.newTab().setText("Curtain Without Installation Dry cleaning"));

                                break;
                            case "BAG":
                                tabitem.addTab(tabitem.newTab().setText("Bag"));

                                break;
                            case "SHOEPO":
                                tabitem.addTab(tabitem.newTab().setText("Shoe Polishing"));

                                break;
                            case "SHOECL":
                                tabitem.addTab(tabitem.newTab().setText("Shoe Cleaning"));

                                break;
                            case "DCG":
                            case "HL_DCG":
                                tabitem.addTab(tabitem.newTab().setText("Green Dry Cleaning"));
                                break;
                        }
                    } catch (Exception ignored) {
                    }

                }
            }


            if (allowUpdateModel.getCancel()) {
                bt_cancel.setBackgroundResource(R.drawable.rect_cancel);
            } else {
                bt_cancel.setBackgroundColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.bt_canceldisable));
                bt_cancel.setBackgroundResource(R.drawable.rect_canceldisable);
                bt_cancel.setEnabled(false);
            }


            // simpleDateFormat must be set before this runs. A ParseException here leaves the
            // delivery dates, payment type and clickability untouched.
            Date date = simpleDateFormat.parse(orderModel.getPickUpDate());
            Calendar now = new GregorianCalendar();
            now.setTime(date);
            int dd = now.get(Calendar.DATE);
            // A new Formatter is needed for each date because a Formatter keeps appending to its
            // buffer. Reusing one would show both months, such as "MarApr". With a pickup on 5
            // March in an English locale, ds becomes "5 Mar" and is shown as "5 MAR".
            Formatter fmt = new Formatter();
            String ds = now.get(Calendar.DATE) + " " + fmt.format("%tb", now);
            tvday1.setText(ds.toUpperCase());
            tvday11.setText(ds.toUpperCase());
            String stime = orderModel.getPickUpSlotId();
            tvtime1.setText(stime);
            tvtime11.setText(stime);

            date = simpleDateFormat.parse(orderModel.getDeliveryDate());
            now = new GregorianCalendar();
            now.setTime(date);
            fmt = new Formatter();
            dd = now.get(Calendar.DATE);
            ds = now.get(Calendar.DATE) + " " + fmt.format("%tb", now);
            tvday2.setText(ds.toUpperCase());
            stime = orderModel.getDeliverySlotId();
            tvtime2.setText(stime);
            tvday22.setText(ds.toUpperCase());
            tvtime22.setText(stime);


            if (orderModel.getPaymentTypeId() != null) {
                // "CASH" and "0" both show Cash. Any other non-null value except "payNow" shows
                // Card. A null id leaves the text as it was.
                if (orderModel.getPaymentTypeId().equalsIgnoreCase("CASH") || orderModel.getPaymentTypeId().equalsIgnoreCase("0")) {
                    tvptid.setText("Cash");
                } else if (orderModel.getPaymentTypeId().equalsIgnoreCase("payNow")) {
                    tvptid.setText("Pay Now");
                } else
                    tvptid.setText("Card");
            }

            // When position_fragment is 1, update and drop are disabled. View bill stays clickable
            // in both branches.
            if (position_fragment == 1) {
                ll_update.setClickable(false);
                ll_drop.setClickable(false);
                ll_viewbill.setClickable(true);
            } else {
                ll_drop.setClickable(true);
                ll_viewbill.setClickable(true);
                ll_update.setClickable(true);
            }

        } catch (Exception e) {
            IpAddress.e("order details " + e.toString());
        }
        // The flag is written before onTonychan is called, so the call happens only the first
        // time, until preferences are cleared.
        if (!mSharedPreferences.contains("firstorderdetails")) {
            mSharedPreferences.edit().putBoolean("firstorderdetails", true).apply();
            onTonychan(true);
        }
    }


    /**
     * Removes the named listeners and then all remaining ones before disconnecting, so no socket
     * callback reaches a destroyed activity. Exceptions are swallowed so the caller always
     * continues.
     */
    public void removeSocket() {

        if (mSocket != null) {
            try {
                mSocket.off("connect", onConnect);
                mSocket.off("reconnect", onConnect);
                mSocket.off("waypoint change", onWaypointChanged);
                mSocket.off();
                mSocket.disconnect();
                mSocket.close();
            } catch (Exception ignored) {

            }

        }

    }


    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the socket is closed while the activity is still intact.
        removeSocket();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and back both go through onbackpress. Returning true marks every menu item as
        // handled, including ones that are not home.
        if (item.getItemId() == android.R.id.home) {
            onbackpress();
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        onbackpress();
    }

    @OnClick(R.id.bt_cancel)
    public void onCancel(View view) {
        // Checks for null here, unlike the fill method, because the click can arrive before
        // allowUpdateModel is set.
        if (allowUpdateModel != null && allowUpdateModel.getCancel()) {
            close();
        } else {
            showMessage(null, "Order can't be cancelled");
        }
    }

    @OnClick(R.id.ll_update)
    public void upDateOrder(View view) {
        onUPdate(false);
    }


}
