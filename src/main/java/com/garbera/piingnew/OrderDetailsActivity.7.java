package com.garbera.piingnew;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.bumptech.glide.request.RequestOptions;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.PiingoDetails;
import com.com.garbera.model.PiingoLatLonModel;
import com.com.garbera.model.PiingoTrackingModel;
import com.com.garbera.model.WP;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import io.socket.client.IO;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements OnMapReadyCallback {
    @BindView(2131363356)
    AppCompatTextView tvmessage;
    @BindView(2131363370)
    AppCompatTextView tvname;
    @BindView(R.id.tvname1)
    AppCompatTextView tvname1;
    @BindView(R.id.tverror)
    AppCompatTextView tverror;
    @BindView(R.id.llprogress)
    LinearLayout llprogress;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.rlcontainer)
    RelativeLayout rlcontainer;
    GoogleMap mMap;
    BottomSheetBehavior mBottomSheetBehavior;
    AlertDialog.Builder mBuilder;
    AlertDialog mAlertDialog;
    RequestOptions options;


    String murl;//maps api
    String lat_piingo, lon_piingo;
    String cust_latitude, cust_clantde;
    OrderModel orderModel;
    PiingoDetails piingoDetails;

    SupportMapFragment mapFragment;
    List<WP> wpList;

    public void Track_Start() {
        try {
            tvmessage.setVisibility(View.GONE);
            initilizeSocket();
            if (mSocket != null) {
                // These handlers are registered with once, so each fires a single time.
                // onDiscoonect calls Track_Start again, which registers them afresh on the same
                // mSocket.
                mSocket.once("connect", onConnect);
                mSocket.once("reconnect", onConnect);
                mSocket.once("disconnect", onDiscoonect);
                mSocket.once("error", onDiscoonect);
                mSocket.once("connect_timeout", onDiscoonect);

                mSocket.once("connect_error", onDiscoonect);
                mSocket.on("waypoint change", onWaypointChanged);
                // If initilizeSocket failed, mSocket is still null, and the progress bar is hidden
                // instead of connecting.
                mSocket.connect();
            } else {
                llprogress.setVisibility(View.GONE);
            }
        } catch (Exception e)

        {
            FirebaseCrashlytics.getInstance().recordException(e.getCause());
        }
    }

    /**
     * Restarts tracking when the socket disconnects or fails.
     */
    Emitter.Listener onDiscoonect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Track_Start();
        }

    };

    @OnClick(R.id.btmessage)
    public void onMessage_Pickup_Deliver(View view) {
        // Partial orders take the undelivered/rewash path. All others go to onUPdate(false).
        if (orderModel.isPartial()) {
            unDeliverdORRewash();
        } else {
            onUPdate(false);
        }


    }

    // slide_in_up / slide_out_to_bottom1 animations of the error bar
    private void tverrorAnim() {
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        llprogress.startAnimation(slideUp);

        // The listener is attached right after startAnimation. It still sees the start because the
        // animation begins on the next draw.
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llprogress.setVisibility(View.VISIBLE);
                tverror.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void tverrorAnim2() {
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom1);
        llprogress.startAnimation(slideUp);

        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Views are hidden only when the slide-out finishes, so the bar stays visible while it
            // moves.
            @Override
            public void onAnimationEnd(Animation animation) {
                llprogress.setVisibility(View.GONE);
                tverror.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Socket
     */
    public void initilizeSocket() {
        try {
            // The socket is built only once. Later Track_Start calls reconnect the existing
            // instance. Any failure is swallowed and leaves mSocket null.
            if (mSocket == null) {

                // The OkHttp factories must be set before IO.socket so the new socket uses
                // mOkHttpClient. forceNew gives this activity its own Manager rather than a shared
                // cached one.
                IO.setDefaultOkHttpWebSocketFactory(mOkHttpClient);
                IO.setDefaultOkHttpCallFactory(mOkHttpClient);
                IO.Options opts = new IO.Options();
                opts.forceNew = true;
                opts.secure = true;
                mSocket = IO.socket(getGarberaUSerAppSocketURL(), opts);
            }
        } catch (Exception e) {
        }
    }

    private void etaShow_noSocket() {
        // Only "PO-P" (pickup slot) and "OD" (delivery slot) produce text. Other status codes
        // leave the label as it is.
        if (orderModel.getStatusCode().equalsIgnoreCase("PO-P")) {
            // The name falls back in order: the order's Piingo name, then piingoDetails, then the
            // word "Piingo".
            if (orderModel.getPiingoName() != null && !orderModel.getPiingoName().isEmpty()) {
                etaShow(Html.fromHtml("<font color=\"#383838\">" + orderModel.getPiingoName().toUpperCase() + "</font> Will Arrive"
                        + "<br/> Btw" + "<font color=\"#00acec\"> " + orderModel.getPickUpSlotId() + "</font> To Pickup"));
            } else if (piingoDetails.getName() != null) {
                etaShow(Html.fromHtml("<font color=\"#383838\">" + piingoDetails.getName().toUpperCase() + "</font> Will Arrive"
                        + "<br/> Btw" + "<font color=\"#00acec\"> " + orderModel.getPickUpSlotId() + "</font> To Pickup"));
            } else {
                etaShow(Html.fromHtml(
                        "<font color=\"#383838\">Piingo </font> Will Arrive" + "<br/> Btw" + "<font color=\"#00acec\"> " + orderModel.getPickUpSlotId() + "</font> To Pickup"));

            }
        } else if (orderModel.getStatusCode().equalsIgnoreCase("OD")) {
            if (orderModel.getPiingoName() != null && !orderModel.getPiingoName().isEmpty()) {
                etaShow(Html.fromHtml(
                        "<font color=\"#383838\">" + orderModel.getPiingoName().toUpperCase() + "</font> Will Arrive " + "<br/>" +
                                "Btw" + "<font color=\"#00acec\"> " + orderModel.getDeliverySlotId() + "</font> To Delivery"));
            } else if (piingoDetails.getName() != null) {
                etaShow(Html.fromHtml(
                        "<font color=\"#383838\">" + piingoDetails.getName().toUpperCase() + "</font> Will Arrive " + "<br/>" +
                                "Btw" + "<font color=\"#00acec\"> " + orderModel.getDeliverySlotId() + "</font> To Delivery"));
            } else {
                etaShow(Html.fromHtml(
                        "<font color=\"#383838\">Piingo </font> Will Arrive " + "<br/>" +
                                "Btw" + "<font color=\"#00acec\"> " + orderModel.getDeliverySlotId() + "</font> To Delivery"));

            }
        }
    }

    public void animateMarker(final Marker marker, final LatLng toPosition,
                              final boolean hideMarker) {
        if (mMap != null) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            // The start point is round-tripped through the screen projection, so the slide begins
            // from the pixel where the marker is drawn. new Handler() binds to the calling
            // thread's Looper, so this must run on a thread that has one, normally the main
            // thread.
            Projection proj = mMap.getProjection();
            Point startPoint = proj.toScreenLocation(marker.getPosition());
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration = 500;

            final Interpolator interpolator = new LinearInterpolator();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // t is the elapsed fraction of the 500 ms run. For example, at 250 ms t is 0.5
                    // and the marker sits halfway between the start and toPosition.
                    float t = interpolator.getInterpolation((float) elapsed
                            / duration);
                    double lng = t * toPosition.longitude + (1 - t)
                            * startLatLng.longitude;
                    double lat = t * toPosition.latitude + (1 - t)
                            * startLatLng.latitude;
                    marker.setPosition(new LatLng(lat, lng));

                    // Each frame reposts itself about 16 ms later, roughly 60 frames a second,
                    // until t reaches 1. Only then is the final visibility applied.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        if (hideMarker) {
                            marker.setVisible(false);
                        } else {
                            marker.setVisible(true);
                        }
                    }
                }
            });
        }
    }

    private void parseLatLon(JSONObject response) {
        try {
            // The map fragment is created lazily on the first response. commitAllowingStateLoss
            // keeps the commit from throwing if it lands after the state has been saved.
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.rlcontainer, mapFragment).commitAllowingStateLoss();
            }

            // A device/uid/pid payload carries only the Piingo's position. The other shapes are
            // told apart by "s": 1 means tracking data and 0 means tracking is unavailable.
            if (response.has("device") && response.has("uid") && response.has("pid")) {
                lat_piingo = response.getString("lat");
                lon_piingo = response.getString("lon");
            } else if (response.getInt("s") == 1) {

                if (response.has("wp")) {
                    // "wp" may be an array or a single object. An empty array leaves the previous
                    // wpList in place.
                    if (response.get("wp") instanceof JSONArray) {
                        JSONArray jsonArray = response.getJSONArray("wp");
                        if (jsonArray.length() > 0) {
                            wpList = mGson.fromJson(jsonArray.toString(), new TypeToken<List<WP>>() {
                            }.getType());
                        }
                    } else {
                        wpList = new ArrayList<>();
                        wpList.add(mGson.fromJson(response.getJSONObject("wp").toString(), WP.class));
                    }
                }

                if (response.has("piingwp")) {
                    JSONObject piingwp = response.getJSONObject("piingwp");
                    lat_piingo = piingwp.getString("lat");
                    lon_piingo = piingwp.getString("lon");
                }

                if (response.has("eta") && orderModel.getDirection() != null) {
                    if (orderModel.getDirection().equalsIgnoreCase("Pickup") && piingoDetails.getName() != null) {
                        etaShow(Html.fromHtml("<font color=\"#383838\">" + piingoDetails.getName().toUpperCase() + "</font>  Will Arrive In <br/>" +
                                "<font color=\"#00acec\"> " + response.getLong("eta") / 60 + "</font> Mins To Pickup"));
                    } else if (orderModel.getDirection().equalsIgnoreCase("Delivery") && piingoDetails.getName() != null) {
                        etaShow(Html.fromHtml("<font color=\"#383838\">" + piingoDetails.getName().toUpperCase() + "</font> Will Arrive In" +
                                "<br/><font color=\"#00acec\"> " + response.getLong("eta") + "</font> Mins To Deliver"));
                    }
                }
                tverrorAnim2();
            } else if (response.getInt("s") == 0) {
                etaShow_noSocket();
                tverror.setText(getString(R.string.errormessage));
                // When tracking is unavailable, the slot-based text and an error are shown. The
                // bar then slides out after 3 seconds.
                llprogress.postDelayed(new Runnable() {
                    public void run() {
                        tverrorAnim2();
                    }
                }, 3000);

            }

        } catch (JSONException e) {
            IpAddress.e("parse" + e.toString());
        } catch (Exception e) {

        } finally {
            // If the map is not ready yet, getMapAsync is requested first. Otherwise the socket is
            // started against the existing map. This runs even when parsing threw.
            if (mMap == null && mapFragment != null) {
                mapFragment.getMapAsync(this);
            } else {
                initilizeSocketwithMap();
            }
        }
    }

    private void parseLatLon2(JSONObject response) {
        try {

            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.rlcontainer, mapFragment).commitAllowingStateLoss();
            }
            if (response.getInt("s") == 1) {
                JSONObject d = response.getJSONObject("d");

                PiingoTrackingModel tracking = mGson.fromJson(d.toString(), PiingoTrackingModel.class);
                if (tracking != null) {
                    if (tracking.getOid() != null && orderModel != null && orderModel.getOid() != null) {
                        if (orderModel.getOid().equalsIgnoreCase(tracking.getOid())) {

                        }
                    }
                    if (tracking.getTs() != null && tracking.getTs().size() > 0) {
                        // Only the last entry of ts is kept as the current position.
                        for (PiingoLatLonModel model : tracking.getTs()) {
                            lat_piingo = model.getLat();
                            lon_piingo = model.getLon();
                        }
                    }

                    // An eta of -1 means no estimate, and the label is left unchanged.
                    if (tracking.getEta() != -1 && orderModel.getDirection() != null) {
                        if (orderModel.getDirection().equalsIgnoreCase("Pickup") && piingoDetails.getName() != null) {
                            etaShow(Html.fromHtml("<font color=\"#383838\">" + piingoDetails.getName().toUpperCase() + "</font>  Will Arrive In <br/>"
                                    + "<font color=\"#00acec\"> " + tracking.getEta() + "</font> Mins To Pickup"));
                        } else if (orderModel.getDirection().equalsIgnoreCase("Delivery") && piingoDetails.getName() != null) {
                            etaShow(Html.fromHtml("<font color=\"#383838\">" +
                                    piingoDetails.getName().toUpperCase() + "</font> Will Arrive In" +
                                    "<br/><font color=\"#00acec\"> " + tracking.getEta() + "</font> Mins To Deliver"));
                        }
                    }
                }

                tverrorAnim2();
            } else if (response.getInt("s") == 0) {
                etaShow_noSocket();
                tverror.setText(getString(R.string.errormessage));
                llprogress.postDelayed(new Runnable() {
                    public void run() {
                        tverrorAnim2();
                    }
                }, 3000);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (mMap == null && mapFragment != null) {
                mapFragment.getMapAsync(this);
            } else {
                initilizeSocketwithMap();
            }
        }
    }

    public void close() {
        showDialog1();
    }

    /**
     * Decode Polyline
     *
     * @param encodedString polyline
     * @return list of LatLng Object
     */
    private List<LatLng> decodePolyline(String encodedString) {
        List<LatLng> latLngList = new ArrayList<>();
        int index = 0;
        int previousLatitude = 0;
        int previousLongitude = 0;
        // Each point is stored as a latitude delta followed by a longitude delta, both relative to
        // the previous point. An empty string returns an empty list. A string cut off in the
        // middle of a value throws StringIndexOutOfBoundsException.
        while (index < encodedString.length()) {
            int currentLatitude = previousLatitude, currentLongitude = previousLongitude, current, shift = 0, value = 0;
            do {
                // Characters are offset by '?' (63). The low 5 bits carry data, and the 0x20 bit
                // means another chunk follows. Chunks are joined lowest first, 5 bits per step.
                current = encodedString.charAt(index++) - '?';
                value |= (current & 31) << shift;
                shift += 5;
            } while (current >= 32);
            // The low bit holds the sign. For example, a value of 3 decodes to ~1 = -2, and a
            // value of 4 decodes to 2.
            currentLatitude += ((value & 1) != 0) ? ~(value >> 1) : (value >> 1);
            shift = 0;
            value = 0;
            do {
                current = encodedString.charAt(index++) - '?';
                value |= (current & 31) << shift;
                shift += 5;
            } while (current >= 32);
            currentLongitude += ((value & 1) != 0) ? ~(value >> 1) : (value >> 1);
            // Coordinates are integers scaled by 1E5. For example, 3850000 becomes 38.5.
            latLngList.add(new LatLng(currentLatitude / 1E5, currentLongitude / 1E5));
            previousLatitude = currentLatitude;
            previousLongitude = currentLongitude;
        }
        return latLngList;
    }

    void showDialog1() {
        mBuilder = new AlertDialog.Builder(OrderDetailsActivity.this);
        final View mView = getLayoutInflater().inflate(R.layout.tourist, null);
        AppCompatTextView tv1 = mView.findViewById(R.id.tv1);
        AppCompatTextView tv2 = mView.findViewById(R.id.tv2);
        AppCompatImageView imClose=mView.findViewById(R.id.imClose);
        tv1.setText("Cancel Order");
        tv2.setText(getString(R.string.cancelorder));
        final AppCompatTextView bt_yes = mView.findViewById(R.id.bt_yes);
        final AppCompatTextView bt_no = mView.findViewById(R.id.bt_no);
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the network check, so with no connection only a
                // toast remains.
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
                if (isNetworkAvailable()) {
                    new CancelOrderTask().execute();
                } else {
                    showToast(getString(R.string.nointernet));
                }
            }
        });
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
            }
        });
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
            }
        });
        mBuilder.setView(mView);
        mAlertDialog = mBuilder.show();
        // A transparent window background lets only the inflated layout's own background show.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Spanned setColorTextView(String txt1, String txt2, String txt3, String txt4) {
        // Arguments are read as HTML, not escaped. #383838 colours the first part and #00acec the
        // highlighted part.
        Spanned result = Html.fromHtml(
                "<font color=\"#383838\">" + txt1 + "</font> " + txt2 + "<br/>" +
                        "   <font color=\"#00acec\"> " + txt3 + "</font> " + txt4);
        return result;
    }

    public Spanned setColorTextView(String txt1, String txt2) {
        Spanned result = Html.fromHtml(
                "<font color=\"#383838\">" + txt1 + "</font> " + txt2);
        return result;
    }

    private void nowaypointTracking() {

        try {
            murl = "https://maps.googleapis.com/maps/api/directions/json?origin=" + cust_latitude + "," +
                    cust_clantde +
                    "&destination=" + lat_piingo + "," + lon_piingo + "&mode=driving" +
                    "&sensor=false&key=" + getString(R.string.garbera_map);
        } catch (Exception e) {
            IpAddress.e(e.toString());
        }


    }

    private void waypointTracking() {
        StringBuffer wayPoints = new StringBuffer();
        if (wpList != null && wpList.size() > 0) {
            for (int index = 0; index < wpList.size(); index++) {
                WP wp = wpList.get(index);
                // A waypoint is kept only if neither its latitude nor its longitude string matches
                // the customer's. Kept points are joined as "lat,lon|lat,lon".
                if (!wp.getLt().equalsIgnoreCase(cust_latitude) && !wp.getLn().equalsIgnoreCase(cust_clantde)) {
                    wayPoints.append(wp.getLt());
                    wayPoints.append(",");
                    wayPoints.append(wp.getLn());
                    if (index != wpList.size() - 1)
                        wayPoints.append("|");
                }
            }
        }
        long timestamp = System.currentTimeMillis();
        if (wpList == null || wpList.size() == 0) {
            try {
                // The origin is the customer and the destination is the Piingo. This only builds
                // murl and sends no request.
                murl = "https://maps.googleapis.com/maps/api/directions/json?origin=" + cust_latitude + "," +
                        cust_clantde +
                        "&destination=" + lat_piingo + "," + lon_piingo + "&waypoints=" +
                        "&mode=driving" +
                        "&sensor=false&traffic_model=optimistic&departure_time=" + timestamp +
                        "&avoid=tolls|highways|ferries" +
                        "&key=" + getString(R.string.garbera_map);
            } catch (Exception e) {
                IpAddress.e(e.toString());
            }
        } else {
            try {
                murl = "https://maps.googleapis.com/maps/api/directions/json?origin=" + cust_latitude + "," +
                        cust_clantde +
                        "&destination=" + lat_piingo + "," + lon_piingo +
                        "&waypoints=" + wayPoints +
                        "&mode=driving" +
                        "&sensor=false&traffic_model=optimistic&departure_time=" + timestamp +
                        "&avoid=tolls|highways|ferries" +
                        "&key=" + getString(R.string.garbera_map);
            } catch (Exception e) {
                IpAddress.e(e.toString());
            }
        }
    }

    private void etaShow(Spanned spanned) {
        // Both name labels always receive the same text.
        tvname.setText(spanned, TextView.BufferType.SPANNABLE);
        tvname1.setText(spanned, TextView.BufferType.SPANNABLE);
    }

    private void showAlertDialog(String title, String message) {
        mBuilder = new AlertDialog.Builder(OrderDetailsActivity.this);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        // Any dismissal, not just OK, finishes the activity.
        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onbackpress2();
            }
        });
        mBuilder.show();
    }

    private void onbackpress() {
        // Back first collapses an expanded bottom sheet. Only a collapsed or hidden sheet lets
        // back leave the screen.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }


    private void onbackpress2() {
        finish();
    }
}
