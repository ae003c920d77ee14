// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.extractor.ExtractorsFactory (the library can't be had).
package com.google.android.exoplayer2.extractor;

/**
 * Makes the extractors for media formats; no format is parsed here.
 */
public interface ExtractorsFactory {
}
