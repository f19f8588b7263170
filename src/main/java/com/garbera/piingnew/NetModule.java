/*
 * Supplies the app's shared network, storage and event objects: one OkHttpClient, Gson and
 * Retrofit each cached in module fields, a socket.io Socket, default SharedPreferences, the
 * default EventBus and one login model refilled from preferences. Provider methods call each other
 * directly, so the cache fields are what make the socket, Retrofit and API service share the
 * client and Gson the component hands out.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;
import com.garbera.piingnew.webservice.NodeServices;

import dagger.Module;
import dagger.Provides;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The system property garbera.server (a base URL such as http://127.0.0.1:8080) sends every request
 * of the shared OkHttpClient to its scheme, host and port, path kept; garbera.socket does the same
 * for the socket.io requests (path /socket.io/). Unset, the code's own addresses stay.
 */
@Module
public class NetModule {

    /**
     * Read once when the module is constructed; a property set later has no effect.
     */
    private final String server = System.getProperty("garbera.server");
    private final String socket = System.getProperty("garbera.socket");

    private OkHttpClient mOkHttpClient;
    private Gson mGson;
    private Retrofit mRetrofit;
    private TouristLogInTokenModel touristLogInTokenModel;

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        // The field cache matters because providesSocket and providesRetrofit call this method
        // directly, outside the component's singleton scope.
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (server != null || socket != null) {
                builder.addInterceptor(chain -> chain.proceed(redirect(chain.request())));
            }
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    private Request redirect(Request request) {
        // A /socket.io/ path goes to socket when set, else to server; any other path goes to
        // server. Example: with only socket set, a request to /api/x gets a null base and is left
        // as is.
        String base = socket != null && request.url().encodedPath().startsWith("/socket.io/") ? socket : server;
        if (base == null) {
            return request;
        }
        HttpUrl target = HttpUrl.get(base);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().url(url).build();
    }

    @Provides
    @Singleton
    Socket providesSocket() {
        IO.Options opts = new IO.Options();
        // forceNew makes IO.socket build a new manager instead of reusing one cached for the same
        // URL.
        opts.forceNew = true;
        opts.callFactory = provideOkHttpClient();
        opts.webSocketFactory = provideOkHttpClient();
        // Precedence is socket, then server, then the built-in address.
        String url = socket != null ? socket : server != null ? server : NodeServices.BASE_SOCKET;
        try {
            return IO.socket(url, opts);
        } catch (URISyntaxException e) {
            // A malformed URL fails when the socket is provided, as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Provides
    @Singleton
    Uri video_blur(MainApplication application) {
        return Uri.parse("android.resource://" + application.getPackageName() + "/" + R.raw.backvideo);
    }

    @Provides
    @Singleton
    Gson providesGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences(MainApplication application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    Retrofit providesRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.get(server != null ? server : NodeServices.BASE).resolve("/"))
                    .client(provideOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(providesGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    @Provides
    @Singleton
    EventBus providesBus() {
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    FirebaseAnalytics providesFirebaseAnalytics(MainApplication application) {
        return FirebaseAnalytics.getInstance(application);
    }

    @Provides
    @Singleton
    ConnectivityManager providesConnectivity(MainApplication application) {
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    GarberaApiService providesGarberaApi() {
        // Each call makes a new proxy; the singleton scope keeps one per component.
        return providesRetrofit().create(GarberaApiService.class);
    }

    /**
     * One model for every target. It is filled again from the login that BaseActivity.setNoTourist
     * stored whenever the stored session token is not the one it holds (a new login or a logout).
     */
    @Provides
    TouristLogInTokenModel getLoginModel(MainApplication application) {
        // Runs on every injection of the model, since this method has no scope.
        SharedPreferences sp = providesSharedPreferences(application);
        if (touristLogInTokenModel == null) {
            touristLogInTokenModel = new TouristLogInTokenModel();
        } else if (equals(sp.getString("t", null), touristLogInTokenModel.getT())) {
            return touristLogInTokenModel;
        }
        // Refills the same object in place, so every holder injected earlier sees the new values;
        // for example, a new token stored at login differs from the model's and triggers a full
        // reload.
        TouristLogInTokenModel model = touristLogInTokenModel;
        model.setShowGarberaPassAtCart(sp.getBoolean(IpAddress.showGarberaPassAtCart, false));
        model.setPaymentGateway(sp.getString("Stripe", null));
        model.setPassword(sp.getString("password", null));
        model.setEmail(sp.getString("email", null));
        model.setSpotPrice(sp.getString(IpAddress.SpotPrice, null));
        model.setUid(sp.getString("uid", null));
        model.setFoldPrice(sp.getString("foldPrice", null));
        model.setClipHangerPrice(sp.getString("clipHangerPrice", null));
        model.setShoePolishing(sp.getString("shoePolishing", null));
        model.setShoeCleaning(sp.getString("shoeCleaning", null));
        model.setRefCode(sp.getString("rc", null));
        model.setT(sp.getString("t", null));
        model.setFreeWashDiscount(sp.getString("fwdisc", null));
        model.setRecDiscount(sp.getString("recdisc", null));
        model.setRecDiscountType(sp.getString("recdisctype", null));
        model.setTourist(sp.getBoolean("istourist", false));
        model.setRefMessage(sp.getString("ref", null));
        model.setShoeStartingPrice(sp.getString("shoeStartingPrice", null));
        model.setBagStartPrice(sp.getString("bagStartPrice", null));
        model.setBagCleaning(sp.getString("bagCleaning", null));
        model.setGreenDryCleaningPercentage(sp.getString("greenDryCleaningPercentage", null));
        model.setCurtainCleaning(sp.getString("curtainCleaning", null));
        // Missing keys fall back to null, false or 0.
        model.setActiveOrders(sp.getInt("activeOrders", 0));
        model.setVerified(sp.getBoolean("verified", false));
        model.setPhone(sp.getString("phone", null));
        model.setPendingOrderId(sp.getString("pendingorder", null));
        model.setPendingOrder(sp.getBoolean("ispendingorder", false));
        model.setdFeedBack(sp.getBoolean("dFeedback", false));
        model.setpFeedBack(sp.getBoolean("pFeedback", false));
        model.setFeedBackOid(sp.getString("feedbackOID", null));
        model.setPass(sp.getBoolean("garberaPass", false));
        model.setAmount(sp.getString("planAmount", null));
        return model;
    }

    private static boolean equals(String a, String b) {
        // Two nulls count as equal; null and a string do not.
        return a == null ? b == null : a.equals(b);
    }
}
