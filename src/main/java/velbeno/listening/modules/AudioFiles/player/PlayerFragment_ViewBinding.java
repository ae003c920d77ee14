/*
 * Looks up the player screen's compact and full views, tab and part controls under an inflated
 * root view and stores them in a PlayerFragment's fields, then reads one dimension and four
 * strings from the root's resources into the same fragment. The constructor does all binding at
 * once, and unbind() later nulls only the view fields. The two calls must come in that order. A
 * second unbind() fails because the stored target is already gone.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velbeno.listening.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it stays set until unbind() runs, and null here is the sign
   * that bindings are cleared.
   */
  private PlayerFragment target;

  /**
   * source is the root of the inflated layout, and every id below must exist somewhere under it.
   */
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the quoted field
    // when the id is absent or the view has another class, so a layout edit fails here rather than
    // later as a null field.
    target.audioCoverImageCompact = Utils.findRequiredViewAsType(source, R.id.image_audio_cover_compact, "field 'audioCoverImageCompact'", ImageView.class);
    target.audioTitleCompact = Utils.findRequiredViewAsType(source, R.id.text_audio_title_compact, "field 'audioTitleCompact'", TextView.class);
    target.audioLeftCompact = Utils.findRequiredViewAsType(source, R.id.text_audio_left_compact, "field 'audioLeftCompact'", TextView.class);
    target.audioLeft = Utils.findRequiredViewAsType(source, R.id.audio_left, "field 'audioLeft'", TextView.class);
    target.audioSeek = Utils.findRequiredViewAsType(source, R.id.audio_seek, "field 'audioSeek'", SeekBar.class);
    target.textAudioPlayed = Utils.findRequiredViewAsType(source, R.id.text_audio_played, "field 'textAudioPlayed'", TextView.class);
    target.buttonPlayCompact = Utils.findRequiredViewAsType(source, R.id.button_play_compact, "field 'buttonPlayCompact'", ImageButton.class);
    target.buttonPauseCompact = Utils.findRequiredViewAsType(source, R.id.button_pause_compact, "field 'buttonPauseCompact'", ImageButton.class);
    // The untyped findRequiredView returns a plain View, so these fields are only used through
    // View methods such as visibility.
    target.progressAudioLoadCompact = Utils.findRequiredView(source, R.id.progress_audio_load_compact, "field 'progressAudioLoadCompact'");
    target.layoutPlayerCompact = Utils.findRequiredView(source, R.id.layout_player_compact, "field 'layoutPlayerCompact'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.audioCoverImageFull = Utils.findRequiredViewAsType(source, R.id.image_audio_cover_full, "field 'audioCoverImageFull'", ImageView.class);
    target.audioDescriptionFull = Utils.findRequiredViewAsType(source, R.id.text_audio_description_full, "field 'audioDescriptionFull'", TextView.class);
    target.layoutPlayerFull = Utils.findRequiredView(source, R.id.layout_player_full, "field 'layoutPlayerFull'");
    target.buttonPlayFull = Utils.findRequiredViewAsType(source, R.id.button_play_full, "field 'buttonPlayFull'", ImageButton.class);
    target.buttonPauseFull = Utils.findRequiredViewAsType(source, R.id.button_pause_full, "field 'buttonPauseFull'", ImageButton.class);
    // The full-mode progress view is bound from R.id.progress_audio_load, not from an id ending in
    // _full, so a rename in the layout has to match this id.
    target.progressAudioLoadFull = Utils.findRequiredView(source, R.id.progress_audio_load, "field 'progressAudioLoadFull'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.layoutButtonsTabs = Utils.findRequiredViewAsType(source, R.id.layout_buttons_tabs, "field 'layoutButtonsTabs'", LinearLayout.class);
    target.button30SecondsBack = Utils.findRequiredView(source, R.id.button_30_seconds_back, "field 'button30SecondsBack'");
    target.button30SecondsFurther = Utils.findRequiredView(source, R.id.button_30_seconds_further, "field 'button30SecondsFurther'");
    target.buttonGoToExercises = Utils.findRequiredViewAsType(source, R.id.button_go_to_exercises, "field 'buttonGoToExercises'", Button.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageButton.class);
    target.buttonModeSwitch = Utils.findRequiredViewAsType(source, R.id.button_mode_switch, "field 'buttonModeSwitch'", Button.class);
    target.layoutGroupParts = Utils.findRequiredView(source, R.id.layout_group_parts, "field 'layoutGroupParts'");
    target.radioGroupParts = Utils.findRequiredViewAsType(source, R.id.radio_group_parts, "field 'radioGroupParts'", RadioGroup.class);

    // Resources come from the source view's context, so the values follow that context's
    // configuration, such as locale and screen density.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels at the current density,
    // rounding, and gives at least 1 for a non-zero size.
    target.PART_INDICATORS_VERTICAL_MARGIN = res.getDimensionPixelSize(R.dimen.part_indicators_vertical_margin);
    // These string fields are not reset by unbind(), so they keep their values after the views are
    // released.
    target.GO_TO_EXERCISES = res.getString(R.string.go_to_exercises);
    target.NO_EXERCISES = res.getString(R.string.no_exercises);
    target.SWITCH_TO_EASY_MODE = res.getString(R.string.switch_to_easy_mode);
    target.SWITCH_TO_HARD_MODE = res.getString(R.string.switch_to_hard_mode);
  }

  /**
   * Meant to run once when the fragment's view is torn down, after which the view fields must not
   * be touched.
   */
  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // Guards against a repeated call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment either.
    this.target = null;

    // Dropping each view reference lets the old view tree be garbage collected while the fragment
    // object lives on.
    target.audioCoverImageCompact = null;
    target.audioTitleCompact = null;
    target.audioLeftCompact = null;
    target.audioLeft = null;
    target.audioSeek = null;
    target.textAudioPlayed = null;
    target.buttonPlayCompact = null;
    target.buttonPauseCompact = null;
    target.progressAudioLoadCompact = null;
    target.layoutPlayerCompact = null;
    target.textTitle = null;
    target.audioCoverImageFull = null;
    target.audioDescriptionFull = null;
    target.layoutPlayerFull = null;
    target.buttonPlayFull = null;
    target.buttonPauseFull = null;
    target.progressAudioLoadFull = null;
    target.viewPager = null;
    target.layoutButtonsTabs = null;
    target.button30SecondsBack = null;
    target.button30SecondsFurther = null;
    target.buttonGoToExercises = null;
    target.buttonBack = null;
    target.buttonModeSwitch = null;
    target.layoutGroupParts = null;
    target.radioGroupParts = null;
  }
}
