/*
 * Runs as a started service that receives fused location fixes for its whole life and uploads each
 * one with the held uid and session token. onCreate injects fields, registers on the event bus and
 * starts updates; onDestroy stops them in reverse order. The upload runs on an EventBus background
 * thread with a blocking OkHttp call, and a fix is skipped while no login is held.
 */
package com.garbera.piingnew;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;
import com.garbera.piingnew.webservice.NodeServices;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * While the service runs, asks the fused location client for updates with a UserLocation and
 * sends each Location it posts on the bus to the server.
 */
public class LocationService extends Service {

    @Inject
    Gson mGson;
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    GarberaApiService garberaApiService;
    @Inject
    EventBus eventBus;
    @Inject
    TouristLogInTokenModel touristLogInTokenModel;
    @Inject
    OkHttpClient mOkHttpClient;
    FusedLocationProviderClient mFusedLocationClient;
    UserLocation userLocation = new UserLocation();

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getNetComponent().inject(this);
        // Injection must come first, since the bus field is null until then.
        eventBus.register(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // An interval of 60000 ms asks for one fix per minute; callbacks run on the main looper.
        mFusedLocationClient.requestLocationUpdates(LocationRequest.create().setInterval(60000), userLocation, Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Must pass the same callback object that was registered, or updates would continue.
        mFusedLocationClient.removeLocationUpdates(userLocation);
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * BACKGROUND delivers off the main thread, so the blocking execute call below does not stall
     * the UI when the fix is posted from the main looper.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLocation(Location location) {
        // Skips the upload while the uid or token is missing, for example after sign-out.
        if (touristLogInTokenModel.getUid() == null || touristLogInTokenModel.getT() == null) {
            return;
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("uid", touristLogInTokenModel.getUid());
        formBuilder.add("t", touristLogInTokenModel.getT());
        formBuilder.add("lat", String.valueOf(location.getLatitude()));
        formBuilder.add("lon", String.valueOf(location.getLongitude()));
        Request request = new Request.Builder().url(NodeServices.URL_LATLONG).post(formBuilder.build()).build();
        // try-with-resources closes the response; only the status code is logged, and a failed
        // request is logged and not retried.
        try (Response response = mOkHttpClient.newCall(request).execute()) {
            IpAddress.e("location " + response.code());
        } catch (IOException e) {
            IpAddress.e("location " + e.toString());
        }
    }
}
