package velbeno.listening.modules.AudioFiles;

/**
 * Screen actions the VotePresenter calls. showVote(false) asks whether it was interesting
 * instead of useful.
 */
public interface VoteView {

    void setTitle(String title);

    void showVote(boolean usefulOrInteresting);

    void switchToGratitude();

    void close();

    void goToExercises();

}
