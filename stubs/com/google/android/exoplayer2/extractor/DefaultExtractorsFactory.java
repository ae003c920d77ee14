// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory (the library can't be had).
package com.google.android.exoplayer2.extractor;

/**
 * The default extractors factory; no format is parsed here.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
