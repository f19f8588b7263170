/*
 * Supplies Retrofit for Dagger injection, delegating every get to NetModule.providesRetrofit
 * without caching.
 */
package com.garbera.piingnew;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  public NetModule_ProvidesRetrofitFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return providesRetrofit(module);
  }

  public static NetModule_ProvidesRetrofitFactory create(NetModule module) {
    return new NetModule_ProvidesRetrofitFactory(module);
  }

  public static Retrofit providesRetrofit(NetModule instance) {
    // A null Retrofit from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providesRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
