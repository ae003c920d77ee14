package velbeno.listening.modules.AudioFiles.model;

/**
 * One answer of an exercise. The timings are the span of the part where the answer is heard, in
 * the API's "HH:mm:ss.SSS" format.
 */
public class AnswerInfo {

    private String answer;
    private boolean correct;
    private String timingStart;
    private String timingEnd;

    public String getAnswer() {
        return answer;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getTimingStart() {
        return timingStart;
    }

    public String getTimingEnd() {
        return timingEnd;
    }
}
