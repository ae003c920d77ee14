/*
 * Shows a level scale as indicator images joined by line views. Line i lies between button i and
 * button i + 1. Selecting a level paints buttons and lines up to it in the accent color and greys
 * those beyond it.
 */
package velbeno.listening.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import velbeno.listening.R;

public class LevelsView extends FrameLayout {

    private ImageView[] levelButtons;
    private View[] levelLines;

    /**
     * Starts at 0, so the first button counts as selected before any call.
     */
    private int selectedPosition = 0;

    public LevelsView(@NonNull Context context) {
        super(context);
    }

    public LevelsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setItemSelected(int position) {
        // Returns before selectedPosition changes, so nothing is recorded until the arrays exist.
        if (levelButtons == null) return;

        if (position >= selectedPosition) {
            for (int i = selectedPosition; i <= position; ++i) {
                levelButtons[i].setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.oval_blue));
                if (i != position)
                    levelLines[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            }
        } else {
            for (int i = position + 1; i <= selectedPosition; ++i) {
                levelButtons[i].setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.oval_grey));
                // i is 0 only when position is -1, which greys every button; the guard avoids
                // reading a line at index -1.
                if (i > 0)
                    levelLines[i - 1].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGrey2));
            }
        }
        selectedPosition = position;
    }
}
