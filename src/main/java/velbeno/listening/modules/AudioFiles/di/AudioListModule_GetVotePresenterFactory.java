/*
 * Supplies a VotePresenter from AudioListModule.getVotePresenter. On every get call it takes a
 * PostVoteUseCase and an AudioPlayer fresh from their providers and keeps nothing between calls.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.modules.AudioFiles.VotePresenter;
import velbeno.listening.modules.AudioFiles.exercises.PostVoteUseCase;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;

public final class AudioListModule_GetVotePresenterFactory implements Factory<VotePresenter> {
  private final AudioListModule module;

  private final Provider<PostVoteUseCase> postVoteUseCaseProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  public AudioListModule_GetVotePresenterFactory(
      AudioListModule module,
      Provider<PostVoteUseCase> postVoteUseCaseProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    this.module = module;
    this.postVoteUseCaseProvider = postVoteUseCaseProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public VotePresenter get() {
    // The PostVoteUseCase provider is asked before the AudioPlayer provider, matching the
    // parameter order of getVotePresenter. A failure in the first provider stops the second from
    // being asked.
    VotePresenter votePresenter =
        module.getVotePresenter(postVoteUseCaseProvider.get(), audioPlayerProvider.get());
    // Turns a null result from the module into a NullPointerException at this point rather than
    // later, where the presenter is used.
    Preconditions.checkNotNull(
        votePresenter, "Cannot return null from a non-@Nullable @Provides method");
    return votePresenter;
  }

  /**
   * Takes the same three arguments as the constructor, in the same order.
   */
  public static Factory<VotePresenter> create(
      AudioListModule module,
      Provider<PostVoteUseCase> postVoteUseCaseProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    return new AudioListModule_GetVotePresenterFactory(module, postVoteUseCaseProvider, audioPlayerProvider);
  }
}
