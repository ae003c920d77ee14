/*
 * Sums the exercise counts over every part of an audio file; a part with a null list adds nothing,
 * so counts 3, null and 2 give 5.
 */
package velbeno.listening.utils;

import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.model.AudioPart;

public class AudioUtils {

    public static int countExercisesTotal(AudioFile audioFile) {
        int total = 0;
        for (AudioPart audioPart : audioFile.getFiles()) {
            if (audioPart.getExercises() != null) {
                total += audioPart.getExercises().size();
            }
        }
        return total;
    }
}
