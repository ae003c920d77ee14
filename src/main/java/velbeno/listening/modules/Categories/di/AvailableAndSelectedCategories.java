/*
 * Pairs the list of AudioTag items with the set of tag ids marked as included, so both travel as
 * one value; the getters return the stored references as passed to the constructor.
 */
package velbeno.listening.modules.Categories.di;

import java.util.List;
import java.util.Set;

import velbeno.listening.modules.Categories.model.AudioTag;

public class AvailableAndSelectedCategories {
    private List<AudioTag> audioTagList;
    private Set<Integer> includedTagsIds;

    public AvailableAndSelectedCategories(List<AudioTag> audioTagList, Set<Integer> includedTagsIds) {
        this.audioTagList = audioTagList;
        this.includedTagsIds = includedTagsIds;
    }

    public List<AudioTag> getAudioTagList() {
        return audioTagList;
    }

    public Set<Integer> getIncludedTagsIds() {
        return includedTagsIds;
    }
}
