// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.source.ExtractorMediaSource (the library can't be had).
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.HashMap;

/**
 * Media at a URI. Its duration is what the device's media metadata reports for the URI.
 */
public final class ExtractorMediaSource implements MediaSource {

    /** Hears of failures to read the media, on the given handler. */
    public interface EventListener {

        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final Handler eventHandler;
    private final EventListener eventListener;

    /**
     * The data source and extractors factories are not used here. eventHandler and eventListener
     * may both be null.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /**
     * A URI the metadata can't be read for, or without a duration, fails with an IOException.
     */
    @Override
    public long readDurationMs() throws IOException {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(uri.toString(), new HashMap<>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                throw new IOException("No duration for " + uri);
            }
            return Long.parseLong(duration);
        } catch (IOException | RuntimeException e) {
            IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(() -> eventListener.onLoadError(error));
            }
            throw error;
        }
    }
}
