/*
 * Lets the user pick a pickup address from a spinner, previews it on a map with gestures turned
 * off, then asks the server whether an immediate booking is possible and, if so, fetches an ETA
 * and runs a countdown during which a tap places the order. Addresses come from the stored JSON
 * string or from GetAddressTask. They feed the spinner adapter through changeAddress and
 * callBookNowAnim. When the map camera finishes moving, the chain runs isBookingAvailale,
 * BookingAvailableTask, GetEtaTask, afterEta and startAnimSeconds; a tap then runs getPingo and
 * BookTask, which opens BookNowActivity. The fields flag_running, flagBook, etaModel, anim and
 * mCountDownTimer are shared by all these steps and say which stage is live. Launches with the
 * "newuser" extra first play a fade-in hint sequence and keep the map off until the "first"
 * preference is cleared.
 */
package com.garbera.piingnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.com.garbera.model.AllAddressModel;
import com.com.garbera.model.EtaModel;
import com.com.garbera.model.OrderModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Book extends BaseFragment implements OnMapReadyCallback, AdapterView.OnItemSelectedListener, Animation.AnimationListener, View.OnTouchListener, GoogleMap.OnMapLoadedCallback {
    /**
     * Parsed address list; after addAddressExtra it is sorted and ends with a synthetic "ADD
     * ADDRESS" entry. It is reassigned on every reload, so the adapter gets its contents copied in
     * through clear and addAll rather than sharing this list.
     */
    List<AllAddressModel> allAddressModelList;
    /**
     * Request code for the add-address screen; onActivityResult reloads the addresses when it
     * returns.
     */
    private static final int ADDRESS_CODE = 123;
    ArrayAdapter<AllAddressModel> ada;
    @BindView(R.id.tvdis_se)
    TextView tvdis_se;
    @BindView(R.id.tvpingo)
    TextView tvpingo;
    @BindView(R.id.sp_address)
    AppCompatSpinner sp_address;
    @BindView(R.id.flcompass)
    ImageView flcompass;
    @BindView(R.id.tvseconds)
    TextView tvseconds;
    @BindView(R.id.tvtap)
    TextView tvtap;
    @BindView(R.id.ivrefreshcircle)
    ImageView ivrefreshcircle;
    Animation anim;
    @BindView(R.id.ivdis_se)
    ImageView ivdis_se;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.valpha)
    View valpha;
    @BindView(R.id.root)
    PercentRelativeLayout root;
    @BindView(R.id.flpingo)
    FrameLayout flpingo;
    @BindView(R.id.tvschedule_later)
    FrameLayout tvschedule_later;
    @BindView(R.id.tvschedulelater)
    TextView tvschedulelater;
    @BindView(R.id.fldis_se)
    FrameLayout fldis_se;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv1)
    TextView tv1;
    GoogleApiAvailability googleAPI;
    /**
     * Countdown length in milliseconds, derived from timeDone; for example 15 seconds gives 15000.
     */
    long totaltime = 0;
    /**
     * Seconds left on the countdown, updated on each tick and zeroed whenever the countdown is
     * torn down.
     */
    long timeDone = 0;
    private CountDownTimer mCountDownTimer;
    /**
     * Step of the first-run hint sequence. onAnimationEnd moves it from 1 to 2 to 4; at 4 the root
     * becomes clickable again.
     */
    int view_int = 1;
    /**
     * Taken from the ETA response in afterEta and sent back as "pid" when booking.
     */
    private long pid;
    BookingAvailableTask bookingAvailableTask;
    GetEtaTask getEtaTask;
    private OrderModel orderModel;
    /**
     * Makes onStart take the myonStart1 path only once; later starts go through myonStart, which
     * also drops the previous ETA.
     */
    boolean flag_start = true;
    GetAddressTask getAddressTask;
    AlertDialog.Builder mBuilder;
    AlertDialog mAlertDialog;
    public String jsonAddress;
    /**
     * True when the schedule-later button started the availability check. BookingAvailableTask
     * then shows a dialog and goes to the schedule screen instead of fetching an ETA. It is reset
     * by refresh and by picking an address.
     */
    boolean flagBook;
    ViewPager_MainActivity viewPager_mainActivity;
    SupportMapFragment mapFragment;
    /**
     * True while an ETA countdown is live. It is set in afterEta and on every timer tick, and
     * cleared by onCompleteAnim, onAnimend and refreshEnable. Most entry points skip their work
     * while it is set.
     */
    boolean flag_running;
    public String ADDRESS = "Address";
    boolean flag_booknow;
    private GoogleMap mMap;
    /**
     * Copied from the availability response, so that a failed or empty ETA response can still send
     * the user to the schedule-later screen.
     */
    private boolean isSheduleLater;
    /**
     * Created on the first marker placement, then moved and retitled on later ones.
     */
    private Marker marker_home;
    /**
     * Position of the last real address chosen; it is restored after the add-address screen
     * returns so the "ADD ADDRESS" entry does not stay selected.
     */
    int selectedPOS = 0;
    /**
     * Latest ETA from the server. BookTask reads the slot, date and charge values from it, so it
     * must be non-null when booking.
     */
    EtaModel etaModel;
    JSONObject jsonObject;
    /**
     * Raw stored address JSON, or null when nothing is stored yet, which triggers a server fetch.
     */
    String address = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ViewPager_MainActivity; any other activity makes this cast throw
        // ClassCastException.
        viewPager_mainActivity = (ViewPager_MainActivity) context;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_mainpercent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvtap.setText("");
        // The adapter must exist before any address load, because callBookNowAnim writes into ada.
        setSpinnerData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            IpAddress.e("booknow setUserVisibleHint" + isVisibleToUser);
            // Runs only when the page becomes visible, Play services are usable, no countdown is
            // live and the selected spinner item is missing from the stored list. This covers an
            // empty spinner, a selected "ADD ADDRESS" entry and a changed list.
            if (isVisibleToUser && isServicesOK() && isAdded() && flag_running && !isAddressExist()) {
                getAdd();
                refresh();
                // The map is skipped only for a "newuser" launch whose "first" flag is still true
                // (the default when unset); that path waits for the first tap instead.
                if (!getActivity().getIntent().hasExtra("newuser") || !getFirst()) {
                    onMapCallback();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Compares the current selection against a fresh parse of the stored string, so the result
     * depends on how AllAddressModel defines equality. With nothing selected it compares a null
     * item.
     */
    private boolean isAddressExist() {
        if (sp_address != null) {
            address = getAddress();
            AllAddressModel allAddressModel = (AllAddressModel) sp_address.getSelectedItem();
            allAddressModelList = getList(address, AllAddressModel.class);
            if (allAddressModelList.contains(allAddressModel)) {
                return true;
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * The sentinel entry has only a name. onItemSelect recognises it by its null aid and null _id
     * together with that name.
     */
    private void addAddressExtra() {
        allAddressModelList = getList(address, AllAddressModel.class);
        sortAddress(allAddressModelList);
        AllAddressModel allAddressModel = new AllAddressModel();
        allAddressModel.setName("ADD ADDRESS");
        allAddressModelList.add(allAddressModel);
    }

    /**
     * Does nothing while no address string is loaded; otherwise it rebuilds the list and pushes it
     * into the spinner.
     */
    private void changeAddress() {
        if (address != null) {
            addAddressExtra();
            callBookNowAnim();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while a countdown runs, so returning to the screen does not interrupt a live
        // ETA.
        if (!flag_running) {
            // The first visible start keeps any existing ETA state. Every other start clears it
            // and shows the refresh button.
            if (isVisible() && getUserVisibleHint() && flag_start) {
                IpAddress.e("b1 start if");
                flag_start = false;
                myonStart1();
            } else {
                IpAddress.e("b1 start else");
                myonStart();
                showRefresh();
            }
        }
    }

    private void myonStart() {
        if (flag_running) {
            IpAddress.e("booknow running");
        } else {
            // The previous ETA is dropped so a stale slot cannot be booked after the screen
            // restarts.
            jsonObject = null;
            etaModel = null;
            initializeMapwithAddress();
        }
    }

    private void myonStart1() {
        if (flag_running) {
            IpAddress.e("booknow running");
        } else {
            IpAddress.e("booknow not running");
            initializeMapwithAddress();
        }
    }

    /**
     * Prefers the stored addresses. Without them it fetches from the server when online, otherwise
     * it shows a toast. Unlike getAdd, it checks connectivity and uses the default execute call.
     */
    public void initializeMapwithAddress() {
        address = getAddress();
        if (address != null) {
            changeAddress();
        } else {
            if (isNetworkAvailable()) {
                IpAddress.e("booknow address network");
                getAddressTask = new GetAddressTask();
                getAddressTask.execute();
            } else {
                showToast(getString(R.string.nointernet));
            }
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the spinner's own handling.
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        googleMap.clear();
        mMap.setTrafficEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Scrolling and all other gestures are disabled, so the map is only a static preview
        // centred by code.
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.setOnMapLoadedCallback(this);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        onMapready1();
    }

    /**
     * Skipped when the host reports an existing book-now order or the page is not the visible one.
     */
    private void checkBookingAvailable() {
        if (viewPager_mainActivity != null) {
            if (!viewPager_mainActivity.isFlag_booknowExist() && isVisible() && getUserVisibleHint()) {
                if (isNetworkAvailable()) {
                    bookingAvailableTask = new BookingAvailableTask();
                    bookingAvailableTask.execute();
                } else {
                    showMessage(null, getString(R.string.nointernet));
                }
            }
        }
    }

    /**
     * For i equal to 1 the passed view is animated together with tv1; for 2 and 4 the passed view
     * is ignored and v3/tv3 or v4/tv4 are used. Each fade lasts 1500 ms and reports its end to
     * this fragment, which starts the next step.
     */
    private void startAnimviews(View v, int i) {
        Animation fadein = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
        fadein.setAnimationListener(this);
        fadein.setDuration(1500);
        if (i == 1) {
            v.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            v.startAnimation(fadein);
            tv1.startAnimation(fadein);

        } else if (i == 2) {
            v3.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            v3.startAnimation(fadein);
            tv3.startAnimation(fadein);
        } else if (i == 4) {
            v4.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.VISIBLE);
            v4.startAnimation(fadein);
            tv4.startAnimation(fadein);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onItemSelect(position, parent);
    }

    /**
     * Choosing the sentinel opens the add-address screen. Any real address clears the countdown
     * state, remembers its position and re-centres the map, which starts a new availability check.
     */
    private void onItemSelect(int position, AdapterView<?> parent) {
        AllAddressModel address = (AllAddressModel) parent.getSelectedItem();
        if (address != null && address.getAid() == null && address.get_id() == null && address.getName() != null && address.getName().equalsIgnoreCase("ADD ADDRESS")) {
            Intent intent = new Intent(getActivity(), TouristAddreessActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("addressexist", true);
            intent.putExtra("video", false);
            intent.putExtra("hascard", true);
            startActivityForResult(intent, ADDRESS_CODE);
        } else {
            onAnimend();
            flagBook = false;
            selectedPOS = position;
            if (!getActivity().getIntent().hasExtra("newuser") || !getFirst()) {
                onMapCallback();
            }
        }
    }

    /**
     * Same as initializeMapwithAddress but without the connectivity check, and the fetch runs on
     * the thread pool executor.
     */
    private void getAdd() {
        address = getAddress();
        if (address != null) {
            changeAddress();
        } else {
            new GetAddressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the add-address screen the list is reloaded and the earlier real selection is
        // restored by position.
        if (requestCode == ADDRESS_CODE) {
            getAdd();
            sp_address.setSelection(selectedPOS);

        } else {
            // 2002 is the request code used when opening BookNowActivity; a successful return puts
            // the screen back into tap-to-refresh.
            if (requestCode == 2002) {
                if (resultCode == Activity.RESULT_OK) {
                    refreshEnable();
                }
            }
        }
    }

    /**
     * The first call looks up the child map fragment and requests the map asynchronously, which
     * lands in onMapReady. Later calls reuse mMap and place the marker directly.
     */
    public void onMapCallback() {
        tvtap.setText("");
        if (mapFragment == null) {
            if (isServicesOK()) {
                mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }
        } else {
            onMapready1();
        }
    }

    /**
     * Returns true only for a successful Play services check. A resolvable error shows the
     * platform's error dialog with request code 9001, but it still returns false.
     */
    private boolean isServicesOK() {
        if (viewPager_mainActivity != null) {
            googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(viewPager_mainActivity);
            if (result == ConnectionResult.SUCCESS) {
                return true;
            } else if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(getActivity(), result, 9001).show();
            }
        }

        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        IpAddress.e("address nothing");
    }

    @OnClick(R.id.tvschedule_later)
    public void scheduleLater(View view) {
        tvtap.setText("");
        // The sentinel entry has a null _id, so this also rejects "ADD ADDRESS" being selected.
        if (sp_address.getSelectedItem() == null || ((AllAddressModel) sp_address.getSelectedItem()).get_id() == null) {
            showToast("select pick-up address");
        } else {
            try {
                // In-flight availability and ETA requests are cancelled so their results cannot
                // start a countdown after the user chose to schedule.
                if (bookingAvailableTask != null) {
                    if (bookingAvailableTask.getStatus() == AsyncTask.Status.RUNNING) {
                        bookingAvailableTask.cancel(true);
                    }
                }
                if (getEtaTask != null) {
                    if (getEtaTask.getStatus() == AsyncTask.Status.RUNNING) {
                        getEtaTask.cancel(true);
                    }
                }

                onCompleteAnim();

                // Set before isBookingAvailale so BookingAvailableTask takes the schedule-later
                // branch.
                flagBook = true;
                if (flag_running) {
                    ivrefreshcircle.setImageResource(R.drawable.piingrefresh);
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }
                    if (anim != null) {
                        anim.cancel();
                        anim.reset();
                        anim = null;
                    }
                    flcompass.clearAnimation();
                    flcompass.setAnimation(null);
                    tvseconds.setText("");

                }

                firebase_create_event("scheduleorder");
                isBookingAvailale();
            } catch (Exception e) {
                IpAddress.e("booknow" + e.toString());
            }
        }
    }

    /**
     * Navigates only while this page is the visible one, so a late response does not open the
     * schedule screen from a hidden tab.
     */
    private void gotoScheduleLater1(String error) {
        if (isVisible() && getUserVisibleHint()) {
            afterBooknow(error);
        } else {
            IpAddress.e("booknownotvisible");
        }
    }

    /**
     * Opens the schedule screen and leaves this page in its tap-to-refresh state for when the user
     * comes back.
     */
    private void afterBooknow(String error) {
        Intent intent = new Intent(getActivity(), ScheduledLaterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        refreshEnable();

    }


    /**
     * Idle state: surcharge badge cleared, no countdown, refresh icon, "0" seconds and the
     * tap-to-refresh prompt. The prompt is set after setText because setText blanks it.
     */
    private void refreshEnable() {
        removeDisSe();
        flag_running = false;
        ivrefreshcircle.setImageResource(R.drawable.piingrefresh);
        flpingo.setVisibility(View.VISIBLE);
        setText();
        tvtap.setText(getString(R.string.taprefresh));

    }

    private void setSpinnerData() {
        allAddressModelList = new ArrayList<>();
        if (viewPager_mainActivity != null) {
            // The adapter starts on an empty list; entries arrive later through callBookNowAnim.
            ada = new ArrayAdapter<AllAddressModel>(viewPager_mainActivity, R.layout.sp_rowmain, allAddressModelList);
            ada.setDropDownViewResource(R.layout.simple_dropdown_item_1line);
            sp_address.setOnItemSelectedListener(this);
            sp_address.setOnTouchListener(this);
            sp_address.setAdapter(ada);
        }
    }

    /**
     * Stops the timer and animation but keeps the button visible. It leaves the compass animation
     * attached and the running flag untouched.
     */
    private void showRefresh() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (anim != null) {
            anim.cancel();
            anim.reset();
            anim = null;
        }
        flpingo.setVisibility(View.VISIBLE);
        tvseconds.setText("");

    }

    /**
     * Like stop but keeps the seconds text; it hides the button while a request is pending.
     */
    private void stopLoading() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (anim != null) {
            anim.cancel();
            anim.reset();
            anim = null;
        }
        totaltime = 0;
        timeDone = 0;
        flcompass.clearAnimation();
        flcompass.setAnimation(null);
        flpingo.setVisibility(View.INVISIBLE);
        tvtap.setText("");
    }

    /**
     * Full teardown of the countdown: timer, animation, counters, compass and both texts. The
     * button is hidden.
     */
    public void stop() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (anim != null) {
            anim.cancel();
            anim.reset();
            anim = null;
        }
        totaltime = 0;
        timeDone = 0;
        flcompass.clearAnimation();
        flcompass.setAnimation(null);
        flpingo.setVisibility(View.INVISIBLE);
        tvtap.setText("");
        tvseconds.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled here because its callbacks write into views that are being
        // destroyed.
        cancelTimer();
    }

    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;

        }
    }

    /**
     * Shows the whole seconds left, once per second. Integer division truncates, so 14999 ms
     * remaining shows 14. flag_running is re-asserted on each tick.
     */
    private void animate15Seconds(long seconds) {
        cancelTimer();
        timeDone = seconds;
        totaltime = timeDone * 1000;
        mCountDownTimer = new CountDownTimer(totaltime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvseconds != null) {
                    flag_running = true;
                    timeDone = millisUntilFinished / 1000;
                    tvseconds.setText(String.valueOf(timeDone));
                }

            }

            @Override
            public void onFinish() {
                // The fragment may be detached when the timer ends; onCompleteAnim is skipped
                // then.
                if (getActivity() != null) {
                    onCompleteAnim();
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Ends the countdown state without clearing the compass animation or the timer object.
     */
    private void onCompleteAnim() {
        tvseconds.setText("");
        flag_running = false;
        totaltime = 0;
        timeDone = 0;
        ivrefreshcircle.setImageResource(R.drawable.piingrefresh);
        removeDisSe();
    }


    /**
     * Taps on the whole screen or on the button both go through the same order path.
     */
    @OnClick({R.id.root, R.id.flpingo})
    public void view(View v) {
        onCreateOrder();
    }

    private void onCreateOrder() {
        // A "newuser" launch with no "first" key stored yet starts the first-run flow;
        // startLoadingFirstTime stores the key, so later taps go to getPingo.
        if (getActivity().getIntent().hasExtra("newuser") && !mSharedPreferences.contains("first")) {
            root.setAlpha(0.75f);
            root.setClickable(false);
            startLoadingFirstTime();

        } else {
            getPingo();
        }
    }

    private void getPingo() {
        // On a first-run launch whose flag is still set, taps do nothing here.
        if ((!getActivity().getIntent().hasExtra("newuser") || !getFirst())) {
            if (flag_running) {
                // a running countdown means an ETA is on screen: book it now
                if (anim != null && (anim.hasStarted() || !anim.hasEnded())) {
                    stop();
                    flag_booknow = true;
                    if (etaModel != null) {
                        if (isNetworkAvailable()) {
                            // The booking goes to the currently selected address's _id, using the
                            // ETA still held in etaModel.
                            new BookTask().execute(((AllAddressModel) sp_address.getSelectedItem()).get_id());
                        } else {
                            showMessage(null, getString(R.string.nointernet));
                            refresh();
                        }
                    } else {
                        refresh();
                    }
                }

            } else {
                // With no live countdown, a tap re-centres the map, which runs the availability
                // and ETA chain again.
                refresh();
            }
        }
    }

    private void onMapready1() {
        try {
            // Skipped when the selected position equals the list size. With nothing selected the
            // position is -1, which passes and is handled below.
            if (sp_address.getSelectedItemPosition() != allAddressModelList.size()) {
                AllAddressModel address = (AllAddressModel) sp_address.getSelectedItem();
                // The sentinel or an empty selection has no ids to locate, so only "0" is shown.
                if (address == null || address.get_id() == null || address.getAid() == null) {
                    setText();
                } else {
                    IpAddress.e("addressmap" + address.getName());
                    flpingo.setVisibility(View.INVISIBLE);
                    tvtap.setText("");
                    LatLng latlng = new LatLng(((AllAddressModel) sp_address.getSelectedItem()).getLat(), ((AllAddressModel) sp_address.getSelectedItem()).getLon());
                    if (marker_home == null) {
                        marker_home = mMap.addMarker(new MarkerOptions().position(latlng).title(((AllAddressModel) sp_address.getSelectedItem()).getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_home)));
                    } else {
                        marker_home.setPosition(latlng);
                        marker_home.setTitle(((AllAddressModel) sp_address.getSelectedItem()).getName());
                    }
                    // Zoom 13 around the address. Only when the camera finishes, and the page is
                    // still visible, does the availability check start; a cancelled move starts
                    // nothing.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 13), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            if (isVisible()) {
                                refreshEnable();
                                isBookingAvailale();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure here, such as mMap still null, leaves the screen showing "0".
            IpAddress.e(e.toString());
            setText();
        }
    }

    @Override
    public void onMapLoaded() {

    }

    private void setText() {
        tvseconds.setText(getString(R.string.zero));
        tvtap.setText("");
    }

    /**
     * Online, it shows the searching prompt and starts the check. Offline, it falls back to the
     * refresh state with a toast.
     */
    private void isBookingAvailale() {
        if (isNetworkAvailable()) {
            tvpingo.setText("");
            tvtap.setText(getString(R.string.searchingpiingo).toUpperCase());
            checkBookingAvailable();
        } else {
            tvpingo.setText("");
            tvtap.setText(getString(R.string.taprefresh));
            showRefresh();
            showToast(getString(R.string.nointernet));
        }
    }

    /**
     * Clears any countdown, compass animation and map overlays, shows the fifteen string and
     * re-centres the map. That re-runs the whole availability and ETA chain.
     */
    private void refresh() {
        flagBook = false;
        if (anim != null) {
            anim.cancel();
            anim.reset();
            anim = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;

        }
        if (flcompass != null) {
            flcompass.clearAnimation();
            flcompass.setAnimation(null);
        }
        if (mMap != null) {
            mMap.clear();
        }
        tvseconds.setText(getString(R.string.fifteen));
        onMapCallback();
    }

    /**
     * The duration is in seconds and is shared by the compass animation and the timer; for example
     * 15 gives a 15000 ms animation and a 15000 ms timer. The timer starts only in
     * onAnimationStart.
     */
    private void startAnimSeconds(final long duration) {
        flpingo.setVisibility(View.VISIBLE);
        if (anim != null) {
            anim.cancel();
            anim.reset();
            flcompass.clearAnimation();
            flcompass.setAnimation(null);
            anim = null;
        }
        tvseconds.setText(String.valueOf(duration));
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.timer_animation);
        anim.setDuration(duration * 1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (etaModel != null) {
                    if (etaModel.getName() != null && etaModel.getName().trim().length() > 0) {
                        // Html.fromHtml turns the <br/> into a line break between the name and the
                        // slot.
                        tvpingo.setText(Html.fromHtml(etaModel.getName() + " will arrive between <br/>" + etaModel.getSlot()));
                    } else {
                        tvpingo.setText(Html.fromHtml("Courier will arrive between <br/>" + etaModel.getSlot()));
                    }
                }

                ivrefreshcircle.setImageResource(R.drawable.piingnow);
                tvtap.setText(getString(R.string.taptoping).toUpperCase());
                // The tap-to-book prompt and the timer begin together with the compass animation.
                animate15Seconds(duration);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivrefreshcircle.setImageResource(R.drawable.piingrefresh);
                tvtap.setText(getString(R.string.taprefresh));
                // When the compass animation ends, the countdown state is dropped and the next tap
                // refreshes instead of booking.
                onAnimend();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flcompass.startAnimation(anim);
    }

    /**
     * Resets the countdown state without touching the timer or the icon.
     */
    private void onAnimend() {
        tvseconds.setText(getString(R.string.zero));
        flag_running = false;
        tvpingo.setText("");
        removeDisSe();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Listener for the first-run fades only. Each end starts the next pair, and the last one
        // re-enables root clicks, which callBookNowAnim disabled.
        if (view_int == 1) {
            view_int = 2;
            startAnimviews(v3, 2);
        } else if (view_int == 2) {
            view_int = 4;
            startAnimviews(v4, 4);
        } else if (view_int == 4) {
            root.setClickable(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public boolean getFirst() {
        // Missing preference counts as true, meaning the first run is not done yet.
        return mSharedPreferences.getBoolean("first", true);
    }

    public void setFirst(boolean first) {
        mSharedPreferences.edit().putBoolean("first", first).apply();
    }

    /**
     * Marks the first run as done, hides all hint views and then re-enables the controls and loads
     * the map through hideViews.
     */
    public void startLoadingFirstTime() {
        setFirst(false);
        v1.setVisibility(View.INVISIBLE);
        tv1.setVisibility(View.INVISIBLE);
        v3.setVisibility(View.INVISIBLE);
        tv3.setVisibility(View.INVISIBLE);
        v4.setVisibility(View.INVISIBLE);
        tv4.setVisibility(View.INVISIBLE);
        hideViews();
    }

    private void hideViews() {
        tvschedule_later.setEnabled(true);
        flpingo.setEnabled(true);
        ivrefreshcircle.setEnabled(true);
        onMapCallback();
    }

    private void callBookNowAnim() {
        root.setClickable(false);
        // For a first-run launch the controls stay disabled and the hint fades play from the
        // current view_int; otherwise the hints are removed from layout.
        if (getActivity().getIntent().hasExtra("newuser") && getFirst()) { // first time
            tvschedule_later.setEnabled(false);
            flpingo.setEnabled(false);
            ivrefreshcircle.setEnabled(false);
            flpingo.setVisibility(View.VISIBLE);
            tvtap.setText("");
            startAnimviews(v1, view_int);
        } else {
            v1.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);

        }

        // The adapter contents are replaced in one pass. This can fire onItemSelected for the new
        // selection, which re-centres the map.
        ada.clear();
        ada.addAll(allAddressModelList);
        ada.notifyDataSetChanged();

    }

    /**
     * Posts the credentials, the pickup address id, a fixed service type and version. An "s" of 1
     * parses the ETA and starts the countdown through afterEta. An "s" of 0 resets and may open
     * the schedule screen when the last availability check allowed it. 31 only stops loading; any
     * other value resets.
     */
    public class GetEtaTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... address) {

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            builder.add("pickupAddressId", address[0]);
            builder.add("serviceTypes", "WF");
            builder.add("ver", "2.94");
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/eta", builder);
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            IpAddress.e("ETA" + s);
            if (!isCancelled()) {
                JSONObject jsonObject;
                // Results arriving after the fragment left its activity are dropped, since the
                // handlers touch views.
                if (s != null && isAdded() && !isDetached()) {
                    try {
                        jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("s") == 1) {

                            etaModel = getObject(s, EtaModel.class);
                            afterEta(etaModel);
                        } else if (jsonObject.getInt("s") == 0) {
                            stopLoading();
                            refreshEnable();
                            if (isSheduleLater && getUserVisibleHint() && isVisible()) {
                                isSheduleLater = false;
                                gotoScheduleLater1(jsonObject.getString("error"));
                            }
                        } else if (jsonObject.getInt("s") == 31) {
                            stopLoading();
                        } else if (jsonObject.getInt("s") == 32) {
                            stopLoading();
                            refreshEnable();
                        } else {
                            stopLoading();
                            refreshEnable();
                        }
                    } catch (JSONException e) {
                        stopLoading();
                        refreshEnable();
                    }
                } else {
                    if (isAdded() && !isDetached()) {
                        stopLoading();
                        refreshEnable();
                        if (isVisible() && isSheduleLater) {
                            isSheduleLater = false;
                            gotoScheduleLater1(null);
                        }

                    }
                }
            }
        }
    }

    /**
     * Loads the user's addresses with a progress dialog. With "s" of 1 and a non-empty array, the
     * JSON is stored and the spinner rebuilt. 2 and 10 restart at InitialActivity2 with different
     * extras and close this activity. A JSON parse error is only logged to Crashlytics.
     */
    public class GetAddressTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            if (isAdded() && isVisible()) {
                flpingo.setVisibility(View.INVISIBLE);
                tvtap.setText("");
            }

        }

        @Override
        protected String doInBackground(String... address) {
            try {
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("uid", touristLogInTokenModel.getUid());
                builder.add("t", touristLogInTokenModel.getT());
                return Post_ResponsesClass2("https://api.laundry.example:14161/api/address/get", builder);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the cancellation check, so a cancelled task does not
            // leave it showing.
            hideDialog();
            if (!isCancelled()) {
                JSONObject jsonObject;
                if (s != null) {
                    try {
                        jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("s") == 1) {
                            if (jsonObject.getJSONArray("addresses").length() > 0) {
                                jsonAddress = jsonObject.getJSONArray("addresses").toString();
                                setAddress(jsonAddress);
                                address = jsonAddress;
                                changeAddress();
                            } else {
                                stopLoading();
                                showToast("No Addresses available");
                            }

                        } else if (jsonObject.getInt("s") == 2) {
                            Intent intent = new Intent(getActivity(), InitialActivity2.class);
                            intent.putExtra("addressexist", false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (jsonObject.getInt("s") == 10) {
                            Intent intent = new Intent(getActivity(), InitialActivity2.class);
                            intent.putExtra("sms", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().log(e.toString());
                    }
                } else {
                    stopLoading();
                }

            }
        }
    }


    /**
     * Shown when the availability request returns nothing, such as when the login token is
     * incomplete.
     */
    private void onError() {
        flpingo.setVisibility(View.VISIBLE);
        ivrefreshcircle.setImageResource(R.drawable.piingrefresh);
        tvtap.setText(getString(R.string.taprefresh));
    }

    /**
     * Variant used when the order has a cPid, which is passed on as "ppid". Both variants use
     * request code 2002, handled in onActivityResult.
     */
    private void afterBooknow1(String ordermodel, String oid, String ppid) {
        removeDisSe();
        Intent intent = new Intent(getActivity(), BookNowActivity.class);
        intent.putExtra("eta", mGson.toJson(etaModel));
        intent.putExtra("ordermodel", ordermodel);
        intent.putExtra("ppid", ppid);
        intent.putExtra("oid", oid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2002);
    }

    /**
     * Omits the ETA extra when no ETA is held.
     */
    private void afterBooknow1(String ordermodel, String oid) {
        Intent intent = new Intent(getActivity(), BookNowActivity.class);
        if (etaModel != null) {
            intent.putExtra("eta", mGson.toJson(etaModel));
        }
        intent.putExtra("ordermodel", ordermodel);
        intent.putExtra("oid", oid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2002);
    }


    /**
     * Before the request, a schedule-later run stops the countdown and shows a dialog; otherwise
     * the button is hidden while waiting. doInBackground returns null without a full login token,
     * which leads to onError.
     */
    public class BookingAvailableTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            removeDisSe();
            if (flagBook) {
                stop();
                showDialog();
            } else {
                flpingo.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... callingCode) {
            FormBody.Builder builder = new FormBody.Builder();
            if (touristLogInTokenModel != null && touristLogInTokenModel.getUid() != null && touristLogInTokenModel.getT() != null) {
                builder.add("uid", touristLogInTokenModel.getUid());
                builder.add("t", touristLogInTokenModel.getT());
                return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/orderbookingavailable", builder);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject jsonObject;
            // The dialog is hidden before the cancellation check, because scheduleLater may have
            // cancelled this task after showing it.
            if (flagBook) {
                hideDialog();
            }

            if (!isCancelled()) {
                try {
                    if (s != null) {
                        jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("s") == 1) {
                            jsonObject = jsonObject.getJSONObject("order");
                            // In schedule-later mode only the "sheduleLater" flag matters. Outside
                            // it, "bookNow" true fetches an ETA, and "bookNow" false with
                            // "sheduleLater" true goes straight to the schedule screen.
                            if (flagBook) {
                                if (jsonObject.getBoolean("sheduleLater")) {
                                    if (isVisible() && getUserVisibleHint() && !isDetached()) {
                                        gotoScheduleLater1(null);
                                    }
                                }
                            } else {
                                if (jsonObject.getBoolean("bookNow")) {
                                    if (jsonObject.getBoolean("sheduleLater")) {
                                        isSheduleLater = true;
                                    } else {
                                        isSheduleLater = false;
                                    }
                                    if (isNetworkAvailable() && getUserVisibleHint()) {
                                        if (sp_address != null && sp_address.getSelectedItem() != null) {
                                            getEtaTask = new GetEtaTask();
                                            // The ETA is requested for the address selected now,
                                            // which may differ from the one the map was centred on
                                            // if the user changed it meanwhile.
                                            getEtaTask.execute(((AllAddressModel) sp_address.getSelectedItem()).get_id());
                                        }

                                    } else {
                                        showMessage(null, getString(R.string.nointernet));
                                    }
                                } else {
                                    if (jsonObject.getBoolean("sheduleLater")) {
                                        if (isVisible() && !isDetached() && getUserVisibleHint()) {
                                            gotoScheduleLater1(null);
                                        }
                                    }
                                }
                            }

                        } else if (jsonObject.getInt("s") == 0) {
                            tvtap.setText(jsonObject.getString("error"));
                            refreshEnable();
                        }
                    } else {
                        onError();
                    }
                } catch (JSONException e) {
                    refreshEnable();
                }
            }
        }
    }

    /**
     * Places the order with fixed type, service and speed values plus the slot, date and charges
     * from etaModel. A missing slotRId is sent as an empty string.
     */
    public class BookTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tvtap.setText("");
            removeDisSe();
            showDialog();

        }

        @Override
        protected String doInBackground(String... address) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("uid", touristLogInTokenModel.getUid());
            builder.add("t", touristLogInTokenModel.getT());
            builder.add("orderType", "B");
            builder.add("pid", String.valueOf(pid));
            builder.add("serviceTypes", "WF");
            builder.add("orderSpeed", "R");
            // etaModel must be non-null here; getPingo only starts this task after checking it.
            builder.add("pickUpSlotId", etaModel.getSlot());
            builder.add("pickUpDate", etaModel.getPickUpDate());
            builder.add("pickupAddressId", address[0]);
            builder.add("pSer", etaModel.getSeT());
            builder.add("pDis", etaModel.getDisT());
            if (etaModel.getSlotRId() != null) {
                builder.add("slotRId", etaModel.getSlotRId());
            } else {
                builder.add("slotRId", "");
            }
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/order/book", builder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject jsonObject;
            hideDialog();
            // Results arriving after the fragment left its activity are ignored once the dialog is
            // gone.
            if (!isAdded()) {
                return;
            }
            IpAddress.e("ORDER BOOK" + s);
            if (s != null) {
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("s") == 1) {
                        orderModel = getObject(jsonObject.getJSONObject("em").toString(), OrderModel.class);

                        // An order with cPid goes through the overload that also forwards it; an
                        // unparsable order falls back to the refresh state.
                        if (orderModel != null && orderModel.getcPid() != null) {
                            afterBooknow1(jsonObject.getJSONObject("em").toString(), orderModel.getOid(), orderModel.getcPid());
                        } else if (orderModel != null) {
                            afterBooknow1(jsonObject.getJSONObject("em").toString(), orderModel.getOid());
                        } else {
                            refreshEnable();
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        refreshEnable();
                        showMessage(null, jsonObject.getString("error"));
                    } else {
                        refreshEnable();
                    }
                } catch (JSONException e) {
                    refreshEnable();

                }

            } else {
                refreshEnable();
            }

        }
    }

    /**
     * Stores the pid, marks the countdown live and shows the surcharge badge only when se is
     * present and seT is not "0"; for example, seT "0" hides it. The countdown then runs for
     * getrTime seconds.
     */
    private void afterEta(EtaModel etaModel) {
        if (etaModel != null) {
            pid = Long.valueOf(etaModel.getPid());
            flag_running = true;
            if (etaModel.getSe() != null && etaModel.getSeT() != null && !etaModel.getSeT().equalsIgnoreCase("0")) {
                fldis_se.setVisibility(View.VISIBLE);
                tvdis_se.setText("+" + etaModel.getSe());
                ivdis_se.setImageResource(R.drawable.book_surprice);
            } else {
                removeDisSe();
            }
            startAnimSeconds(etaModel.getrTime());
        } else {
            refreshEnable();
        }

    }

    /**
     * Resource id 0 clears the badge image; the frame stays in layout as INVISIBLE.
     */
    private void removeDisSe() {
        fldis_se.setVisibility(View.INVISIBLE);
        tvdis_se.setText("");
        ivdis_se.setImageResource(0);
    }

}
