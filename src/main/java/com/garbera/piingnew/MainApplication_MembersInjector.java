/*
 * Sets the preferences and login-model fields of the application object from two providers;
 * injectMembers fetches both, then assigns them through the static setters.
 */
package com.garbera.piingnew;

import android.content.SharedPreferences;

import com.com.garbera.model.TouristLogInTokenModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<TouristLogInTokenModel> touristLogInTokenModelProvider;

  /**
   * Keeps providers rather than values, so values are fetched at each injectMembers call.
   */
  public MainApplication_MembersInjector(
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<TouristLogInTokenModel> touristLogInTokenModelProvider) {
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.touristLogInTokenModelProvider = touristLogInTokenModelProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<TouristLogInTokenModel> touristLogInTokenModelProvider) {
    return new MainApplication_MembersInjector(mSharedPreferencesProvider, touristLogInTokenModelProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectTouristLogInTokenModel(instance, touristLogInTokenModelProvider.get());
  }

  public static void injectMSharedPreferences(MainApplication instance,
      SharedPreferences mSharedPreferences) {
    // Direct assignment of a package-private field, possible because this class shares the
    // application's package.
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectTouristLogInTokenModel(MainApplication instance,
      TouristLogInTokenModel touristLogInTokenModel) {
    // The model assigned here is the same object other injected classes hold when it comes from
    // NetModule.
    instance.touristLogInTokenModel = touristLogInTokenModel;
  }
}
