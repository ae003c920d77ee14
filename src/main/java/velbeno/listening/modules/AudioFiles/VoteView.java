package velbeno.listening.modules.AudioFiles;

/**
 * Screen actions the VotePresenter calls. showVote(false) hides the vote block.
 */
public interface VoteView {

    void setTitle(String title);

    void showVote(boolean visible);

    void switchToGratitude();

    void close();

    void goToExercises();

}
