/*
 * Supplies MyFirebaseMessagingService with its SharedPreferences. injectMembers asks the provider
 * for an instance on each call and writes it into the service's package-visible field through
 * injectMSharedPreferences. That static method can also be called directly when an instance is
 * already at hand, and create is a factory with the same effect as the constructor.
 */
package com.garbera.piingnew;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public MyFirebaseMessagingService_MembersInjector(
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new MyFirebaseMessagingService_MembersInjector(mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Provider.get runs on every injection, so whether services share one preferences object
    // depends on the provider.
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
  }

  public static void injectMSharedPreferences(MyFirebaseMessagingService instance,
      SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }
}
