/*
 * Finds the subtitle for a playback position in a time-ordered list. It moves a cached index
 * forward from the last match and restarts from the first item only after a backward seek. Each
 * query method calls seek first and then reads the cached item.
 */
package velbeno.listening.modules.AudioFiles.model;

import java.util.ArrayList;
import java.util.List;

public class SubtitleEngine {

    private int lastSubtitleIndex;
    private SubtitleItem lastSubtitle;
    private List<SubtitleItem> subtitles = new ArrayList<>();

    public SubtitleEngine() {}

    public void clear() {
        subtitles.clear();
        lastSubtitleIndex = -1;
        lastSubtitle = null;
    }

    /**
     * Leaves lastSubtitle at the last item starting at or before the position, or null before the
     * first item. With items 0–1000 and 2000–3000, position 1500 advances to the second item, then
     * steps back to the first because the second starts after 1500.
     */
    public void seek(final long positionMS) {
        if (subtitles.size() == 0) return;

        if (lastSubtitle != null && positionMS < lastSubtitle.getStartTimeMS()) lastSubtitleIndex = -1;

        while (lastSubtitleIndex == -1
                || (lastSubtitleIndex != -1 && lastSubtitleIndex < subtitles.size() - 1 && lastSubtitle.getEndTimeMS() <= positionMS)) {
            lastSubtitleIndex++;
            lastSubtitle = subtitles.get(lastSubtitleIndex);
        }

        if (lastSubtitle != null && lastSubtitle.getStartTimeMS() > positionMS){
            lastSubtitleIndex--;
            if (lastSubtitleIndex == -1) lastSubtitle = null;
            else lastSubtitle = subtitles.get(lastSubtitleIndex);
        }
    }

    public String seekAndGetSubtitle(final long positionMS, final boolean showRusSubtitle) {
        seek(positionMS);
        // Empty when the position falls in a gap after the cached item has ended, such as 1500
        // above.
        return lastSubtitle != null && lastSubtitle.getEndTimeMS() >= positionMS
                ? (showRusSubtitle ? lastSubtitle.getTextRu() : lastSubtitle.getTextEn()) : "";
    }

    public Long getPreviousSubtitleTime(final long positionMS) {
        seek(positionMS);
        return lastSubtitle == null || lastSubtitleIndex <= 0 ? null : subtitles.get(lastSubtitleIndex - 1).getStartTimeMS();
    }

    public Long getNextSubtitleTime(final long positionMS) {
        seek(positionMS);
        return lastSubtitle == null ? subtitles.size() > 0 ? subtitles.get(0).getStartTimeMS() : null :
                lastSubtitleIndex == subtitles.size() - 1 ? null : subtitles.get(lastSubtitleIndex+1).getStartTimeMS();
    }

    public void setSubtitles(final List<SubtitleItem> subtitles) {
        clear();
        this.subtitles.addAll(subtitles);
    }
}
