// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.upstream.DataSource (the library can't be had).
package com.google.android.exoplayer2.upstream;

/**
 * Reads media data; the media is not read here, so only its factory type is named.
 */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {
    }
}
