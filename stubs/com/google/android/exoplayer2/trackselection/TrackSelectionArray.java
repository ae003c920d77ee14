// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.trackselection.TrackSelectionArray (the library can't be had).
package com.google.android.exoplayer2.trackselection;

/**
 * The selected tracks; only named in the listener's callback here.
 */
public final class TrackSelectionArray {
}
