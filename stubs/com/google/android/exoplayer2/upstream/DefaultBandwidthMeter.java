// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (the library can't be had).
package com.google.android.exoplayer2.upstream;

/**
 * The default bandwidth meter; it measures nothing here.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter {
}
