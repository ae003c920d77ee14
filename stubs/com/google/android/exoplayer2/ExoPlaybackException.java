// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.ExoPlaybackException (the library can't be had).
package com.google.android.exoplayer2;

/**
 * Playback failed; the cause says why.
 */
public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
