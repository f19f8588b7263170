/*
 * Reads the order and the ETA from JSON intent extras, shows the courier's name and photo, and
 * asks for the map, which onMapReady later fills from the same etaModel. The bottom sheet starts
 * with FragmentNext; its next() callback swaps in FragmentPayment on the back stack. The call
 * button fetches a phone number through the Rx API service and opens the dialer. The cancel button
 * asks for confirmation, then posts through CancelOrderTask. Both server replies use the same
 * status field s: 1 succeeds, 0 shows the server's error, and 100 logs out.
 */
package com.garbera.piingnew;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.EtaModel;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.PiingoMobileModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finishes a "book now" order: the courier on the map with call and cancel, and a bottom sheet
 * holding FragmentNext (services) and then FragmentPayment (delivery and payment).
 */
public class BookNowActivity extends BaseActivity implements ONNext, OnMapReadyCallback {

    @BindView(R.id.lltrack)
    LinearLayout lltrack;
    @BindView(R.id.ivpiingo)
    ImageView ivpiingo;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.iv_cancel)
    ImageView ivcancel;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_bottom_sheet)
    LinearLayout llbottomsheet;
    @BindView(R.id.flfragment)
    FrameLayout flfragment;
    @BindView(R.id.flmap)
    FrameLayout flmap;

    /**
     * Set in onCreate; next() and closeBootomSheet() dereference it, so both depend on onCreate
     * having run first.
     */
    BottomSheetBehavior<LinearLayout> mBottomSheetBehavior;
    OrderModel orderModel;
    EtaModel etaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_now);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Either model may come back null; every later use (map, call, cancel) checks it before
        // reading.
        orderModel = getObject(getIntent().getStringExtra("ordermodel"), OrderModel.class);
        etaModel = getObject(getIntent().getStringExtra("eta"), EtaModel.class);
        String name = null;
        String image = null;
        if (etaModel != null) {
            name = etaModel.getName();
            image = etaModel.getImage();
        }
        // The image is taken together with the name, so an ETA image whose ETA name is null is
        // replaced by the order's courier image.
        if (name == null && orderModel != null) {
            name = orderModel.getPiingoName();
            image = orderModel.getPiingoImg();
        }
        if (name != null) {
            tvname.setText(name);
        }
        if (image != null) {
            // The image is either a full address already holding the base URL or a relative path;
            // only the latter gets the base prefixed, e.g. "p/1.jpg" becomes base + "p/1.jpg".
            if (image.contains(getImageGarberaUSerAppURL())) {
                GlideApp.with(this).load(image.trim()).into(ivpiingo);
            } else {
                GlideApp.with(this).load(getImageGarberaUSerAppURL() + image.trim()).into(ivpiingo);
            }
        }

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        mBottomSheetBehavior = BottomSheetBehavior.from(llbottomsheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // After a recreation the fragment manager restores whichever fragment was showing, so
        // adding FragmentNext again would stack a duplicate over it.
        if (savedInstanceState == null) {
            FragmentNext fragmentNext = new FragmentNext();
            Bundle bundle = new Bundle();
            // The order JSON string is forwarded unchanged rather than re-serialised from
            // orderModel.
            bundle.putString("ordermodel", getIntent().getStringExtra("ordermodel"));
            fragmentNext.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.flfragment, fragmentNext).commit();
        }
    }

    /**
     * Puts the courier, when the ETA gives a position, on the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Exactly (0, 0) counts as "no position" and draws nothing; a position with only one
        // coordinate at zero is still drawn.
        if (etaModel != null && (etaModel.getLat() != 0 || etaModel.getLon() != 0)) {
            LatLng latLng = new LatLng(etaModel.getLat(), etaModel.getLon());
            googleMap.addMarker(new MarkerOptions().position(latLng).title(etaModel.getName())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.piingo_van)));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f));
        }
    }

    /**
     * FragmentNext hands over the chosen services; FragmentPayment takes the order on from there.
     */
    @Override
    public void next(MYCOBMODEL mycobmodel) {
        // replace plus addToBackStack lets Back pop FragmentPayment and show FragmentNext again;
        // the sheet is expanded again in case closeBootomSheet collapsed it.
        FragmentPayment fragmentPayment = new FragmentPayment();
        Bundle bundle = new Bundle();
        bundle.putString("mycobmodel", mGson.toJson(mycobmodel));
        fragmentPayment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.flfragment, fragmentPayment).addToBackStack(null).commit();
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Collapses rather than hides the sheet, so next() can expand it again.
     */
    public void closeBootomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.iv_call)
    public void onCall(View view) {
        // Without an order id the user gets the "no number" message; with an id, nothing is
        // requested while offline.
        if (orderModel != null && orderModel.getOid() != null) {
            if (isNetworkAvailableNoMessage()) {
                showDialog();
                // The request runs on the io scheduler and the callbacks run on the main thread,
                // so they may touch views; each callback hides the dialog shown here.
                garberaApiService.piinogGetNumber(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT(), orderModel.getOid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSuccessPiingoNumber, this::onErrorPiingoNumber);
            }
        } else {
            showMessage(null, getString(R.string.nonumber));
        }
    }

    private void onErrorPiingoNumber(Throwable e) {
        hideDialog();
        IpAddress.e(e.toString());
    }

    private void onSuccessPiingoNumber(PiingoMobileModel piingoMobileModel) {
        hideDialog();
        // A number is preferred and the crm value is the fallback; statuses other than 1, 0 and
        // 100 only hide the dialog.
        if (piingoMobileModel.getS() == 1) {
            if (piingoMobileModel.getNumber() != null && piingoMobileModel.getNumber().trim().length() > 0) {
                callPiingo(piingoMobileModel.getNumber());
            } else if (piingoMobileModel.getCrm() != null && piingoMobileModel.getCrm().trim().length() > 0) {
                callPiingo(piingoMobileModel.getCrm());
            } else {
                showMessage(null, "Currently Phone Number is not available");
            }
        } else if (piingoMobileModel.getS() == 0) {
            showMessage(null, piingoMobileModel.getError());
        } else if (piingoMobileModel.getS() == 100) {
            logout();
        }
    }

    private void callPiingo(String number) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in. If no app handles it,
            // ActivityNotFoundException leads to the toast below.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // The "+" test runs before trim, so " +65…" with a leading space takes the code_tel
            // branch.
            if (number.startsWith("+")) {
                callIntent.setData(Uri.parse(getString(R.string.code_tel1) + number.trim()));
            } else {
                callIntent.setData(Uri.parse(getString(R.string.code_tel) + number.trim()));
            }
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.noapp));
        }
    }

    @OnClick(R.id.iv_cancel)
    public void onCancel(View view) {
        // Without an order id the tap does nothing.
        if (orderModel != null && orderModel.getOid() != null) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.cancelorder))
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isNetworkAvailable()) {
                                // The id is the task's single parameter, read back as oid[0].
                                new CancelOrderTask().execute(orderModel.getOid());
                            } else {
                                showToast(getString(R.string.nointernet));
                            }
                        }
                    })
                    .setNegativeButton("NO", null)
                    .show();
        }
    }

    /**
     * An inner class, so it uses the activity's dialog, token model and result handling;
     * onPreExecute and onPostExecute run on the main thread.
     */
    public class CancelOrderTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... oid) {
            // Form fields are uid, oid and t, the same session pair the Rx calls pass.
            FormBody.Builder formBody = new FormBody.Builder()
                    .add("uid", touristLogInTokenModel.getUid())
                    .add("oid", oid[0])
                    .add("t", touristLogInTokenModel.getT());
            return Post_ResponsesClass2("https://api.orders.example:14161/api/order/cancel", formBody);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            // A null response only hides the dialog. A reply with no "s" field throws
            // JSONException and shows the generic error toast.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        showToast(jsonObject.optString("msg"));
                        // The caller refreshes its booking state on RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else if (jsonObject.getInt("s") == 0) {
                        showMessage(null, jsonObject.optString("error"));
                    } else if (jsonObject.getInt("s") == 100) {
                        logout();
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.someerror2));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is treated as Back, and the item still goes to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
