package velbeno.listening.modules.AudioFiles.model;

/**
 * An answer of a multiple answer exercise: any number of them can be checked.
 */
public class CheckableAnswerItem extends QuestionOrAnswerItem {

    private final boolean correct;
    private boolean checked;

    public CheckableAnswerItem(final int exerciseIndex, final String text, final boolean correct) {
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
