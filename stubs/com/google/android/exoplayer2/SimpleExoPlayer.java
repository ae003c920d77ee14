// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.SimpleExoPlayer (the library can't be had).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A plain player: no audio is rendered. Preparing reads the source's duration on the main looper,
 * the position runs with SystemClock.uptimeMillis() while playing and READY, and STATE_ENDED comes
 * when it reaches the duration. Methods may be called from any thread; listeners are called on the
 * main looper, once for each change of state or of playWhenReady, with the values after it.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endRunnable = this::onEndReached;

    /** The read of the source prepared last, until it has run. */
    private Runnable pendingRead;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = C.TIME_UNSET;
    /** The position at positionUptimeMs; while playing it advances from there. */
    private long positionMs;
    private long positionUptimeMs;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        holdPosition();
        handler.removeCallbacks(endRunnable);
        if (pendingRead != null) {
            handler.removeCallbacks(pendingRead);
        }
        if (resetPosition) {
            positionMs = 0;
        }
        if (resetState) {
            durationMs = C.TIME_UNSET;
        }
        setState(STATE_BUFFERING);
        pendingRead = new Runnable() {
            @Override
            public void run() {
                read(mediaSource, this);
            }
        };
        handler.post(pendingRead);
    }

    /** Reads the duration, then goes READY (ENDED when the position is at the end), or IDLE with an error. */
    private void read(MediaSource mediaSource, Runnable read) {
        long duration = C.TIME_UNSET;
        IOException error = null;
        try {
            duration = mediaSource.readDurationMs();
        } catch (IOException e) {
            error = e;
        }
        synchronized (this) {
            // A later prepare or a stop replaced this read.
            if (pendingRead != read) return;
            pendingRead = null;
            if (error != null) {
                setState(STATE_IDLE);
                ExoPlaybackException playbackException = new ExoPlaybackException(error);
                handler.post(() -> {
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(playbackException);
                    }
                });
                return;
            }
            durationMs = duration;
            positionMs = Math.min(positionMs, durationMs);
            positionUptimeMs = SystemClock.uptimeMillis();
            setState(positionMs >= durationMs ? STATE_ENDED : STATE_READY);
            scheduleEnd();
        }
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        holdPosition();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyStateChanged();
    }

    @Override
    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * The position is kept within 0 and the duration, when it is known. A seek to the end goes
     * ENDED, a seek back from the end READY again.
     */
    @Override
    public synchronized void seekTo(long positionMs) {
        this.positionMs = Math.max(0L, positionMs);
        if (durationMs != C.TIME_UNSET) {
            this.positionMs = Math.min(this.positionMs, durationMs);
        }
        positionUptimeMs = SystemClock.uptimeMillis();
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            setState(this.positionMs >= durationMs ? STATE_ENDED : STATE_READY);
        }
        scheduleEnd();
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity();
            }
        });
    }

    @Override
    public synchronized void stop() {
        holdPosition();
        handler.removeCallbacks(endRunnable);
        if (pendingRead != null) {
            handler.removeCallbacks(pendingRead);
            pendingRead = null;
        }
        setState(STATE_IDLE);
    }

    @Override
    public synchronized long getDuration() {
        return durationMs;
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (isPlaying()) {
            return Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - positionUptimeMs);
        }
        return positionMs;
    }

    private boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    /** Fixes the position at the current time, before playing starts or stops. */
    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionUptimeMs = SystemClock.uptimeMillis();
    }

    /** Schedules STATE_ENDED at the remaining time while playing, otherwise cancels it. */
    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        if (isPlaying()) {
            handler.postDelayed(endRunnable, durationMs - getCurrentPosition());
        }
    }

    private synchronized void onEndReached() {
        if (!isPlaying()) return;
        positionMs = durationMs;
        positionUptimeMs = SystemClock.uptimeMillis();
        setState(STATE_ENDED);
    }

    private void setState(int playbackState) {
        if (this.playbackState == playbackState) return;
        this.playbackState = playbackState;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        boolean playWhenReady = this.playWhenReady;
        int playbackState = this.playbackState;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        });
    }
}
