package velbeno.listening.modules.AudioFiles.model;

import java.util.List;

/**
 * One exercise of an audio part as the API sends it. The type is "single_answer",
 * "multiple_answer" or a type the app does not handle.
 */
public class ExerciseInfo {

    private String type;
    private String question;
    private List<AnswerInfo> answers;

    public String getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public List<AnswerInfo> getAnswers() {
        return answers;
    }
}
