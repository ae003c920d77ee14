// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.LoadControl (the library can't be had).
package com.google.android.exoplayer2;

/**
 * Decides when enough media is buffered.
 */
public interface LoadControl {

    /**
     * Whether playback may start with bufferedDurationUs buffered; rebuffering is set after the
     * buffer ran out during playback.
     */
    boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering);
}
