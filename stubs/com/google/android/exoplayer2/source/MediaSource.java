// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.source.MediaSource (the library can't be had).
package com.google.android.exoplayer2.source;

import java.io.IOException;

/**
 * A piece of media the player can prepare.
 */
public interface MediaSource {

    /**
     * Reads the media's duration in milliseconds. It blocks while the media is read; the player
     * calls it on the main looper.
     */
    long readDurationMs() throws IOException;
}
