/*
 * Groups a list of audio files with a selected-categories int and a DurationRange; all three are
 * set once in the constructor and kept private.
 */
package velbeno.listening.modules.AudioFiles.model;

import java.util.List;

import velbeno.listening.modules.Settings.model.DurationRange;

public class AudioListContent {

    private List<AudioFile> audioFiles;
    private int selectedCategories;
    private DurationRange durationRange;

    public AudioListContent(List<AudioFile> audioFiles, int selectedCategories, DurationRange durationRange) {
        this.audioFiles = audioFiles;
        this.selectedCategories = selectedCategories;
        this.durationRange = durationRange;
    }
}
