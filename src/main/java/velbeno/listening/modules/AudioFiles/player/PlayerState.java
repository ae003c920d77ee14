/*
 * Playback states that PlayerPresenter maps to view updates and the screen lock.
 */
package velbeno.listening.modules.AudioFiles.player;

public enum PlayerState {
    BUFFERING, PLAY, PAUSE, STOP
}
