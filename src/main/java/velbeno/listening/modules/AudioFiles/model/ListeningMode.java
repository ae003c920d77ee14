/*
 * Lists the two listening modes, EASY and HARD.
 */
package velbeno.listening.modules.AudioFiles.model;

public enum ListeningMode {
    EASY,
    HARD
}
