// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection (the library can't be had).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Video track selection; no video is played here, so it only holds its factory.
 */
public final class AdaptiveVideoTrackSelection {

    private AdaptiveVideoTrackSelection() {
    }

    /** Factory given the bandwidth meter a selection would read. */
    public static final class Factory {

        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
