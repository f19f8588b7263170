/*
 * Fills the four @Inject fields of SendTokenService from Dagger providers. injectMembers pulls one
 * value from each provider and hands it to the matching static setter. The setters assign the
 * fields directly, which is why those fields in SendTokenService cannot be private.
 */
package com.garbera.piingnew;

import com.google.gson.Gson;
import com.garbera.piingnew.piinginterface.GarberaApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SendTokenService_MembersInjector implements MembersInjector<SendTokenService> {
  /**
   * One provider per injected field of SendTokenService, in the order they are injected.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<GarberaApiService> garberaApiServiceProvider;

  public SendTokenService_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<GarberaApiService> garberaApiServiceProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.garberaApiServiceProvider = garberaApiServiceProvider;
  }

  /**
   * Builds an injector over the four providers; the component uses it when SendTokenService asks
   * to be injected.
   */
  public static MembersInjector<SendTokenService> create(
      Provider<Gson> mGsonProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<GarberaApiService> garberaApiServiceProvider) {
    return new SendTokenService_MembersInjector(
        mGsonProvider,
        mOkHttpClientProvider,
        retrofitProvider,
        garberaApiServiceProvider);
  }

  @Override
  public void injectMembers(SendTokenService instance) {
    // Each provider's get runs once per call. Whether the instance is new or shared depends on how
    // the component binds that type.
    injectMGson(instance, mGsonProvider.get());
    injectMOkHttpClient(instance, mOkHttpClientProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectGarberaApiService(instance, garberaApiServiceProvider.get());
  }

  /**
   * A direct field write; the static setters let the component inject without an injector
   * instance.
   */
  public static void injectMGson(SendTokenService instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMOkHttpClient(SendTokenService instance, OkHttpClient mOkHttpClient) {
    instance.mOkHttpClient = mOkHttpClient;
  }

  public static void injectRetrofit(SendTokenService instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectGarberaApiService(SendTokenService instance,
      GarberaApiService garberaApiService) {
    instance.garberaApiService = garberaApiService;
  }
}
