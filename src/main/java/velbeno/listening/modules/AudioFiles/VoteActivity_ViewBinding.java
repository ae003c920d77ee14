/*
 * Connects the fields of a VoteActivity to the views of its layout, and later disconnects them.
 * The constructor looks up eleven views by resource id and writes each into the activity. unbind
 * reverses this and works once per binding, because it clears the stored target before nulling the
 * same eleven fields.
 */
package velbeno.listening.modules.AudioFiles;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velbeno.listening.R;

public class VoteActivity_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can reach the activity; it becomes null once unbind has run.
     */
    private VoteActivity target;

    public VoteActivity_ViewBinding(VoteActivity target, View view) {
        this.target = target;

        // findRequiredView throws when view has no child with this id, and names the field from
        // the quoted description. This happens during construction, so a layout missing any of
        // these ids fails at once rather than later.
        target.buttonListenAgain = Utils.findRequiredView(view, R.id.button_listen_again, "field 'buttonListenAgain'");
        target.buttonGoToExercise = Utils.findRequiredView(view, R.id.button_go_to_exercise, "field 'buttonGoToExercise'");
        target.imageListenAgain = Utils.findRequiredView(view, R.id.image_listen_again, "field 'imageListenAgain'");
        target.imageGoToExercise = Utils.findRequiredView(view, R.id.image_go_to_exercise, "field 'imageGoToExercise'");
        // The typed lookup also casts to TextView, so a view of another class under this id fails
        // here instead of at first use.
        target.textListenAgain = Utils.findRequiredViewAsType(view, R.id.text_listen_again, "field 'textListenAgain'", TextView.class);
        target.textGoToExercise = Utils.findRequiredViewAsType(view, R.id.text_go_to_exercise, "field 'textGoToExercise'", TextView.class);
        target.textVote = Utils.findRequiredViewAsType(view, R.id.text_vote, "field 'textVote'", TextView.class);
        target.buttonLike = Utils.findRequiredViewAsType(view, R.id.button_like, "field 'buttonLike'", ImageButton.class);
        target.buttonDislike = Utils.findRequiredViewAsType(view, R.id.button_dislike, "field 'buttonDislike'", ImageButton.class);
        target.layoutVotePart = Utils.findRequiredView(view, R.id.layout_vote_part, "field 'layoutVotePart'");
        target.layoutGratitudePart = Utils.findRequiredView(view, R.id.layout_gratitude_part, "field 'layoutGratitudePart'");
    }

    @Override
    public void unbind() {
        VoteActivity target = this.target;
        // On a second call target was already cleared below, so this throws rather than writing
        // nulls a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view hierarchy while
        // the activity object itself may live on.
        target.buttonListenAgain = null;
        target.buttonGoToExercise = null;
        target.imageListenAgain = null;
        target.imageGoToExercise = null;
        target.textListenAgain = null;
        target.textGoToExercise = null;
        target.textVote = null;
        target.buttonLike = null;
        target.buttonDislike = null;
        target.layoutVotePart = null;
        target.layoutGratitudePart = null;
    }
}
