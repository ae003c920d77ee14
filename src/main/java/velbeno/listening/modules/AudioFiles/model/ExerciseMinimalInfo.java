/*
 * Holds only an exercise id, as listed in an AudioPart.
 */
package velbeno.listening.modules.AudioFiles.model;

public class ExerciseMinimalInfo {
    private final int id;

    public ExerciseMinimalInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
