/*
 * Shows the current subtitle line with a show/hide toggle, previous and next buttons, and a
 * placeholder that appears while subtitles are hidden. Text is fitted by shrinking the font from a
 * maximum size until an estimated wrapped height fits the view, then capping the line count.
 * Clicks go to the parent fragment through SubtitlesEventsListener, bound in onAttach and cleared
 * in onDetach. setSubtitlesStatus, showSubtitlesSwitch and setListeningMode may be called before
 * the views are bound. In that case each keeps its latest request as a Runnable, and onViewCreated
 * replays it once. setSubtitle has no such deferral and needs bound views.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import velbeno.listening.R;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;

public class SubtitlesFragment extends Fragment {
    @BindView(R.id.text_subtitle)
    TextView textSubtitle;
    @BindView(R.id.button_switch_subtitles)
    Button buttonSwitchSubtitles;
    @BindView(R.id.text_disabled_subtitles_description)
    TextView textSubtitlesAreHidden;
    @BindView(R.id.button_subtitle_previous)
    View buttonSubtitlePrevious;
    @BindView(R.id.button_subtitle_next)
    View buttonSubtitleNext;
    @BindView(R.id.layout_subtitles_control_buttons)
    View layoutSubtitlesControlButtons;
    @BindView(R.id.layout_subtitles_are_hidden)
    View layoutSubtitlesAreHidden;

    @BindDimen(R.dimen.spacing_normal)
    int subtitlesSwitchButtonBottomMargin;
    @BindDimen(R.dimen.text_size_subtitles_minimum)
    float textSizeSubtitlesMinimum;
    @BindDimen(R.dimen.text_size_subtitles_maximum)
    float textSizeSubtitlesMaximum;
    @BindDimen(R.dimen.font_small)
    float textSizeDisabledSubtitlesMaximum;
    @BindString(R.string.subtitles_are_hidden_description)
    String subtitlesAreHiddenDescription;

    /**
     * Every click handler checks this for null, so clicks are ignored while detached.
     */
    private SubtitlesEventsListener listener;
    /**
     * Each pending field holds only the most recent request of its kind made while the views were
     * unbound. onViewCreated runs it and then clears it.
     */
    private Runnable delayedSubtitleStateChange;
    private Runnable delayedSubtitleStateVisibilityChange;
    private Runnable delayedModeChange;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subtitles, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Runs before the pending requests are replayed, so a hide requested earlier still wins
        // over this default.
        setSubtitlesStatus(true);

        buttonSwitchSubtitles.setOnClickListener(v -> {
            // The shown/hidden state is read from the subtitle view's visibility, not from a
            // separate field.
            boolean needShow = !subtitlesShown();
            setSubtitlesStatus(needShow);
            if (listener != null) {
                listener.onSubtitlesStateChanged(needShow);
            }
        });
        buttonSubtitlePrevious.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreviousSubtitleClicked();
            }
        });
        buttonSubtitleNext.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNextSubtitleClicked();
            }
        });

        // Replay order is subtitle state, then switch height, then bottom margin.
        if (delayedSubtitleStateChange != null) {
            delayedSubtitleStateChange.run();
            delayedSubtitleStateChange = null;
        }
        if (delayedSubtitleStateVisibilityChange != null) {
            delayedSubtitleStateVisibilityChange.run();
            delayedSubtitleStateVisibilityChange = null;
        }
        if (delayedModeChange != null) {
            delayedModeChange.run();
            delayedModeChange = null;
        }
    }

    /**
     * If getParentFragment() returns null, the cast of null succeeds and listener stays null, so
     * clicks do nothing. A parent that does not implement the interface fails here with a message
     * naming it.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            listener = (SubtitlesEventsListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement SubtitlesEventsListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToParentFragment(getParentFragment());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Estimates wrapped height and line count without laying out the text. Line height is the
     * paint's font metrics spacing times the multiplier, plus the extra spacing.
     */
    public static HeightAndLinesQuantity getTextHeight(String text, int textWidth, float textSize, float spacingMultiplier, float spacingAddition, Typeface typeface) {
        // A view not yet laid out has width 0, less its padding below 0; it reports zero height
        // and zero lines.
        if (textWidth <= 0) {
            return new HeightAndLinesQuantity(0, 0);
        }
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        float textLineHeight = textPaint.getFontMetricsInt(null) * spacingMultiplier + spacingAddition;
        StringBuilder expectedTextHeightBuilder = new StringBuilder(text);
        int sentenceLength = text.length();
        // Pads the text with wide characters as a safety margin of about 4% of its length. For
        // example, 50 characters give ceil(2.0) = 2 'M's and 60 characters give ceil(2.4) = 3.
        for (int i = 0; i < Math.ceil(sentenceLength * 0.04f); i++) {
            expectedTextHeightBuilder.append("M");//M is the widest letter in latin alphabet
        }
        String strWithExtraLettersAppended = expectedTextHeightBuilder.toString();
        int length = strWithExtraLettersAppended.length();

        int start = 0;
        int linesQuantity = 0;
        // Each pass takes as many characters as breakText fits in textWidth, measured forwards,
        // and counts one line.
        while (start < length - 1) {
            int fitTextToWidth = textPaint.breakText(strWithExtraLettersAppended, start, length, true, textWidth, null);
            if (start + fitTextToWidth < strWithExtraLettersAppended.length()) {
                // The window reaches one character past the fit, so a space sitting right at the
                // break point is found as well.
                int lastIndexOfSpace = strWithExtraLettersAppended.substring(start, Math.min(strWithExtraLettersAppended.length(), start + fitTextToWidth + 1)).lastIndexOf(" ");
                if (lastIndexOfSpace > 0 && lastIndexOfSpace < start + fitTextToWidth) {
                    // Moves the break to just after the last space, so a word is not split across
                    // lines. A space at the start of the window is not used.
                    int mightFitToWidth = lastIndexOfSpace + 1;
                    fitTextToWidth = Math.min(mightFitToWidth, fitTextToWidth);
                }
            }
            start += fitTextToWidth;
            linesQuantity++;
        }
        // For example, 3 lines at a line height of 20.5 px give ceil(61.5) = 62.
        return new HeightAndLinesQuantity((int) Math.ceil(linesQuantity * textLineHeight), linesQuantity);
    }

    /**
     * Works in the view's content box, meaning its size minus padding. Sizes step down by 0.5 px
     * from maxTextSize while the estimate is taller than the box and the size is still above
     * minTextSize. When nothing fits, the size ends at minTextSize, and heightAndLines keeps the
     * last estimate that was made.
     */
    private static void setAppropriateTextSizeAndLines(String text, float minTextSize, float maxTextSize, TextView textView) {
        int textWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        int textHeight = textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();
        float textSize = maxTextSize;
        HeightAndLinesQuantity heightAndLines = new HeightAndLinesQuantity(0, 0);
        while (textSize > minTextSize) {
            heightAndLines = getTextHeight(text,
                    textWidth,
                    textSize,
                    textView.getLineSpacingMultiplier(),
                    textView.getLineSpacingExtra(),
                    textView.getTypeface());
            if (heightAndLines.height > textHeight) {
                textSize -= 0.5f;
            } else {
                break;
            }
        }
        // Pixels are used because the bound dimensions come from Resources.getDimension, which
        // returns pixel values.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (heightAndLines.height > textHeight) {
            // If the text still overflows, the line count is cut to what the box holds. For
            // example, a 100 px box with an estimate of 150 px over 5 lines gives 30 px per line,
            // so floor(100 / 30) = 3 lines.
            textView.setMaxLines((int) Math.floor(textHeight / (heightAndLines.height / heightAndLines.linesQuantity)));
        } else {
            textView.setMaxLines(heightAndLines.linesQuantity);
        }
    }

    public void setSubtitle(String subtitle) {
        // Skipping unchanged text avoids re-measuring on every repeated update.
        if (textSubtitle.getText().toString().equals(subtitle)) {
            return;
        }
        // Fitting runs only for non-empty text while the switch is expanded. showSubtitlesSwitch
        // marks the collapsed state with a height of 0, and WRAP_CONTENT is non-zero.
        if (!subtitle.isEmpty() && buttonSwitchSubtitles.getLayoutParams().height != 0) {
            setAppropriateTextSizeAndLines(subtitle, textSizeSubtitlesMinimum, textSizeSubtitlesMaximum, textSubtitle);
        }
        textSubtitle.setText(subtitle);
    }

    public void setSubtitlesStatus(boolean showSubtitles) {
        Runnable setVisibility = () -> {
            layoutSubtitlesAreHidden.setVisibility(showSubtitles ? View.GONE : View.VISIBLE);
            // The fit for the placeholder text is posted, so it runs later on the UI thread after
            // this visibility change rather than immediately.
            textSubtitlesAreHidden.post(() -> setAppropriateTextSizeAndLines(subtitlesAreHiddenDescription, textSizeSubtitlesMinimum, textSizeDisabledSubtitlesMaximum, textSubtitlesAreHidden));

            textSubtitle.setVisibility(showSubtitles ? View.VISIBLE : View.GONE);
            buttonSwitchSubtitles.setText(showSubtitles ? getString(R.string.hide_subtitles) : getString(R.string.show_subtitles));
            layoutSubtitlesControlButtons.setVisibility(showSubtitles ? View.VISIBLE : View.GONE);
        };
        // Both view fields are null before binding and after unbinding. Either case turns the
        // request into a pending one.
        if (layoutSubtitlesAreHidden != null && textSubtitle != null) {
            setVisibility.run();
        } else {
            delayedSubtitleStateChange = setVisibility;
        }
    }

    /**
     * Collapses the toggle by setting its height to 0 rather than changing its visibility;
     * setSubtitle checks that height. Hiding the switch also hides the subtitles, and that call
     * defers itself if the views are unbound.
     */
    public void showSubtitlesSwitch(boolean show) {
        Runnable visibilityChange = () -> {
            ViewGroup.LayoutParams layoutParams = buttonSwitchSubtitles.getLayoutParams();
            layoutParams.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            buttonSwitchSubtitles.setLayoutParams(layoutParams);
        };
        if (buttonSwitchSubtitles != null) {
            visibilityChange.run();
        } else {
            delayedSubtitleStateVisibilityChange = visibilityChange;
        }

            if(!show){
                setSubtitlesStatus(false);
            }
    }

    private boolean subtitlesShown() {
        return textSubtitle.getVisibility() == View.VISIBLE;
    }

    /**
     * EASY sets the toggle's bottom margin to spacing_normal and HARD removes it. Any other mode
     * leaves the margin unchanged. The toggle's layout params must be MarginLayoutParams, or the
     * cast throws.
     */
    public void setListeningMode(ListeningMode mode) {
        Runnable modeChange = () -> {
            switch (mode) {
                case EASY:
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) buttonSwitchSubtitles.getLayoutParams();
                    layoutParams.bottomMargin = subtitlesSwitchButtonBottomMargin;
                    buttonSwitchSubtitles.setLayoutParams(layoutParams);
                    break;
                case HARD:
                    layoutParams = (ViewGroup.MarginLayoutParams) buttonSwitchSubtitles.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    buttonSwitchSubtitles.setLayoutParams(layoutParams);
                    break;
            }
        };
        if(buttonSwitchSubtitles != null){
            modeChange.run();
        } else {
            delayedModeChange = modeChange;
        }
    }

    /**
     * Implemented by the parent fragment, which receives the new visibility after the fragment has
     * already applied it.
     */
    public interface SubtitlesEventsListener {
        void onSubtitlesStateChanged(boolean subtitlesAreOn);

        void onPreviousSubtitleClicked();

        void onNextSubtitleClicked();
    }

    /**
     * Height is in pixels and may be fractional; linesQuantity is the number of wrapped lines
     * estimated for that height.
     */
    private static class HeightAndLinesQuantity {
        public final float height;
        public final int linesQuantity;

        public HeightAndLinesQuantity(float textHeight, int linesQuantity) {
            this.height = textHeight;
            this.linesQuantity = linesQuantity;
        }
    }
}
