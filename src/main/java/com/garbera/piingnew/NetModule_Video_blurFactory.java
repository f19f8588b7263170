/*
 * Dagger factory for a Uri. On every call, get takes the MainApplication from its provider and
 * hands it to NetModule.video_blur. The static helper turns a null result into a
 * NullPointerException, because the binding is not declared nullable. create and the constructor
 * only store the module and the provider.
 */
package com.garbera.piingnew;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_Video_blurFactory implements Factory<Uri> {
  private final NetModule module;

  private final Provider<MainApplication> mainApplicationProvider;

  public NetModule_Video_blurFactory(NetModule module,
      Provider<MainApplication> mainApplicationProvider) {
    this.module = module;
    this.mainApplicationProvider = mainApplicationProvider;
  }

  @Override
  public Uri get() {
    return video_blur(module, mainApplicationProvider.get());
  }

  public static NetModule_Video_blurFactory create(NetModule module,
      Provider<MainApplication> mainApplicationProvider) {
    return new NetModule_Video_blurFactory(module, mainApplicationProvider);
  }

  public static Uri video_blur(NetModule instance, MainApplication mainApplication) {
    return Preconditions.checkNotNull(instance.video_blur(mainApplication), "Cannot return null from a non-@Nullable @Provides method");
  }
}
