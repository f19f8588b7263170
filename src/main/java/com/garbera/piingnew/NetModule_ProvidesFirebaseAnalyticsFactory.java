/*
 * Supplies the FirebaseAnalytics instance for Dagger injection. get fetches the MainApplication
 * from its provider on every call and passes it to NetModule.providesFirebaseAnalytics. The static
 * create and providesFirebaseAnalytics let a component build the factory or call the module
 * without an instance.
 */
package com.garbera.piingnew;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final NetModule module;

  private final Provider<MainApplication> applicationProvider;

  public NetModule_ProvidesFirebaseAnalyticsFactory(NetModule module,
      Provider<MainApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return providesFirebaseAnalytics(module, applicationProvider.get());
  }

  public static NetModule_ProvidesFirebaseAnalyticsFactory create(NetModule module,
      Provider<MainApplication> applicationProvider) {
    return new NetModule_ProvidesFirebaseAnalyticsFactory(module, applicationProvider);
  }

  public static FirebaseAnalytics providesFirebaseAnalytics(NetModule instance,
      MainApplication application) {
    // A null from the module fails here with a NullPointerException carrying this message instead
    // of being injected.
    return Preconditions.checkNotNull(instance.providesFirebaseAnalytics(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
