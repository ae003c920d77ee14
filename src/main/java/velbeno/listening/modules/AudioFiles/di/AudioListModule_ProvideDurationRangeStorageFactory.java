/*
 * Supplies the OneObjectStorage<DurationRange> made by provideDurationRangeStorage. That method
 * takes no arguments, so the factory holds only the module.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Settings.model.DurationRange;

public final class AudioListModule_ProvideDurationRangeStorageFactory implements Factory<OneObjectStorage<DurationRange>> {
  private final AudioListModule module;

  public AudioListModule_ProvideDurationRangeStorageFactory(AudioListModule module) {
    this.module = module;
  }

  @Override
  public OneObjectStorage<DurationRange> get() {
    OneObjectStorage<DurationRange> oneObjectStorage =
        module.provideDurationRangeStorage();
    // If the module returns null, this throws a NullPointerException with the message instead of
    // returning null.
    Preconditions.checkNotNull(
        oneObjectStorage, "Cannot return null from a non-@Nullable @Provides method");
    return oneObjectStorage;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<OneObjectStorage<DurationRange>> create(AudioListModule module) {
    return new AudioListModule_ProvideDurationRangeStorageFactory(module);
  }
}
