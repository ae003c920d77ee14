/*
 * Switches a TextView between an emphasized look (medium sans-serif weight, accent color) and a
 * normal look (plain sans-serif, dark text color). The two typefaces are static and shared by
 * every call.
 */
package velbeno.listening.modules.Settings.model;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import velbeno.listening.R;

public class FormatUtils {

    private static Typeface normalTypeface = Typeface.SANS_SERIF;
    private static Typeface mediumTypeface;

    static {

        // Created once when the class loads, so each call reuses the same Typeface instead of
        // building a new one per view.
        mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    }
    /**
     * Sets both typeface and color on every call, so a view that was emphasized returns to normal
     * when called with false.
     */
    public static void setTextFormat(Context context, TextView textView, boolean needEmphasize) {

        if(needEmphasize) {
            textView.setTypeface(mediumTypeface);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            textView.setTypeface(normalTypeface);
            textView.setTextColor(ContextCompat.getColor(context, R.color.textColorDark));
        }

    }



}
