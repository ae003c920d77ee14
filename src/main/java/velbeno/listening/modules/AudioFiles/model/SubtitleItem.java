/*
 * One timed subtitle line with English and Russian text, with start and end times in milliseconds.
 * SubtitleEngine shows a line while the position lies between its start and end, both ends
 * included.
 */
package velbeno.listening.modules.AudioFiles.model;

public class SubtitleItem{

    private int id;
    private long startTimeMS;
    private long endTimeMS;
    private String textEn;
    private String textRu;

    public SubtitleItem(final int id, final long startTimeMS, final long endTimeMS, final String textEn, final String textRu) {
        this.id = id;
        this.startTimeMS = startTimeMS;
        this.endTimeMS = endTimeMS;
        this.textEn = textEn;
        this.textRu = textRu;
    }

    public int getId() {
        return id;
    }

    public long getStartTimeMS() {
        return startTimeMS;
    }

    public long getEndTimeMS() {
        return endTimeMS;
    }

    public String getTextEn() {
        return textEn;
    }

    public String getTextRu() {
        return textRu;
    }
}
