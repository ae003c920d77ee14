// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.source.TrackGroupArray (the library can't be had).
package com.google.android.exoplayer2.source;

/**
 * The tracks of the media; only named in the listener's callback here.
 */
public final class TrackGroupArray {
}
