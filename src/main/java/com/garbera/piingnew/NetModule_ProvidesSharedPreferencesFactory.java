/*
 * Dagger factory for SharedPreferences. Each get call takes the MainApplication from its provider
 * and passes it to NetModule.providesSharedPreferences. create and the constructor only store the
 * module and the provider, so no lookup happens until get is called.
 */
package com.garbera.piingnew;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final NetModule module;

  private final Provider<MainApplication> applicationProvider;

  public NetModule_ProvidesSharedPreferencesFactory(NetModule module,
      Provider<MainApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(module, applicationProvider.get());
  }

  public static NetModule_ProvidesSharedPreferencesFactory create(NetModule module,
      Provider<MainApplication> applicationProvider) {
    return new NetModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences providesSharedPreferences(NetModule instance,
      MainApplication application) {
    // A null result from the module throws a NullPointerException with this message, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNull(instance.providesSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
