/*
 * Fills the six injected fields of a LocationService from six providers. injectMembers asks each
 * provider for a value, in field order, and hands it to a static setter; the setters can also be
 * called alone to set one field. Direct field access works because this class shares the service's
 * package and the fields are package-private.
 */
package com.garbera.piingnew;

import android.content.SharedPreferences;

import com.com.garbera.model.TouristLogInTokenModel;
import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one provider per injected field; create and the constructor build the same thing.
 */
public final class LocationService_MembersInjector implements MembersInjector<LocationService> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<GarberaApiService> garberaApiServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TouristLogInTokenModel> touristLogInTokenModelProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  /**
   * Providers are kept, not their values, so each injectMembers call asks them again.
   */
  public LocationService_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<GarberaApiService> garberaApiServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TouristLogInTokenModel> touristLogInTokenModelProvider,
      Provider<OkHttpClient> mOkHttpClientProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.garberaApiServiceProvider = garberaApiServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.touristLogInTokenModelProvider = touristLogInTokenModelProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
  }

  public static MembersInjector<LocationService> create(
      Provider<Gson> mGsonProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<GarberaApiService> garberaApiServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TouristLogInTokenModel> touristLogInTokenModelProvider,
      Provider<OkHttpClient> mOkHttpClientProvider) {
    return new LocationService_MembersInjector(
        mGsonProvider,
        mSharedPreferencesProvider,
        garberaApiServiceProvider,
        eventBusProvider,
        touristLogInTokenModelProvider,
        mOkHttpClientProvider);
  }

  /**
   * Every get() runs at injection time; a provider without a scope may build or refill its value
   * on each call.
   */
  @Override
  public void injectMembers(LocationService instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectGarberaApiService(instance, garberaApiServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    // When this provider is backed by NetModule.getLoginModel, the value is the one shared model
    // object, reloaded from preferences if the stored token changed.
    injectTouristLogInTokenModel(instance, touristLogInTokenModelProvider.get());
    injectMOkHttpClient(instance, mOkHttpClientProvider.get());
  }

  /**
   * Plain assignment with no null check; a null value is stored as is.
   */
  public static void injectMGson(LocationService instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMSharedPreferences(LocationService instance,
      SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectGarberaApiService(LocationService instance,
      GarberaApiService garberaApiService) {
    instance.garberaApiService = garberaApiService;
  }

  public static void injectEventBus(LocationService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTouristLogInTokenModel(LocationService instance,
      TouristLogInTokenModel touristLogInTokenModel) {
    instance.touristLogInTokenModel = touristLogInTokenModel;
  }

  public static void injectMOkHttpClient(LocationService instance, OkHttpClient mOkHttpClient) {
    instance.mOkHttpClient = mOkHttpClient;
  }
}
