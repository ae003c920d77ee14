/*
 * Supplies a GetPlayerStateUseCase from provideGetPlayerStateUseCase, giving it an AudioPlayer
 * from its provider on each get call. The player presenter factory takes this use case type as its
 * first dependency.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.modules.AudioFiles.GetPlayerStateUseCase;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;

public final class AudioListModule_ProvideGetPlayerStateUseCaseFactory implements Factory<GetPlayerStateUseCase> {
  private final AudioListModule module;

  private final Provider<AudioPlayer> audioPlayerProvider;

  public AudioListModule_ProvideGetPlayerStateUseCaseFactory(
      AudioListModule module,
      Provider<AudioPlayer> audioPlayerProvider) {
    this.module = module;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public GetPlayerStateUseCase get() {
    GetPlayerStateUseCase geuc =
        module.provideGetPlayerStateUseCase(audioPlayerProvider.get());
    // If the module returns null, this throws a NullPointerException instead of passing null on.
    Preconditions.checkNotNull(
        geuc, "Cannot return null from a non-@Nullable @Provides method");
    return geuc;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<GetPlayerStateUseCase> create(
      AudioListModule module,
      Provider<AudioPlayer> audioPlayerProvider) {
    return new AudioListModule_ProvideGetPlayerStateUseCaseFactory(module, audioPlayerProvider);
  }
}
