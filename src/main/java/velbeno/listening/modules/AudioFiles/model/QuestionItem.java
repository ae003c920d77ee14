/*
 * Marks a question among question and answer items; adds no state.
 */
package velbeno.listening.modules.AudioFiles.model;

public class QuestionItem extends QuestionOrAnswerItem {

    public QuestionItem(final int exerciseIndex, final String text) {
        super(exerciseIndex, text);
    }
}
