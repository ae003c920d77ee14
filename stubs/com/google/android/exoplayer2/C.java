// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.C (the library can't be had).
package com.google.android.exoplayer2;

/** Constants the app and the player stand-in share. */
public final class C {
    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
