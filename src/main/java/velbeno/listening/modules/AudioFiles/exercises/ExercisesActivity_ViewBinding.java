/*
 * Wires each @BindView field of ExercisesActivity to its view: the constructor looks every id up
 * in the given root view and assigns the result, and unbind sets the same fields back to null. The
 * lookup uses ButterKnife's required-view helpers, so a missing view or one of the wrong class
 * stops binding. The description string passed with each id names the field in that failure
 * message. unbind may run only once per instance.
 */
package velbeno.listening.modules.AudioFiles.exercises;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velbeno.listening.R;

public class ExercisesActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound, and is set to null by unbind so that a second call is
   * detected.
   */
  private ExercisesActivity target;

  /**
   * Binding runs in a fixed order, field by field. If a view with one of these ids is missing from
   * source, the constructor fails at that lookup.
   */
  public ExercisesActivity_ViewBinding(ExercisesActivity target, View source) {
    this.target = target;

    // The typed lookup also casts the found view to the given class, such as RecyclerView here.
    target.recyclerViewExercises = Utils.findRequiredViewAsType(source, R.id.recycler_view_exercises, "field 'recyclerViewExercises'", RecyclerView.class);
    target.layoutBottomButtons = Utils.findRequiredView(source, R.id.layout_bottom_part, "field 'layoutBottomButtons'");
    target.buttonBottom = Utils.findRequiredViewAsType(source, R.id.button_bottom, "field 'buttonBottom'", Button.class);
    target.buttonNextExercise = Utils.findRequiredViewAsType(source, R.id.button_next_exercise, "field 'buttonNextExercise'", Button.class);
    target.layoutVote = Utils.findRequiredView(source, R.id.layout_vote, "field 'layoutVote'");
    target.textVote = Utils.findRequiredViewAsType(source, R.id.text_vote, "field 'textVote'", TextView.class);
    target.textSuccessEmoticon = Utils.findRequiredViewAsType(source, R.id.text_success_emoticon, "field 'textSuccessEmoticon'", TextView.class);
    target.textMistakesEmoticon = Utils.findRequiredViewAsType(source, R.id.text_mistakes_emoticon, "field 'textMistakesEmoticon'", TextView.class);
    target.buttonLike = Utils.findRequiredViewAsType(source, R.id.button_like, "field 'buttonLike'", ImageButton.class);
    target.buttonDislike = Utils.findRequiredViewAsType(source, R.id.button_dislike, "field 'buttonDislike'", ImageButton.class);
    target.buttonRetry = Utils.findRequiredView(source, R.id.button_fresh_load_retry, "field 'buttonRetry'");
    target.layoutThereAreMistakes = Utils.findRequiredView(source, R.id.layout_there_are_mistakes, "field 'layoutThereAreMistakes'");
    target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutCongratulation = Utils.findRequiredView(source, R.id.layout_congratulation, "field 'layoutCongratulation'");
    target.layoutPartIndicator = Utils.findRequiredViewAsType(source, R.id.layout_part_indicator, "field 'layoutPartIndicator'", LinearLayout.class);
    target.viewBeforePartIndicator = Utils.findRequiredView(source, R.id.view_before_part_indicator, "field 'viewBeforePartIndicator'");
    target.viewPartIndicator = Utils.findRequiredView(source, R.id.view_part_indicator, "field 'viewPartIndicator'");
    target.viewAfterPartIndicator = Utils.findRequiredView(source, R.id.view_after_part_indicator, "field 'viewAfterPartIndicator'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutPlayerAndNext = Utils.findRequiredView(source, R.id.layout_player_and_next, "field 'layoutPlayerAndNext'");
    target.buttonNextPart = Utils.findRequiredViewAsType(source, R.id.button_next_part, "field 'buttonNextPart'", Button.class);
    target.radioGroupParts = Utils.findRequiredViewAsType(source, R.id.radio_group_parts, "field 'radioGroupParts'", RadioGroup.class);
    target.buttonListenAgainOnSuccess = Utils.findRequiredView(source, R.id.button_listen_again_on_success, "field 'buttonListenAgainOnSuccess'");
    target.buttonListenAgainOnMistakes = Utils.findRequiredView(source, R.id.button_listen_again_on_mistakes, "field 'buttonListenAgainOnMistakes'");
    target.textCongratsDescription = Utils.findRequiredViewAsType(source, R.id.text_congrats_description, "field 'textCongratsDescription'", TextView.class);
    target.layoutCongratsBeforeFinishPart = Utils.findRequiredView(source, R.id.layout_congratulation_before_finish_part, "field 'layoutCongratsBeforeFinishPart'");
    target.layoutSeekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'layoutSeekbar'", LinearLayout.class);
    target.buttonPlay = Utils.findRequiredViewAsType(source, R.id.button_play, "field 'buttonPlay'", ImageButton.class);
    target.progressAudioLoad = Utils.findRequiredView(source, R.id.progress_audio_load, "field 'progressAudioLoad'");
  }

  /**
   * Releases the activity's view references so the activity no longer holds them after its views
   * are gone.
   */
  @Override
  public void unbind() {
    ExercisesActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, then every field assigned in the constructor
    // is set to null.
    this.target = null;

    target.recyclerViewExercises = null;
    target.layoutBottomButtons = null;
    target.buttonBottom = null;
    target.buttonNextExercise = null;
    target.layoutVote = null;
    target.textVote = null;
    target.textSuccessEmoticon = null;
    target.textMistakesEmoticon = null;
    target.buttonLike = null;
    target.buttonDislike = null;
    target.buttonRetry = null;
    target.layoutThereAreMistakes = null;
    target.layoutContent = null;
    target.layoutCongratulation = null;
    target.layoutPartIndicator = null;
    target.viewBeforePartIndicator = null;
    target.viewPartIndicator = null;
    target.viewAfterPartIndicator = null;
    target.toolbar = null;
    target.layoutPlayerAndNext = null;
    target.buttonNextPart = null;
    target.radioGroupParts = null;
    target.buttonListenAgainOnSuccess = null;
    target.buttonListenAgainOnMistakes = null;
    target.textCongratsDescription = null;
    target.layoutCongratsBeforeFinishPart = null;
    target.layoutSeekbar = null;
    target.buttonPlay = null;
    target.progressAudioLoad = null;
  }
}
