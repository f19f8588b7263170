/*
 * Fills the injectable fields of a BaseActivity from eleven providers. The constructor, or create,
 * only stores the providers. injectMembers later calls get on each one in a fixed order and writes
 * each result into the matching field through one static inject method per field. Those static
 * methods can also be called alone to set a single field from a value already in hand. Whether a
 * field receives a shared or a fresh object depends on how its provider is bound, not on this
 * class.
 */
package com.garbera.piingnew;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;

import dagger.MembersInjector;

import io.socket.client.Socket;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * Each static inject method writes straight into a BaseActivity field, so those fields must stay
 * visible to this package; making one private stops this class from compiling.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Socket> mSocketProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  private final Provider<Uri> uri_videoProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<TouristLogInTokenModel> touristLogInTokenModelProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<GarberaApiService> garberaApiServiceProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is built until injectMembers
   * runs.
   */
  public BaseActivity_MembersInjector(
      Provider<Socket> mSocketProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Uri> uri_videoProvider,
      Provider<Gson> mGsonProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<Retrofit> mRetrofitProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<TouristLogInTokenModel> touristLogInTokenModelProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<GarberaApiService> garberaApiServiceProvider) {
    // All eleven arguments are stored as given, with no null check, so a null provider fails only
    // when injectMembers calls get on it.
    this.mSocketProvider = mSocketProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    this.uri_videoProvider = uri_videoProvider;
    this.mGsonProvider = mGsonProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mRetrofitProvider = mRetrofitProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.touristLogInTokenModelProvider = touristLogInTokenModelProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.garberaApiServiceProvider = garberaApiServiceProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, returning the injector under
   * its MembersInjector interface.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<Socket> mSocketProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Uri> uri_videoProvider,
      Provider<Gson> mGsonProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<Retrofit> mRetrofitProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<TouristLogInTokenModel> touristLogInTokenModelProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<GarberaApiService> garberaApiServiceProvider) {
    return new BaseActivity_MembersInjector(
        mSocketProvider,
        mOkHttpClientProvider,
        uri_videoProvider,
        mGsonProvider,
        mSharedPreferencesProvider,
        mRetrofitProvider,
        mEventBusProvider,
        touristLogInTokenModelProvider,
        mFirebaseAnalyticsProvider,
        connectivityManagerProvider,
        garberaApiServiceProvider);
  }

  /**
   * Call once the activity object exists. Each get runs just before its own field is set, so if a
   * provider throws, the fields earlier in this list are already set and the later ones keep their
   * old values. A second call asks every provider again and overwrites all eleven fields.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectMSocket(instance, mSocketProvider.get());
    injectMOkHttpClient(instance, mOkHttpClientProvider.get());
    injectUri_video(instance, uri_videoProvider.get());
    injectMGson(instance, mGsonProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectMRetrofit(instance, mRetrofitProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
    injectTouristLogInTokenModel(instance, touristLogInTokenModelProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectGarberaApiService(instance, garberaApiServiceProvider.get());
  }

  /**
   * Sets the field to the value as given, null included, without any check; the other inject
   * methods below follow the same pattern.
   */
  public static void injectMSocket(BaseActivity instance, Socket mSocket) {
    instance.mSocket = mSocket;
  }

  public static void injectMOkHttpClient(BaseActivity instance, OkHttpClient mOkHttpClient) {
    instance.mOkHttpClient = mOkHttpClient;
  }

  public static void injectUri_video(BaseActivity instance, Uri uri_video) {
    instance.uri_video = uri_video;
  }

  public static void injectMGson(BaseActivity instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMSharedPreferences(BaseActivity instance, SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectMRetrofit(BaseActivity instance, Retrofit mRetrofit) {
    instance.mRetrofit = mRetrofit;
  }

  public static void injectMEventBus(BaseActivity instance, EventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  public static void injectTouristLogInTokenModel(BaseActivity instance,
      TouristLogInTokenModel touristLogInTokenModel) {
    instance.touristLogInTokenModel = touristLogInTokenModel;
  }

  public static void injectMFirebaseAnalytics(BaseActivity instance,
      FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  public static void injectConnectivityManager(BaseActivity instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectGarberaApiService(BaseActivity instance, GarberaApiService garberaApiService) {
    instance.garberaApiService = garberaApiService;
  }
}
