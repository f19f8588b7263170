/*
 * Supplies MainApplication to Dagger by calling AppModule.providesApplication on the held module
 * each time get() runs. Both get() and the static providesApplication throw with the given message
 * if the module returns null.
 */
package com.garbera.piingnew;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationFactory implements Factory<MainApplication> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MainApplication get() {
    return providesApplication(module);
  }

  public static AppModule_ProvidesApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }

  public static MainApplication providesApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
