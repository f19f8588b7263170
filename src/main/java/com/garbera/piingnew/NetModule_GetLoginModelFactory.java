/*
 * Wraps NetModule.getLoginModel as an unscoped factory: each get() reads the application from its
 * provider and calls the module method again, so the model is re-checked against stored
 * preferences on every request.
 */
package com.garbera.piingnew;

import com.com.garbera.model.TouristLogInTokenModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_GetLoginModelFactory implements Factory<TouristLogInTokenModel> {
  private final NetModule module;

  private final Provider<MainApplication> applicationProvider;

  public NetModule_GetLoginModelFactory(NetModule module,
      Provider<MainApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TouristLogInTokenModel get() {
    return getLoginModel(module, applicationProvider.get());
  }

  public static NetModule_GetLoginModelFactory create(NetModule module,
      Provider<MainApplication> applicationProvider) {
    return new NetModule_GetLoginModelFactory(module, applicationProvider);
  }

  public static TouristLogInTokenModel getLoginModel(NetModule instance,
      MainApplication application) {
    // checkNotNull throws NullPointerException with this message if the module returns null;
    // getLoginModel as written always returns an object.
    return Preconditions.checkNotNull(instance.getLoginModel(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
