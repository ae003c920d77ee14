/*
 * Adapts the network module's getListeningApi to a Dagger Factory. Each get() calls the module
 * again and throws a NullPointerException if it returns null. The component wraps this factory in
 * DoubleCheck, so the call happens once.
 */
package velbeno.listening.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import velbeno.listening.network.ListeningApi;

public final class NetworkModule_GetListeningApiFactory implements Factory<ListeningApi> {
  private final NetworkModule module;

  public NetworkModule_GetListeningApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ListeningApi get() {
    return Preconditions.checkNotNull(
        module.getListeningApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListeningApi> create(NetworkModule module) {
    return new NetworkModule_GetListeningApiFactory(module);
  }
}
