package velbeno.listening.network.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request params for the audio list. Unset values stay null, and Retrofit leaves null query
 * values out of the request.
 */
public class AudioFilesRequestParams {

    /**
     * Goes into a @QueryMap, which must not be null, so it starts empty.
     */
    private Map<String, Integer> duration = new HashMap<>();
    private Integer pageSize = 20;
    private String title;
    private Integer levelId;
    private Integer levelIdGT;
    private Integer levelIdLT;
    private List<Integer> levelIds;
    private List<Integer> accentIds;
    private List<Integer> tagIds;
    private Integer durationGT;
    private Integer durationLT;

    public Map<String, Integer> getDuration() {
        return duration;
    }

    /**
     * 20 recordings per page.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public String getTitle() {
        return title;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public Integer getLevelIdGT() {
        return levelIdGT;
    }

    public Integer getLevelIdLT() {
        return levelIdLT;
    }

    public List<Integer> getLevelIds() {
        return levelIds;
    }

    public void setLevelIds(List<Integer> levelIds) {
        this.levelIds = levelIds;
    }

    public List<Integer> getAccentIds() {
        return accentIds;
    }

    public void setAccentIds(List<Integer> accentIds) {
        this.accentIds = accentIds;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    /**
     * Seconds; the API returns recordings strictly longer than this.
     */
    public Integer getDurationGT() {
        return durationGT;
    }

    public void setDurationGT(Integer durationGT) {
        this.durationGT = durationGT;
    }

    /**
     * Seconds; the API returns recordings strictly shorter than this.
     */
    public Integer getDurationLT() {
        return durationLT;
    }

    public void setDurationLT(Integer durationLT) {
        this.durationLT = durationLT;
    }
}
