/*
 * The audio id and part id, emitted by the player whenever a part loads.
 */
package velbeno.listening.modules.AudioFiles.model;

public class SubtitlesIds {
    public final int audioId;
    public final int fileId;

    public SubtitlesIds(final int audioId, final int fileId) {
        this.audioId = audioId;
        this.fileId = fileId;
    }
}
