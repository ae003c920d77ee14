/*
 * Supplies a OneObjectStorage<Boolean> from the no-argument provideSutitlesState. Its type matches
 * the subtitles state storage that the player presenter factory takes.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import velbeno.listening.common.storages.OneObjectStorage;

public final class AudioListModule_ProvideSutitlesStateFactory implements Factory<OneObjectStorage<Boolean>> {
  private final AudioListModule module;

  public AudioListModule_ProvideSutitlesStateFactory(AudioListModule module) {
    this.module = module;
  }

  @Override
  public OneObjectStorage<Boolean> get() {
    OneObjectStorage<Boolean> oneObjectStorage =
        module.provideSutitlesState();
    // If the module method returns null, this throws a NullPointerException with the message.
    Preconditions.checkNotNull(
        oneObjectStorage, "Cannot return null from a non-@Nullable @Provides method");
    return oneObjectStorage;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<OneObjectStorage<Boolean>> create(AudioListModule module) {
    return new AudioListModule_ProvideSutitlesStateFactory(module);
  }
}
