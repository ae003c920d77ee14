// Stand-in for ExoPlayer r2's com.google.android.exoplayer2.util.Util (the library can't be had).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Helpers.
 */
public final class Util {

    private Util() {
    }

    /**
     * A user agent "applicationName/versionName (Linux;Android release)"; the version is "?" when
     * the package can't be found.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
