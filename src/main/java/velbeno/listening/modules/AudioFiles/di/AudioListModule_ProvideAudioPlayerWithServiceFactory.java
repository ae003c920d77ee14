/*
 * Supplies an AudioPlayer from provideAudioPlayerWithService, using an Android Context taken from
 * its provider.
 */
package velbeno.listening.modules.AudioFiles.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.modules.AudioFiles.player.AudioPlayer;

public final class AudioListModule_ProvideAudioPlayerWithServiceFactory implements Factory<AudioPlayer> {
  private final AudioListModule module;

  private final Provider<Context> contextProvider;

  public AudioListModule_ProvideAudioPlayerWithServiceFactory(
      AudioListModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioPlayer get() {
    // Nothing here caches the player, so each get call returns whatever the module method produces
    // for that call.
    AudioPlayer audioPlayer =
        module.provideAudioPlayerWithService(contextProvider.get());
    // A null player from the module method is rejected here with a NullPointerException.
    Preconditions.checkNotNull(
        audioPlayer, "Cannot return null from a non-@Nullable @Provides method");
    return audioPlayer;
  }

  public static Factory<AudioPlayer> create(
      AudioListModule module,
      Provider<Context> contextProvider) {
    return new AudioListModule_ProvideAudioPlayerWithServiceFactory(module, contextProvider);
  }
}
