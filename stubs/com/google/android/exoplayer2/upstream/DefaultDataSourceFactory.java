// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory (the library can't be had).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * The default data source factory, holding the context and the user agent for requests.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
