/*
 * Fills nine injectable fields of a BaseFragment from providers, in the same way as the activity
 * injector but without the socket and uri_video fields, and in a different order that starts with
 * Retrofit. The constructor or create only stores the providers. injectMembers calls get on each
 * in turn and hands the result to a static inject method that assigns the fragment field. The
 * static methods can also set a single field directly.
 */
package com.garbera.piingnew;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * The fragment fields written by the inject methods must be visible to this package, since they
 * are assigned directly rather than through setters.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<TouristLogInTokenModel> touristLogInTokenModelProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<GarberaApiService> garberaApiServiceProvider;

  /**
   * Providers are kept, not their values, so no dependency is created until injectMembers asks for
   * it.
   */
  public BaseFragment_MembersInjector(
      Provider<Retrofit> mRetrofitProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Gson> mGsonProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<TouristLogInTokenModel> touristLogInTokenModelProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<GarberaApiService> garberaApiServiceProvider) {
    // Null providers are accepted here and fail only later, when injectMembers calls get on them.
    this.mRetrofitProvider = mRetrofitProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    this.mGsonProvider = mGsonProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.touristLogInTokenModelProvider = touristLogInTokenModelProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.garberaApiServiceProvider = garberaApiServiceProvider;
  }

  /**
   * Static factory with the constructor's argument order; it adds no logic of its own.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<Retrofit> mRetrofitProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Gson> mGsonProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<TouristLogInTokenModel> touristLogInTokenModelProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<GarberaApiService> garberaApiServiceProvider) {
    return new BaseFragment_MembersInjector(
        mRetrofitProvider,
        mOkHttpClientProvider,
        mGsonProvider,
        mEventBusProvider,
        mSharedPreferencesProvider,
        touristLogInTokenModelProvider,
        connectivityManagerProvider,
        mFirebaseAnalyticsProvider,
        garberaApiServiceProvider);
  }

  /**
   * Call once per fragment instance before its fields are read. A provider that throws leaves the
   * earlier fields set and the later ones unchanged, and a repeat call fetches and overwrites all
   * nine fields again.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    // Retrofit is requested first here, whereas the activity injector starts with the socket. No
    // field here depends on another, so the order only decides which fields are already set when a
    // provider fails.
    injectMRetrofit(instance, mRetrofitProvider.get());
    injectMOkHttpClient(instance, mOkHttpClientProvider.get());
    injectMGson(instance, mGsonProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectTouristLogInTokenModel(instance, touristLogInTokenModelProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectGarberaApiService(instance, garberaApiServiceProvider.get());
  }

  /**
   * Plain assignment with no null check; every inject method below works the same way.
   */
  public static void injectMRetrofit(BaseFragment instance, Retrofit mRetrofit) {
    instance.mRetrofit = mRetrofit;
  }

  public static void injectMOkHttpClient(BaseFragment instance, OkHttpClient mOkHttpClient) {
    instance.mOkHttpClient = mOkHttpClient;
  }

  public static void injectMGson(BaseFragment instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMEventBus(BaseFragment instance, EventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  public static void injectMSharedPreferences(BaseFragment instance,
      SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectTouristLogInTokenModel(BaseFragment instance,
      TouristLogInTokenModel touristLogInTokenModel) {
    instance.touristLogInTokenModel = touristLogInTokenModel;
  }

  public static void injectConnectivityManager(BaseFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectMFirebaseAnalytics(BaseFragment instance,
      FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  public static void injectGarberaApiService(BaseFragment instance, GarberaApiService garberaApiService) {
    instance.garberaApiService = garberaApiService;
  }
}
