/*
 * Supplies a PostVoteUseCase from providePostVoteUseCase, built from an AudioPlayer and a
 * ListeningApi taken from their providers on each get call. The vote presenter factory takes a
 * provider of this use case type.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.modules.AudioFiles.exercises.PostVoteUseCase;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.network.ListeningApi;

public final class AudioListModule_ProvidePostVoteUseCaseFactory implements Factory<PostVoteUseCase> {
  private final AudioListModule module;

  /**
   * This factory takes the AudioPlayer provider before the ListeningApi provider, in both the
   * constructor and create. This order differs from the other use case factories.
   */
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<ListeningApi> listeningApiProvider;

  public AudioListModule_ProvidePostVoteUseCaseFactory(
      AudioListModule module,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<ListeningApi> listeningApiProvider) {
    this.module = module;
    this.audioPlayerProvider = audioPlayerProvider;
    this.listeningApiProvider = listeningApiProvider;
  }

  @Override
  public PostVoteUseCase get() {
    // The AudioPlayer provider is asked first, then the ListeningApi provider, matching the module
    // method's parameter order.
    PostVoteUseCase pvuc =
        module.providePostVoteUseCase(audioPlayerProvider.get(), listeningApiProvider.get());
    // A null use case from the module throws a NullPointerException here.
    Preconditions.checkNotNull(
        pvuc, "Cannot return null from a non-@Nullable @Provides method");
    return pvuc;
  }

  public static Factory<PostVoteUseCase> create(
      AudioListModule module,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<ListeningApi> listeningApiProvider) {
    return new AudioListModule_ProvidePostVoteUseCaseFactory(module, audioPlayerProvider, listeningApiProvider);
  }
}
