// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.upstream.BandwidthMeter (the library can't be had).
package com.google.android.exoplayer2.upstream;

/**
 * Estimates the bandwidth; nothing reads an estimate here.
 */
public interface BandwidthMeter {
}
