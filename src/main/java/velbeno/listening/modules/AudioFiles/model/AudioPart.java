/*
 * Describes one part of an audio file: its id, the URL it is loaded from, and its exercises. The
 * player loads each part from its URL and publishes its id.
 */
package velbeno.listening.modules.AudioFiles.model;

import java.util.List;

public class AudioPart{
    private final int id;
    private final String url;
    private final List<ExerciseMinimalInfo> exercises;

    public AudioPart(final int id, final String url, final List<ExerciseMinimalInfo> exercises) {
        this.id = id;
        this.url = url;
        this.exercises = exercises;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public List<ExerciseMinimalInfo> getExercises() {
        return exercises;
    }

}
