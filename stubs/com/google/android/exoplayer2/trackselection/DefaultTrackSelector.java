// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.trackselection.DefaultTrackSelector (the library can't be had).
package com.google.android.exoplayer2.trackselection;

/**
 * Track selector; the player here has no tracks to select, so it only holds the factory.
 */
public final class DefaultTrackSelector {

    private final AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory;

    public DefaultTrackSelector(AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory) {
        this.videoTrackSelectionFactory = videoTrackSelectionFactory;
    }
}
