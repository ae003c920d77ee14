/*
 * Gson target for the tags response; the "data" array is private and read only through the getter.
 */
package velbeno.listening.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import velbeno.listening.modules.Categories.model.AudioTag;

public class TagsData {

    @SerializedName("data")
    private List<AudioTag> audioTags;

    public List<AudioTag> getAudioTags() {
        return audioTags;
    }
}
