/*
 * Supplies a CustomImageSizeGlideModule with its OkHttpClient. injectMembers asks
 * mOkHttpClientProvider for a client on each call and writes it into the module's mOkHttpClient
 * field through injectMOkHttpClient. That static helper can also be called directly with a ready
 * client.
 */
package com.garbera.piingnew;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CustomImageSizeGlideModule_MembersInjector
    implements MembersInjector<CustomImageSizeGlideModule> {
  private final Provider<OkHttpClient> mOkHttpClientProvider;

  public CustomImageSizeGlideModule_MembersInjector(
      Provider<OkHttpClient> mOkHttpClientProvider) {
    this.mOkHttpClientProvider = mOkHttpClientProvider;
  }

  public static MembersInjector<CustomImageSizeGlideModule> create(
      Provider<OkHttpClient> mOkHttpClientProvider) {
    return new CustomImageSizeGlideModule_MembersInjector(mOkHttpClientProvider);
  }

  @Override
  public void injectMembers(CustomImageSizeGlideModule instance) {
    // get() runs on every injection, so whether two modules share one client depends on how the
    // provider is scoped.
    injectMOkHttpClient(instance, mOkHttpClientProvider.get());
  }

  public static void injectMOkHttpClient(
      CustomImageSizeGlideModule instance, OkHttpClient mOkHttpClient) {
    instance.mOkHttpClient = mOkHttpClient;
  }
}
