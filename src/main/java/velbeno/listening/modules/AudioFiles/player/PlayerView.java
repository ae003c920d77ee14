/*
 * Screen callbacks that PlayerPresenter calls through notifyView: play time and its max in
 * seconds, play/pause/loading indicators, the subtitle line, part number, mode and subtitle-switch
 * state, screen lock, and navigation to voting or exercises.
 */
package velbeno.listening.modules.AudioFiles.player;

import velbeno.listening.modules.AudioFiles.model.ListeningMode;

public interface PlayerView {
    void showError(Throwable throwable);

    void setCurrentPlayTime(long current, long max, boolean fromTicker);

    void setPlaying();

    void setLoading(boolean loading);

    void setPaused();

    void setSubtitlesState(boolean state);

    void showSubtitle(String subtitle);

    void displayPartNumber(int number);

    void showModeButtonState(ListeningMode listeningMode);

    void goToVote();

    void goToExercises();

    void enableScreenLock(boolean enable);

    void showSubtitlesSwitchButton(boolean shown);
}
