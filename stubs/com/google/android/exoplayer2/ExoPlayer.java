// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.ExoPlayer (the library can't be had).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A player of one media source. Listeners hear of every change of state or of playWhenReady on
 * the main looper.
 */
public interface ExoPlayer {

    /** No source is prepared, or preparing it failed. */
    int STATE_IDLE = 1;
    /** The source is being read; playback can't start yet. */
    int STATE_BUFFERING = 2;
    /** The source is read; the player plays when playWhenReady is set. */
    int STATE_READY = 3;
    /** The position has reached the end of the source. */
    int STATE_ENDED = 4;

    /** Receives the player's events on the main looper. */
    interface EventListener {

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /** Called after a seek moved the position. */
        void onPositionDiscontinuity();

        /** Called when the source can't be read; the player is then idle. */
        void onPlayerError(ExoPlaybackException error);
    }

    void addListener(EventListener listener);

    /**
     * Starts reading the source. resetPosition starts it at 0, otherwise the position is kept;
     * resetState forgets the previous source's duration.
     */
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    /** Drops the source and goes idle; playWhenReady is kept. */
    void stop();

    /** The source's duration in milliseconds, or Long.MIN_VALUE + 1 while it is unknown. */
    long getDuration();

    long getCurrentPosition();
}
