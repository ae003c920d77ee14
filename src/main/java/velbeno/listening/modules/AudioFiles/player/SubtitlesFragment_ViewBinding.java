/*
 * Binds SubtitlesFragment's annotated fields, and ButterKnife.bind in onViewCreated constructs it.
 * The constructor looks up each view by id inside the inflated root. The required-view helpers
 * throw if an id is missing or has the wrong type. It then reads the dimension and string
 * resources through the view's context. unbind clears only the view fields and leaves the resource
 * values in place. After that, the fragment's null checks send later state requests back to its
 * pending Runnables.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velbeno.listening.R;

public class SubtitlesFragment_ViewBinding implements Unbinder {
    private SubtitlesFragment target;

    @UiThread
    public SubtitlesFragment_ViewBinding(SubtitlesFragment target, View source) {
        this.target = target;

        target.textSubtitle = Utils.findRequiredViewAsType(source, R.id.text_subtitle, "field 'textSubtitle'", TextView.class);
        target.buttonSwitchSubtitles = Utils.findRequiredViewAsType(source, R.id.button_switch_subtitles, "field 'buttonSwitchSubtitles'", Button.class);
        target.textSubtitlesAreHidden = Utils.findRequiredViewAsType(source, R.id.text_disabled_subtitles_description, "field 'textSubtitlesAreHidden'", TextView.class);
        target.buttonSubtitlePrevious = Utils.findRequiredView(source, R.id.button_subtitle_previous, "field 'buttonSubtitlePrevious'");
        target.buttonSubtitleNext = Utils.findRequiredView(source, R.id.button_subtitle_next, "field 'buttonSubtitleNext'");
        target.layoutSubtitlesControlButtons = Utils.findRequiredView(source, R.id.layout_subtitles_control_buttons, "field 'layoutSubtitlesControlButtons'");
        target.layoutSubtitlesAreHidden = Utils.findRequiredView(source, R.id.layout_subtitles_are_hidden, "field 'layoutSubtitlesAreHidden'");

        Context context = source.getContext();
        Resources res = context.getResources();
        // The margin is read as whole pixels. The text sizes keep getDimension's fractional
        // pixels, matching setTextSize with COMPLEX_UNIT_PX.
        target.subtitlesSwitchButtonBottomMargin = res.getDimensionPixelSize(R.dimen.spacing_normal);
        target.textSizeSubtitlesMinimum = res.getDimension(R.dimen.text_size_subtitles_minimum);
        target.textSizeSubtitlesMaximum = res.getDimension(R.dimen.text_size_subtitles_maximum);
        target.textSizeDisabledSubtitlesMaximum = res.getDimension(R.dimen.font_small);
        target.subtitlesAreHiddenDescription = res.getString(R.string.subtitles_are_hidden_description);
    }

    @Override
    public void unbind() {
        SubtitlesFragment target = this.target;
        // target is cleared on the first call, so calling unbind a second time throws instead of
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textSubtitle = null;
        target.buttonSwitchSubtitles = null;
        target.textSubtitlesAreHidden = null;
        target.buttonSubtitlePrevious = null;
        target.buttonSubtitleNext = null;
        target.layoutSubtitlesControlButtons = null;
        target.layoutSubtitlesAreHidden = null;
    }
}
