/*
 * Converts an HTML string to styled text, using the mode flag on Android N and later.
 */
package velbeno.listening.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class UiUtils {

    public static Spanned fromHtml(String html){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
