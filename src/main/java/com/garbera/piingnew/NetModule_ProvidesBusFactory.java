/*
 * Exposes NetModule.providesBus as a factory; each get() returns the default EventBus through the
 * module.
 */
package com.garbera.piingnew;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvidesBusFactory implements Factory<EventBus> {
  private final NetModule module;

  public NetModule_ProvidesBusFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return providesBus(module);
  }

  public static NetModule_ProvidesBusFactory create(NetModule module) {
    return new NetModule_ProvidesBusFactory(module);
  }

  public static EventBus providesBus(NetModule instance) {
    // checkNotNull turns a null result into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
