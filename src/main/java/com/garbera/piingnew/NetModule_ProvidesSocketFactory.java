/*
 * Dagger factory for the Socket.IO client Socket. Every get calls NetModule.providesSocket with no
 * other dependency. A null result from the module throws a NullPointerException with the given
 * message.
 */
package com.garbera.piingnew;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.socket.client.Socket;

public final class NetModule_ProvidesSocketFactory implements Factory<Socket> {
  private final NetModule module;

  public NetModule_ProvidesSocketFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Socket get() {
    return providesSocket(module);
  }

  public static NetModule_ProvidesSocketFactory create(NetModule module) {
    return new NetModule_ProvidesSocketFactory(module);
  }

  public static Socket providesSocket(NetModule instance) {
    return Preconditions.checkNotNull(instance.providesSocket(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
