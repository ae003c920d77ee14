package velbeno.listening.modules.AudioFiles.model;

/**
 * An answer of a single answer exercise: checking one unchecks the others of its exercise.
 */
public class SwitchableAnswerItem extends QuestionOrAnswerItem {

    private final boolean correct;
    private boolean checked;

    public SwitchableAnswerItem(final int exerciseIndex, final String text, final boolean correct) {
        super(exerciseIndex, text);
        this.correct = correct;
    }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
