/*
 * Binds QuestionsFragment's view fields and clears them again. The constructor looks up both ids
 * in the given view and fails if either is missing; unbind sets both fields to null.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velbeno.listening.R;

public class QuestionsFragment_ViewBinding implements Unbinder {
  private QuestionsFragment target;

  public QuestionsFragment_ViewBinding(QuestionsFragment target, View source) {
    this.target = target;

    // Besides requiring the view, this checks that it is a RecyclerView.
    target.recyclerViewQuestions = Utils.findRequiredViewAsType(source, R.id.recycler_view_questions, "field 'recyclerViewQuestions'", RecyclerView.class);
    target.retryButton = Utils.findRequiredView(source, R.id.button_fresh_load_retry, "field 'retryButton'");
  }

  @Override
  public void unbind() {
    QuestionsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewQuestions = null;
    target.retryButton = null;
  }
}
