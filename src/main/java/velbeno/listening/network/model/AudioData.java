/*
 * Gson target for an audio list response; the "data" array is read only through the getter and is
 * null if absent.
 */
package velbeno.listening.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import velbeno.listening.modules.AudioFiles.model.AudioFile;

public class AudioData {

    @SerializedName("data")
    List<AudioFile> audioFiles;

    public List<AudioFile> getAudioFiles() {
        return audioFiles;
    }
}
