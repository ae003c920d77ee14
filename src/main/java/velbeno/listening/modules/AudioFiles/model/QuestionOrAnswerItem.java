/*
 * Base for question and answer items: each keeps the index of its exercise and its text, both
 * fixed at construction.
 */
package velbeno.listening.modules.AudioFiles.model;

public abstract class QuestionOrAnswerItem {

    private final int exerciseIndex;
    private final String text;

    public QuestionOrAnswerItem(final int exerciseIndex, final String text) {
        this.exerciseIndex = exerciseIndex;
        this.text = text;
    }

    public int getExerciseIndex() {
        return exerciseIndex;
    }

    public String getText() {
        return text;
    }
}
