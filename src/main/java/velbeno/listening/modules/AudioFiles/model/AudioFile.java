package velbeno.listening.modules.AudioFiles.model;

import java.util.List;

import velbeno.listening.modules.Categories.model.AudioTag;
import velbeno.listening.modules.Settings.model.Level;

/**
 * One recording of the audio list as the API sends it; it is played part by part (files).
 * Two recordings are equal when their ids are.
 */
public class AudioFile {

    private int id;
    private String title;
    private String description;
    private int durationInSeconds;
    private String imageFileUrl;
    private Level level;
    private List<AudioTag> tags;
    private List<AudioPart> files;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getDurationInSeconds() {
        return durationInSeconds;
    }

    public String getImageFileUrl() {
        return imageFileUrl;
    }

    /**
     * Null when the API sent no level.
     */
    public Level getLevel() {
        return level;
    }

    public List<AudioTag> getTags() {
        return tags;
    }

    public List<AudioPart> getFiles() {
        return files;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((AudioFile) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
