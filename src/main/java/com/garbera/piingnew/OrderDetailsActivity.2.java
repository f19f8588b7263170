package com.garbera.piingnew;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import com.com.garbera.model.AllowUpdateModel;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.OrderModel;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.garbera.piingnew.piingbooking.PickupDeliveryNotesActivity;

public class OrderDetailsActivity extends BaseActivity implements OnMapReadyCallback {
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;

    OrderModel orderModel;
    MYCOBMODEL mycobmodel;
    LatLngBounds.Builder builder;
    AllowUpdateModel allowUpdateModel;
    int position_fragment = 0; // 0 for current order and 1 for past order

    private void reqCalPermisstion() {
        // The request path runs only when both calendar permissions are denied. If either one is
        // granted, onPermission re-checks both and logs "No permission" unless both are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != 0 && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != 0)) {
            // The rationale dialog appears only when the system asks for one. Only its positive
            // button requests again, and cancelling it does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setCancelable(true);
                alertDialog.setMessage(getString(R.string.permission_calendar));
                alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(
                                OrderDetailsActivity.this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1234);
                    }
                });
                alertDialog.show();
            }
            else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1234);
            }
        }
        else
            onPermission(true);
    }

    private void onPermission(boolean callIntent) {
        try {
            if (ContextCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                // Both branches make the same lookups. They differ only in the second argument
                // passed to addToCal.
                if (callIntent) {
                    if (findCalendarEntry(parseLong(orderModel.getOid())) == 0 ||
                            findCalendarEntry(parseLong(orderModel.getOid().
                                    replaceAll("[\\D+]", "") + orderModel.getUid())) == 0) {
                        addToCal(true,true);
                    } else {
                        addToCal(false, true);
                    }
                } else {
                    if (findCalendarEntry(parseLong(orderModel.getOid())) == 0 ||
                            findCalendarEntry(parseLong(orderModel.getOid().
                                    replaceAll("[\\D+]", "") + orderModel.getUid())) == 0) {
                        addToCal(true,false);
                    } else {
                        addToCal(false, false);
                    }
                }

            } else
                IpAddress.e("No permission");
        } catch (Exception e) {
            IpAddress.e(e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermission(true);
                } else {
                    // A denial runs the whole request flow again, so the rationale dialog or the
                    // system prompt can appear again.
                    reqCalPermisstion();
                }
                break;
            }
            default:
                break;
        }
    }

    private void onMsg(String content) {
        try {
            if (content != null && !content.isEmpty()) {
                final Intent intentsms = new Intent(Intent.ACTION_VIEW);
                intentsms.setType("vnd.android-dir/mms-sms");
                intentsms.setData(Uri.parse("smsto:"));
                intentsms.putExtra("sms_body", content);
                intentsms.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentsms);
            } else {
                showMessage(null, getString(R.string.someerror));

            }

        } catch (Exception e) {
            showToast(getString(R.string.noapp));
        }
    }

    private void onWhatsApp(String text) {

        if (null != text && !text.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // setPackage limits the share to WhatsApp. If WhatsApp is missing, the catch shows
            // noapp and the tracking event is skipped.
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // The event is sent only after startActivity returns without throwing.
                trackEventAppsFlyer(this, "AF_SHARE_SCREEN");
            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.noapp));
            }
        } else {
            showMessage(null, getString(R.string.someerror));
        }
    }

    @OnClick(R.id.image_notes)
    public void onNotes() {
        Intent intent = new Intent(OrderDetailsActivity.this, PickupDeliveryNotesActivity.class);
        intent.putExtra("hidepickupdelivery", true);

        // The note is filled and sent only when orderModel, its dNote and mycobmodel are all
        // present. The "oid" flag is set either way.
        if (orderModel != null && orderModel.getdNote() != null && mycobmodel != null) {
            if(orderModel.getpAt()!=null) {
                // The pickup and delivery times are copied into the note before it is serialized,
                // so the notes screen gets them with it.
                orderModel.getdNote().setPAt(orderModel.getpAt());
            }
            if(orderModel.getdAt()!=null){
                orderModel.getdNote().setDAt(orderModel.getdAt());
            }

            mycobmodel.setdNote(orderModel.getdNote());
            if(mycobmodel.getdNote()!=null){
                intent.putExtra(IpAddress.dNote,mGson.toJson(mycobmodel.getdNote()));
            }
            intent.putExtra("oid",true);
        } else {
            intent.putExtra("oid",true);

        }
        mycobmodel.setpAt(orderModel.getpAt());
        mycobmodel.setdAt(orderModel.getdAt());
        intent.putExtra("mycobmodel",mGson.toJson(mycobmodel));
        intent.putExtra("allowupdate",mGson.toJson(allowUpdateModel));

        // Only position 1 marks a past order. Every other value is sent as a current order.
        if(position_fragment==1){
            intent.putExtra("pastorder",true);
        }else {
            intent.putExtra("currentorder",true);
        }

        // The result comes back with request code 998.
        startActivityForResult(intent, 998);
    }

    @OnClick(R.id.image_scroll)
    public void onScroll(View view) {
        // Scrolls to the right end of the strip.
        hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    private void onMail(String text) {

        try {
            if (null != text && !text.isEmpty()) {
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.subject_order));
                email.putExtra(android.content.Intent.EXTRA_TEXT, text);
                email.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(email, 0);
                ResolveInfo best = null;
                // prefer the Gmail app when it is installed
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") ||
                            info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                if (best != null)
                    email.setClassName(best.activityInfo.packageName, best.activityInfo.name);

                email.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(email);
            } else {
                showMessage(null, getString(R.string.someerror));

            }
        } catch (Exception e) {
            showToast(getString(R.string.noapp));
        }
    }

    private void updateOrderDetails() {
        // The position is read before the network check, so it is set even when offline.
        position_fragment = getIntent().getIntExtra("position", 0);
        if (isNetworkAvailable()) {
            // The "oid" extra wins over "ordermodel". With neither extra, nothing is fetched.
            if (getIntent().hasExtra("oid"))
                new ClientOrderTask().execute(getIntent().getStringExtra("oid"));
            else if(getIntent().hasExtra("ordermodel")) {
                // orderModel is set from the extra before the fetch starts.
                orderModel = getObject(getIntent().getStringExtra("ordermodel"), OrderModel.class);
                new ClientOrderTask().execute(orderModel.getOid());
            }
        } else
            showToast(getString(R.string.nointernet));
    }
}
