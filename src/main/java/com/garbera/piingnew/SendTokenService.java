/*
 * A queued background job that reads the login from the work intent, then finds a push token
 * (stored first, otherwise from Firebase), then sends both to the register-device call. The
 * injected fields must be filled in onCreate before onHandleWork runs.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Registers the device's push token (stored by MyFirebaseMessagingService.onNewToken, else asked
 * of Firebase) with the server for the login passed as the extra "login".
 */
public class SendTokenService extends MyJobService {
    /**
     * Every enqueue of this service uses this one job id.
     */
    static final int JOB_ID = 1001;

    @Inject
    Gson mGson;
    @Inject
    OkHttpClient mOkHttpClient;
    @Inject
    Retrofit retrofit;
    @Inject
    GarberaApiService garberaApiService;
    MainApplication mainApplication;

    /**
     * Callers put the login JSON under the "login" extra of work; onHandleWork reads it back.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SendTokenService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = (MainApplication) getApplication();
        // Fills mGson, garberaApiService and the other injected fields; onHandleWork depends on
        // them already being set.
        mainApplication.getNetComponent().inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            // Gson returns null for a missing extra, so an absent "login" ends the work at the
            // next check rather than throwing.
            TouristLogInTokenModel login = mGson.fromJson(intent.getStringExtra("login"), TouristLogInTokenModel.class);
            // Both uid and t are needed for the server call, so without them nothing is sent.
            if (login == null || login.getUid() == null || login.getT() == null) {
                return;
            }
            String token = mainApplication.mSharedPreferences.getString(QuickstartPreferences.GCM_TOKEN, null);
            if (token == null) {
                // Tasks.await blocks this thread until Firebase delivers the token. If the task
                // fails it throws, and the catch below handles it.
                token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            }
            // blockingFirst waits for the first response and rethrows any request error, so
            // failures reach the catch. The response itself is ignored.
            garberaApiService.garberaRegisterDevice(login.getUid(), login.getT(), token,
                    IpAddress.Android, BuildConfig.VERSION_NAME, null).blockingFirst();
        } catch (Exception e) {
            // Every failure (bad JSON, token fetch, network) is only logged. Nothing is retried
            // here.
            IpAddress.e("registerdevice " + e.toString());
        }
    }
}
