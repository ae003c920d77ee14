/*
 * Lists exercise questions as text rows. Each row inflates item_question_simple and shows the
 * question of the ExerciseInfo at its position in the content list held by the base adapter.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import velbeno.listening.R;
import velbeno.listening.modules.AudioFiles.model.ExerciseInfo;
import velbeno.mvp_base.ui.SimpleChunkedContentAdapter;

public class QuestionsAdapter extends SimpleChunkedContentAdapter<ExerciseInfo, QuestionsAdapter.QuestionViewHolder> {

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_simple, parent, false);
        return new QuestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        // The content list comes from SimpleChunkedContentAdapter; QuestionsFragment fills it
        // through replace.
        holder.textView.setText(content.get(position).getQuestion());
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id text, or setText in onBindViewHolder
            // fails.
            textView = itemView.findViewById(R.id.text);
        }
    }
}
