/*
 * Shows a map centred on the user's pickup address, the next pickup slot and the monthly
 * routine-plan status, and lets the user change the address, open routine setup or start an order.
 * On each resume, setSpinnerData picks an address from getListAddress and onMapCallback writes its
 * label and gets the map, asynchronously the first time and directly after that. When the camera
 * finishes animating to the address, getEtaAndRoutine starts a GetEtaTask for the slot and
 * requests routine status again. Routine status arrives through an Rx chain: onFindMinPlan runs on
 * the io thread and onSuccessRoutineStatus updates the views on the main thread. allAddressModel
 * and hashMapPickupddress are the shared selection that the address picker result, the map and the
 * order screen all read.
 */
package com.garbera.piingnew.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.EtaModel;
import com.com.garbera.model.GarberaRotineSuccessModel;
import com.com.garbera.model.PlanModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.card.MaterialCardView;
import com.garbera.piingnew.BaseFragment;
import com.garbera.piingnew.IpAddress;
import com.garbera.piingnew.GarberaRoutineSetUpActivity;
import com.garbera.piingnew.R;
import com.garbera.piingnew.ViewPager_MainActivity;
import com.garbera.piingnew.piingbooking.AddressSelectActivity;
import com.garbera.piingnew.piingbooking.PlaceOrderActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map callback and map-loaded listener, so the map set up in onMapReady calls
 * straight back into this fragment.
 */
public class FragmentGarberaRoutine extends BaseFragment implements OnMapReadyCallback, View.OnTouchListener, GoogleMap.OnMapLoadedCallback {
    SupportMapFragment mapFragment;
    private Marker marker_home;
    ViewPager_MainActivity viewPager_mainActivity;
    /**
     * Ceiling for the lowest-plan search, and it is never reset between refreshes. For example,
     * plans of 120 and 80 leave 80, while plans of 120 and 150 leave 99.
     */
    double planAmount = 99;
    @BindView(R.id.llpiingroutine)
    ConstraintLayout llpiingroutine;
    GoogleApiAvailability googleAPI;
    @BindView(R.id.tvtime)
    AppCompatTextView tvtime;
    GetEtaTask getEtaTask;
    /**
     * Holds the chosen address id under the key "PICKUP". It is sent to the address picker,
     * replaced by the picker's result and matched with containsValue in setSpinnerData.
     */
    HashMap<String, String> hashMapPickupddress;
    List<AllAddressModel> allAddressModelList;
    AllAddressModel allAddressModel;
    List<PlanModel> planModelList;
    EtaModel etaModel;
    @BindView(R.id.tvaddress)
    AppCompatTextView tvaddress;
    private boolean isSheduleLater;
    @BindView(R.id.tvnext)
    AppCompatTextView tvnext;
    @BindView(R.id.tvplaceorder)
    AppCompatTextView tvplaceorder;
    @BindView(R.id.tvroutinewashes)
    AppCompatTextView tvroutinewashes;
    @BindView(R.id.cardaddress)
    MaterialCardView cardaddress;
    @BindView(R.id.tvpercent)
    AppCompatTextView tvpercent;
    @BindView(R.id.ivrecenter)
    AppCompatImageView ivrecenter;
    @BindView(R.id.llrecenter)
    LinearLayout llrecenter;
    private GoogleMap mMap;
    String address = null;
    private CountDownTimer mCountDownTimer;
    boolean flagBook;
    JSONObject jsonObject = null;
    boolean isAlreadySubscribed = false;


    public FragmentGarberaRoutine() {
    }


    /**
     * Stores both values in the fragment arguments, which afterBooknow reads back and forwards to
     * PlaceOrderActivity.
     */
    public static Fragment getInstance(String garberaPassDiscount, boolean piingpasssubscribe) {
        FragmentGarberaRoutine fragmentGarberaRoutine = new FragmentGarberaRoutine();
        Bundle bundle = new Bundle();
        bundle.putString("garberaPassDiscount", garberaPassDiscount);
        bundle.putBoolean("piingpasssubscribe", piingpasssubscribe);
        fragmentGarberaRoutine.setArguments(bundle);
        return fragmentGarberaRoutine;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ViewPager_MainActivity or this cast throws. isServicesOK and
        // setSpinnerData do nothing while this field is null.
        viewPager_mainActivity = (ViewPager_MainActivity) context;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_piingroutine1;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A new view starts with an empty selection map, so setSpinnerData can only pick by the
        // default flag until an address is chosen again.
        hashMapPickupddress = new HashMap<>();
        jsonObject = null;
        etaModel = null;
    }

    @OnClick(R.id.cardaddress)
    public void onAddress(View view) {
        // Until setSpinnerData has chosen an address, a tap on the card does nothing.
        if (allAddressModel != null && hashMapPickupddress != null) {
            Intent intent = new Intent(getActivity(), AddressSelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ADDRESS", hashMapPickupddress);
            intent.putExtra("PICKUP", mGson.toJson(allAddressModel));
            // Request code 999 is the only one onActivityResult handles.
            startActivityForResult(intent, 999);
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        }
    }


    @OnClick(R.id.llrecenter)
    public void onRecenter(View view) {
        // Checks the list and the picked address, since setSpinnerData may leave
        // allAddressModel unset.
        if (allAddressModelList != null && allAddressModelList.size() > 0 && allAddressModel != null)
            mapMovetoCuurentAddress(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the map is already set up, this path ends in getEtaAndRoutine, which requests routine
        // status again, so one resume can send that request twice.
        setSpinnerData();
        garberaRotine();

    }

    public void garberaRotine() {
        // With no network a toast is shown. With a missing uid or token nothing happens and no
        // dialog appears.
        if (isNetworkAvailable()) {
            if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
                // Each outcome hides the dialog, through either onSuccessRoutineStatus or
                // onErrorRoutineStatus.
                showDialog();
                garberaApiService.garberaRoutineStatus(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT())
                        .subscribeOn(Schedulers.io())
                        .map(this::onFindMinPlan)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSuccessRoutineStatus, this::onErrorRoutineStatus);
            }

        } else showToast(getString(R.string.nointernet));
    }

    // Keeps the lowest plan amount in planAmount
    private GarberaRotineSuccessModel onFindMinPlan(GarberaRotineSuccessModel garberaRotineSuccessModel) {

        // A null plan list leaves planAmount unchanged.
        if (garberaRotineSuccessModel.getPlan() != null) {
            for (PlanModel planModel : garberaRotineSuccessModel.getPlan()) {
                if (planAmount > planModel.getAmount()) {
                    planAmount = planModel.getAmount();
                }
            }
        }
        return garberaRotineSuccessModel;
    }

    /**
     * Routine washes left this month, recomputed on each successful status response.
     */
    int washes = 0;

    private void onErrorRoutineStatus(Throwable throwable) {
        hideDialog();

    }

    private void onSuccessRoutineStatus(GarberaRotineSuccessModel garberaRotineSuccessModel) {
        // The label is built with append, so it is cleared first to keep an old message from
        // repeating.
        washes = 0;
        hideDialog();
        tvroutinewashes.setText("");
        // s == 1 updates the screen, s == 0 shows the server's error, and any other value changes
        // nothing.
        if (garberaRotineSuccessModel.getS() == 1) {

            if (garberaRotineSuccessModel.isActive()) {
                llpiingroutine.setVisibility(View.GONE);
                planModelList = garberaRotineSuccessModel.getPlan();
                if (planModelList != null && planModelList.size() > 0) {
                    tvroutinewashes.setVisibility(View.VISIBLE);
                    // Uses the first plan's total minus the orders already placed. For example, 8
                    // - 3 = 5 gives "5 Routine washes left for the month".
                    washes = planModelList.get(0).getTotalOrderCount() - garberaRotineSuccessModel.getOrderCount();
                    // Exactly one wash takes the singular wording.
                    if (washes == 1) {
                        tvroutinewashes.append(getHtml(getColoredSpanned(washes + " Routine wash ", intToHex(getColour(R.color.color1)))));
                    } else {
                        tvroutinewashes.append(getHtml(getColoredSpanned(washes + " Routine washes ", intToHex(getColour(R.color.color1)))));
                    }
                    tvroutinewashes.append(getHtml(getColoredSpanned(" left for the month", intToHex(getColour(R.color.color2)))));
                } else tvroutinewashes.setVisibility(View.GONE);
            } else {
                tvroutinewashes.setVisibility(View.GONE);
                // A user without an active routine sees the sign-up panel; the plan list is still
                // kept so onRoutine can pass it on.
                llpiingroutine.setVisibility(View.VISIBLE);
                planModelList = garberaRotineSuccessModel.getPlan();
            }
        } else if (garberaRotineSuccessModel.getS() == 0) {

            showMessage(null, garberaRotineSuccessModel.getError());

        } else {
            garberaRotineSuccessModel.getS();
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // A style that fails to load or parse is only logged, and map setup continues with the
            // default look.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.piingmap_style));
            if (!success) {
                IpAddress.e("errormapstyle", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            IpAddress.e("errormapstyle", "Can't find style. Error: " + e.toString());
        }

        mMap = googleMap;
        googleMap.setTrafficEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // All gestures are turned off and then scrolling alone is turned back on, so the user can
        // pan but not zoom, tilt or rotate.
        googleMap.getUiSettings().setAllGesturesEnabled(false);

        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.setOnMapLoadedCallback(this);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Any camera move, including the animation in mapMovetoCuurentAddress, shows the recenter
        // button; that animation's onFinish hides it again.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                llrecenter.setVisibility(View.VISIBLE);

            }
        });
        // The first time the map is ready, the camera jumps to the selected address and the ETA
        // lookup starts.
        onMapready1();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or any other request code leaves the selection unchanged.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {

            // The picker returns its own map under "PICKUP". The id inside it is matched against
            // the stored list, and setSpinnerData, run from the onResume that follows, picks the
            // same address.
            hashMapPickupddress = (HashMap<String, String>) data.getSerializableExtra("PICKUP");
            allAddressModelList = getListAddress();
            if (allAddressModelList != null && allAddressModelList.size() > 0) {
                for (AllAddressModel pickupAddress : allAddressModelList) {
                    if (pickupAddress.get_id() != null && hashMapPickupddress != null) {
                        if (hashMapPickupddress.containsValue(pickupAddress.get_id())) {
                            allAddressModel = pickupAddress;
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * The label prefers line1, then line2, then the landmark, and each needs more than 3
     * characters after trimming. For example, line1 "Apt" and line2 "Main Road" give "name,Main
     * Road,zipcode".
     */
    public void onMapCallback() {
        flagBook = false;
        if (allAddressModel != null) {
            // Records the shown address id so the next setSpinnerData call keeps this selection.
            hashMapPickupddress.put("PICKUP", allAddressModel.get_id());
            if (allAddressModel.getLine1() != null && allAddressModel.getLine1().trim().length() > 3) {
                tvaddress.setText(allAddressModel.getName() + "," + allAddressModel.getLine1() + "," + allAddressModel.getZipcode());
            } else if (allAddressModel.getLine2() != null && allAddressModel.getLine2().trim().length() > 3) {
                tvaddress.setText(allAddressModel.getName() + "," + allAddressModel.getLine2() + "," + allAddressModel.getZipcode());
            } else if (allAddressModel.getLandMark() != null && allAddressModel.getLandMark().trim().length() > 3) {
                tvaddress.setText(allAddressModel.getName() + "," + allAddressModel.getLandMark() + "," + allAddressModel.getZipcode());
            } else {
                tvaddress.setText("");
            }
        } else {
            tvaddress.setText("");
        }
        // The map fragment is looked up and loaded only once per view. If Play services are
        // unavailable, mapFragment stays null and the next call tries again.
        if (mapFragment == null) {
            if (isServicesOK()) {
                mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(FragmentGarberaRoutine.this);
            }
        } else {
            onMapready1();
        }


    }

    /**
     * Returns true only for SUCCESS. A resolvable problem shows the platform's fix-up dialog with
     * request code 9001 and still returns false, as does a missing activity.
     */
    private boolean isServicesOK() {
        if (viewPager_mainActivity != null) {
            googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(viewPager_mainActivity);
            if (result == ConnectionResult.SUCCESS) {
                return true;
            } else if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(getActivity(), result, 9001);
                dialog.show();
            }
        }
        return false;
    }

    private void gotoScheduleLater1(String message) {
        // Opens the order screen only while this page is visible to the user; otherwise it only
        // logs.
        if (isVisible() && getUserVisibleHint()) {
            afterBooknow(message);
        } else IpAddress.e("booknownotvisible");

    }

    /**
     * Reads the arguments set in getInstance, so the fragment must have been created there. The
     * pickup id is added only when the address has one.
     */
    private void afterBooknow(String message) {
        Intent intent = new Intent(getActivity(), PlaceOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (allAddressModel != null && allAddressModel.get_id() != null)
            intent.putExtra("pAdid", allAddressModel.get_id());
        intent.putExtra("garberaPassDiscount", getArguments().getString("garberaPassDiscount"));
        intent.putExtra("piingpasssubscribe", getArguments().getBoolean("piingpasssubscribe", false));

        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);

    }


    @OnClick(R.id.llplaceorder)
    public void onScheduleLater() {
        afterBooknow(null);
    }


    @OnClick(R.id.llpiingroutine)
    public void onRoutine() {
        // Before routine status has loaded a non-empty plan list, the tap does nothing.
        if (planModelList != null && planModelList.size() > 0) {
            Intent intent = new Intent(getActivity(), GarberaRoutineSetUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("routine", mGson.toJson(planModelList));
            // Passes the lowest plan amount found by onFindMinPlan, or 99 if no plan was cheaper.
            intent.putExtra("planAmount", planAmount);
            startActivity(intent);
            flagBook = false;
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        }

    }

    // Picks the previously selected pickup address, else the default one
    private void setSpinnerData() {
        // Runs only while attached to the host activity, and then only when the address list is
        // non-empty.
        if (viewPager_mainActivity != null) {
            allAddressModelList = getListAddress();
            if (allAddressModelList != null && allAddressModelList.size() > 0) {

                for (AllAddressModel pickupAddress : allAddressModelList) {
                    // A stored-id match wins and ends the loop, while a default address is only
                    // kept as a fallback. For example, with [A (default), B] and B stored, A is
                    // taken first and then B replaces it.
                    if ((hashMapPickupddress != null) && (hashMapPickupddress.size() > 0) && pickupAddress.get_id() != null && hashMapPickupddress.containsValue(pickupAddress.get_id().trim())) {
                        allAddressModel = pickupAddress;
                        break;
                    } else if (pickupAddress.isDefault()) {
                        allAddressModel = pickupAddress;
                    }
                }
                // Runs only when the list has at least one address, so an empty list leaves the
                // label and map untouched.
                onMapCallback();


            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending countdown and drops the map together with the view.
        cancelTimer();
        // Clearing these makes the next onMapCallback look up the new view's map fragment and add
        // a new marker to the new map.
        mapFragment = null;
        mMap = null;
        marker_home = null;
    }

    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * Any exception while moving the camera is logged and swallowed.
     */
    private void onMapready1() {
        try {
            if (allAddressModel != null && allAddressModel.get_id() != null) {

                mapMovetoCuurentAddress(true);
            }
        } catch (Exception e) {
            IpAddress.e(e.toString());
        }

    }

    /**
     * Called with etaCheck true from the map-ready path and false from the recenter button, so
     * recentering only moves the camera. Callers make sure allAddressModel is non-null.
     */
    private void mapMovetoCuurentAddress(boolean etaCheck) {
        if (mMap != null) {
            LatLng latLngcrnt = new LatLng(allAddressModel.getLat(), allAddressModel.getLon());

            // One marker is kept per map and moved to the new address instead of a second marker
            // being added.
            if (marker_home == null)
                marker_home = mMap.addMarker(new MarkerOptions().position(latLngcrnt).title(allAddressModel.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_home)));
            else {
                marker_home.setPosition(latLngcrnt);
                marker_home.setTitle(allAddressModel.getName());
            }
            // Zoom level 13. If the animation is interrupted, for example by the user panning,
            // onCancel does nothing, so no ETA is fetched and the recenter button stays visible.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngcrnt, 13f), new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // Skipped when the fragment is not visible, so a page in the background does
                    // not fetch the ETA.
                    if (isVisible()) {
                        if (etaCheck)
                            getEtaAndRoutine();
                        llrecenter.setVisibility(View.INVISIBLE);
                    }

                }

                @Override
                public void onCancel() {
                }
            });

        }


    }


    @Override
    public void onMapLoaded() {

    }

    private void getEtaAndRoutine() {

        if (allAddressModel != null) {
            // Keeps one lookup at a time; a cancelled task gets onCancelled instead of
            // onPostExecute, so its stale result is not shown.
            if (getEtaTask != null && getEtaTask.getStatus() == AsyncTask.Status.RUNNING) {
                getEtaTask.cancel(true);
            }
            getEtaTask = new GetEtaTask();
            getEtaTask.execute(allAddressModel.get_id());
        }
        // Routine status is refreshed even when no address is selected.
        garberaRotine();
    }


    /**
     * Posts the uid, token and pickup address id as a form to the ETA endpoint through
     * Post_ResponsesClass2 on a background thread. The raw response string is handled on the main
     * thread.
     */
    public class GetEtaTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("uid", touristLogInTokenModel.getUid());
            formBody.add("t", touristLogInTokenModel.getT());
            // strings[0] is the pickup address id passed to execute in getEtaAndRoutine.
            formBody.add("pickupAddressId", strings[0]);
            formBody.add("serviceTypes", "WF");
            formBody.add("ver", "2.94");
            return Post_ResponsesClass2("https://api.service.example:14161/api/order/eta", formBody);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            IpAddress.e("ETA" + s);
            if (!isCancelled()) {
                // A null response, or a fragment no longer attached, leaves the slot views as they
                // were.
                if (s == null || !isAdded() || isDetached()) {
                    if (isAdded() && !isDetached() && isVisible()) {
                        if (isSheduleLater) {
                            isSheduleLater = false;
                            gotoScheduleLater1(null);
                        }
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // s == 1 parses the response into EtaModel and shows the slot. s == 0
                        // hides the time and shows the place-order text. Any other value, or a
                        // JSON parse error, changes nothing.
                        if (jsonObject.getInt("s") == 1) {
                            etaModel = getObject(s, EtaModel.class);
                            afterEta(etaModel);
                        } else if (jsonObject.getInt("s") == 0) {
                            tvtime.setVisibility(View.GONE);
                            tvnext.setVisibility(View.INVISIBLE);
                            tvplaceorder.setVisibility(View.VISIBLE);
                            if (isSheduleLater) {
                                if (getUserVisibleHint() && isVisible()) {
                                    isSheduleLater = false;
                                    gotoScheduleLater1(jsonObject.getString("error"));
                                }
                            }
                        } else if (jsonObject.getInt("s") != 31) {
                            jsonObject.getInt("s");
                        }
                    } catch (JSONException e) {
                    }
                }

            }
        }
    }

    /**
     * A non-null model shows the time and "next" text and hides the place-order text, while null
     * hides all three. A model without a slot keeps the previous time text but still makes it
     * visible.
     */
    private void afterEta(EtaModel etaModel) {

        if (etaModel != null) {
            if (etaModel.getSlot() != null) {
                String slotText = etaModel.getSlot();
                String[] timeAr;
                // Only the first two pieces are used, so a slot with more than one "-" loses
                // whatever follows its second dash.
                timeAr = slotText.split("-");
                if (timeAr != null && timeAr.length > 1) {
                    // Keeps the hour (the leading digits) of the start time plus the trimmed end time.
                    // For example, "10:00 AM - 12:00 PM" becomes "10 - 12:00 PM". A slot without
                    // "-" is shown as is.
                    tvtime.setText(timeAr[0].trim().replaceAll("\\D.*", "") + " - " + timeAr[1].trim());
                } else {
                    tvtime.setText(slotText);
                }
            }
            tvtime.setVisibility(View.VISIBLE);
            tvnext.setVisibility(View.VISIBLE);
            tvplaceorder.setVisibility(View.INVISIBLE);
        } else {
            tvnext.setVisibility(View.INVISIBLE);
            tvtime.setVisibility(View.GONE);
            tvplaceorder.setVisibility(View.INVISIBLE);
        }


    }
}
