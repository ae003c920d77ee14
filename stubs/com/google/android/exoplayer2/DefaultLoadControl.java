// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.DefaultLoadControl (the library can't be had).
package com.google.android.exoplayer2;

/**
 * Starts playback after 2.5 s of media, or after 5 s when rebuffering.
 */
public final class DefaultLoadControl implements LoadControl {

    private static final long BUFFER_FOR_PLAYBACK_US = 2_500_000L;
    private static final long BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_US = 5_000_000L;

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
        return bufferedDurationUs >= (rebuffering ? BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_US : BUFFER_FOR_PLAYBACK_US);
    }
}
