/*
 * Supplies a ConnectivityManager for Dagger injection. Each call to get asks the application
 * provider for the MainApplication again and passes it to NetModule.providesConnectivity. The
 * static create builds the factory, and the static providesConnectivity lets a component call the
 * module directly.
 */
package com.garbera.piingnew;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesConnectivityFactory implements Factory<ConnectivityManager> {
  private final NetModule module;

  private final Provider<MainApplication> applicationProvider;

  public NetModule_ProvidesConnectivityFactory(NetModule module,
      Provider<MainApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    return providesConnectivity(module, applicationProvider.get());
  }

  public static NetModule_ProvidesConnectivityFactory create(NetModule module,
      Provider<MainApplication> applicationProvider) {
    return new NetModule_ProvidesConnectivityFactory(module, applicationProvider);
  }

  public static ConnectivityManager providesConnectivity(NetModule instance,
      MainApplication application) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.providesConnectivity(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
