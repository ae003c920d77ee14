/*
 * Pairs a list of exercise info objects with the id of their audio; both fields are final.
 */
package velbeno.listening.modules.AudioFiles.model;

import java.util.List;

public class ExercisesForAudio {

    public final List<ExerciseInfo> exercises;
    public final int audioId;

    public ExercisesForAudio(final List<ExerciseInfo> exercises, final int audioId) {
        this.exercises = exercises;
        this.audioId = audioId;
    }
}
