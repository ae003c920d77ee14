/*
 * Builds a row of numbered part indicators and checks the one for a given part.
 */
package velbeno.listening.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import velbeno.listening.R;

public class PartsIndicatorsUtils {

    public static void preparePartsIndicators(Context context, ViewGroup indicatorsContainer, int partsCount) {
        // Clearing first means that a second call replaces the row instead of adding to it.
        indicatorsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);

        for (int i = 0; i < partsCount; ++i) {
            View view = inflater.inflate(R.layout.layout_part_indicator, indicatorsContainer, false);
            // View ids equal zero-based indexes while labels are one-based, so part 0 shows "1".
            // The inflated root must be a TextView.
            view.setId(i);
            TextView partIndicator = (TextView) view;
            partIndicator.setText(String.valueOf(i+1));
            indicatorsContainer.addView(view);
        }
    }

    public static void displayPartNumber(ViewGroup partsIndicatorContainer, int partNumber) {
        // A part number past the last child is ignored. Indicators checked before stay checked,
        // and the child must be Checkable.
        if (partsIndicatorContainer.getChildCount() > partNumber) {
            ((Checkable) partsIndicatorContainer.getChildAt(partNumber)).setChecked(true);
        }
    }
}
