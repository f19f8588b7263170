/*
 * Supplies GarberaApiService for Dagger injection by asking NetModule.providesGarberaApi on each
 * get, with no input beyond the module.
 */
package com.garbera.piingnew;

import com.garbera.piingnew.piinginterface.GarberaApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvidesGarberaApiFactory implements Factory<GarberaApiService> {
  private final NetModule module;

  public NetModule_ProvidesGarberaApiFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public GarberaApiService get() {
    return providesGarberaApi(module);
  }

  public static NetModule_ProvidesGarberaApiFactory create(NetModule module) {
    return new NetModule_ProvidesGarberaApiFactory(module);
  }

  public static GarberaApiService providesGarberaApi(NetModule instance) {
    // A null result from the module throws a NullPointerException here instead of being returned.
    return Preconditions.checkNotNull(instance.providesGarberaApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
