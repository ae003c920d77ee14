/*
 * Supplies a OneObjectStorage<Boolean> from the no-argument provideListenAgainClickedStorage. A
 * storage of this type is the last argument of the player presenter factory.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import velbeno.listening.common.storages.OneObjectStorage;

public final class AudioListModule_ProvideListenAgainClickedStorageFactory implements Factory<OneObjectStorage<Boolean>> {
  private final AudioListModule module;

  public AudioListModule_ProvideListenAgainClickedStorageFactory(AudioListModule module) {
    this.module = module;
  }

  @Override
  public OneObjectStorage<Boolean> get() {
    OneObjectStorage<Boolean> oneObjectStorage =
        module.provideListenAgainClickedStorage();
    // A null storage from the module ends in a NullPointerException here.
    Preconditions.checkNotNull(
        oneObjectStorage, "Cannot return null from a non-@Nullable @Provides method");
    return oneObjectStorage;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<OneObjectStorage<Boolean>> create(AudioListModule module) {
    return new AudioListModule_ProvideListenAgainClickedStorageFactory(module);
  }
}
