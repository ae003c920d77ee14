package velbeno.listening.modules.AudioFiles.model;

/**
 * One subtitle line as the API sends it; start and end are "HH:mm:ss.SSS" strings, converted to
 * SubtitleItem's milliseconds by GetSubtitlesUseCase.
 */
public class ApiSubtitleItem {

    private int id;
    private String startTime;
    private String endTime;
    private String textEn;
    private String textRu;

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTextEn() {
        return textEn;
    }

    public String getTextRu() {
        return textRu;
    }
}
