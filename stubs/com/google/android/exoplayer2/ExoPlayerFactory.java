// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.ExoPlayerFactory (the library can't be had).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Creates players.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * No renderers, tracks or DRM are used here, so the selector, load control and DRM session
     * manager (any object, or null) are not kept.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
                                                    LoadControl loadControl, Object drmSessionManager) {
        return new SimpleExoPlayer();
    }
}
