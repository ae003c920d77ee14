/*
 * Drives the vote screen. On creation it shows the first vote question and the current track's
 * title. Each like or dislike posts a vote, then moves the view to the follow-up question or to
 * the gratitude part. The remaining two actions either restart the current track and close the
 * screen, or open the exercises.
 */
package velbeno.listening.modules.AudioFiles;

import velbeno.listening.modules.AudioFiles.exercises.PostVoteUseCase;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.mvp_base.BasePresenter;

public class VotePresenter extends BasePresenter<VoteView> {

    private PostVoteUseCase postVoteUseCase;
    private AudioPlayer audioPlayer;

    public VotePresenter(PostVoteUseCase postVoteUseCase, AudioPlayer audioPlayer) {
        this.postVoteUseCase = postVoteUseCase;
        this.audioPlayer = audioPlayer;
    }

    public void onViewCreated() {
        notifyView((view) -> {
            view.showVote(true);
            // The title is set only when the player reports a current file; with null the view's
            // title is left untouched.
            AudioFile audioFile = audioPlayer.getCurrentAudioFile();
            if (audioFile != null) {
                view.setTitle(audioFile.getTitle());
            }
        });
    }

    void onLikeClicked(boolean usefulOrInteresting) {
        // The last callback does nothing, so a failed post is never reported to the user, and the
        // view change below runs whatever the post's outcome.
        postVoteUseCase.perform(
                new PostVoteUseCase.Arguments(PostVoteUseCase.LikeOrDislike.LIKE, usefulOrInteresting),
                true,
                null,
                null,
                (e) -> {}
        );
        // When usefulOrInteresting is true, the view asks next whether it was interesting.
        // Otherwise the view swaps to the gratitude part.
        if (usefulOrInteresting) {
            notifyView((view) -> view.showVote(false));
        } else {
            notifyView(VoteView::switchToGratitude);
        }
    }

    void onDislikeClicked(boolean usefulOrInteresting) {
        postVoteUseCase.perform(
                new PostVoteUseCase.Arguments(PostVoteUseCase.LikeOrDislike.DISLIKE, usefulOrInteresting),
                true,
                null,
                null,
                (e) -> {}
        );
        // Mirrors onLikeClicked except that the vote sent is DISLIKE; the screen flow after the
        // post is identical.
        if (usefulOrInteresting) {
            notifyView((view) -> view.showVote(false));
        } else {
            notifyView(VoteView::switchToGratitude);
        }
    }

    void onListenAgainClicked() {
        // Seeking to 0 before play makes playback restart from the beginning instead of resuming
        // where it stopped; the screen closes only after both calls.
        audioPlayer.seekTo(0, true);
        audioPlayer.play();
        notifyView(VoteView::close);
    }

    void onGoToExerciseClicked() {
        notifyView(VoteView::goToExercises);
    }

}
