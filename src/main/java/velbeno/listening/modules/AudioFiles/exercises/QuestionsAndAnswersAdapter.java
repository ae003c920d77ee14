/*
 * RecyclerView adapter that shows a flat list of question and answer rows, where answers are
 * grouped by their exercise index. getItemViewType maps each item class to a number,
 * onCreateViewHolder turns that number into a layout and holder, and onBindViewHolder hands the
 * item to the holder's bind. Switchable answers act as single choice within an exercise, and
 * checkable answers act as multiple choice. Each click updates the item's checked state and
 * reports to the listener whether the answer or group is correct. The displayResults flag, which
 * the inner holders read, turns off clicks and recolours answers to show right and wrong;
 * setAnswers restores checked state from row positions.
 */
package velbeno.listening.modules.AudioFiles.exercises;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.Set;

import velbeno.listening.R;
import velbeno.listening.modules.AudioFiles.model.CheckableAnswerItem;
import velbeno.listening.modules.AudioFiles.model.QuestionItem;
import velbeno.listening.modules.AudioFiles.model.QuestionOrAnswerItem;
import velbeno.listening.modules.AudioFiles.model.SwitchableAnswerItem;
import velbeno.listening.utils.BindableViewHolder;
import velbeno.mvp_base.ui.SimpleChunkedContentAdapter;

public class QuestionsAndAnswersAdapter extends SimpleChunkedContentAdapter<QuestionOrAnswerItem, BindableViewHolder> {

    /**
     * Called once for each answer click, from updateSwitchableGroup or updateCheckable.
     */
    private OnAnswerClickedListener onAnswerClickedListener;
    /**
     * While true, answer rows are not clickable and are coloured by correctness; it is changed
     * only through setDisplayResults, which rebinds every row.
     */
    private boolean displayResults;

    public QuestionsAndAnswersAdapter(OnAnswerClickedListener onAnswerClickedListener) {
        this.onAnswerClickedListener = onAnswerClickedListener;
    }

    /**
     * The returned numbers must match the cases in onCreateViewHolder, and an item of any other
     * class throws here, so adding a new item kind means changing both methods.
     */
    @Override
    public int getItemViewType(int position) {
        QuestionOrAnswerItem item = content.get(position);

        if (item instanceof QuestionItem)
            return 0;

        if (item instanceof SwitchableAnswerItem)
            return 1;

        if (item instanceof CheckableAnswerItem)
            return 2;

        throw new RuntimeException("Element of a wrong type: " + item.getClass().getSimpleName());

    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        BindableViewHolder vh;

        switch (viewType) {
            case 0: {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_question, parent, false);
                vh = new QuestionViewHolder(v);
                break;
            }
            case 1: {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_switchable_answer, parent, false);
                vh = new SwitchableAnswerViewHolder(v);
                break;
            }
            case 2: {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_checkable_answer, parent, false);

                vh = new CheckableAnswerViewHolder(v);
                break;
            }
            default:
                throw new RuntimeException("Element of a wrong type");
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(content.get(position), position);
    }

    /**
     * Makes the clicked row the only checked switchable answer among the rows with this exercise
     * index. It scans the whole content, refreshes only the rows whose state changed, and reports
     * once. Example: exercise 2 has switchable rows 5, 6 and 7, and row 6 is checked; a click on 7
     * unchecks 6 and checks 7, notifies rows 6 and 7, and calls the listener with (2, 7, true,
     * isCorrect of row 7).
     */
    private void updateSwitchableGroup(int exerciseSetPosition, int adapterPosition) {
        SwitchableAnswerItem switchable;
        QuestionOrAnswerItem item;
        for (int i = 0; i < content.size(); i++) {
            item = content.get(i);
            if (item.getExerciseIndex() == exerciseSetPosition && item instanceof SwitchableAnswerItem) {
                switchable = (SwitchableAnswerItem) item;
                boolean checked = i == adapterPosition;
                if (switchable.isChecked() != checked) {
                    switchable.setChecked(checked);
                    notifyItemChanged(i);
                }
                if (checked) {
                    // Here isChecked() is true, so the last argument comes down to whether the
                    // chosen answer is the correct one.
                    onAnswerClickedListener.onAnswerClicked(exerciseSetPosition, adapterPosition, switchable.isChecked(), switchable.isChecked() == switchable.isCorrect());
                }
            }
        }
    }

    /**
     * The checkbox has already toggled itself on click, so only the model is updated and no row
     * refresh is requested. The reported correctness covers the whole exercise, not just this row.
     */
    private void updateCheckable(int exerciseSetPosition, int adapterPosition, boolean checked) {
        CheckableAnswerItem item = (CheckableAnswerItem) content.get(adapterPosition);
        item.setChecked(checked);
        onAnswerClickedListener.onAnswerClicked(exerciseSetPosition, adapterPosition, checked, isCheckableGroupCorrect(exerciseSetPosition));
    }

    /**
     * A group counts as correct only when every checkable answer of the exercise has a checked
     * state equal to its correct flag. Example: if rows 3 and 4 are correct, checking only row 3
     * gives false until row 4 is checked too. With no checkable rows for the index it returns
     * true.
     */
    private boolean isCheckableGroupCorrect(int exerciseSetPosition) {
        QuestionOrAnswerItem item;
        for (int i = 0; i < content.size(); i++) {
            item = content.get(i);
            if (item.getExerciseIndex() == exerciseSetPosition && item instanceof CheckableAnswerItem) {
                CheckableAnswerItem checkable = (CheckableAnswerItem) item;
                if (checkable.isChecked() != checkable.isCorrect())
                    return false;
            }
        }
        return true;
    }

    /**
     * Rebinding all rows makes each holder reapply its clickability, colours and icons for the new
     * mode.
     */
    public void setDisplayResults(boolean displayResults) {
        this.displayResults = displayResults;
        notifyDataSetChanged();
    }

    /**
     * Each value is a row position in content. The method only checks items and never unchecks
     * them, and question rows at those positions are ignored.
     */
    public void setAnswers(Set<Integer> answers) {
        QuestionOrAnswerItem item;
        for (Integer answer : answers) {
            item = content.get(answer);
            if (item instanceof SwitchableAnswerItem) {
                ((SwitchableAnswerItem) item).setChecked(true);
            } else if (item instanceof CheckableAnswerItem) {
                ((CheckableAnswerItem) item).setChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Plain text holder for question rows; textView is protected so that the answer holders can
     * reuse it.
     */
    public static class QuestionViewHolder extends BindableViewHolder<QuestionOrAnswerItem> {

        protected TextView textView;

        public QuestionViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
        }

        @Override
        public void bind(QuestionOrAnswerItem rawItem, int position) {
            QuestionItem item = (QuestionItem) rawItem;
            textView.setText(item.getText());
        }
    }

    /**
     * Inner rather than static, so that bind and the click handler can read this adapter's
     * displayResults and content.
     */
    public class SwitchableAnswerViewHolder extends QuestionViewHolder {

        public SwitchableAnswerViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(QuestionOrAnswerItem rawItem, int adapterPosition) {
            SwitchableAnswerItem item = (SwitchableAnswerItem) rawItem;
            textView.setText(item.getText());
            // Every branch below sets text colour, alpha and background, because a recycled view
            // keeps the values of the row it showed before.
            itemView.setClickable(!displayResults);

            if (!displayResults) {
                textView.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                textView.setAlpha(1f);
                // The listener uses the position captured at bind time. In result mode no new
                // listener is set, and the setClickable(false) above is what stops clicks.
                itemView.setOnClickListener(v -> {
                    int exerciseSetPosition = content.get(adapterPosition).getExerciseIndex();
                    updateSwitchableGroup(exerciseSetPosition, adapterPosition);
                });
                // The chosen answer is marked in the accent colour that a checked box shows.
                itemView.setBackgroundColor(itemView.getResources().getColor(item.isChecked()
                        ? R.color.colorAccent : android.R.color.transparent));
            } else if (item.isChecked()) {
                textView.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                textView.setAlpha(1f);
                if (item.isCorrect()) {
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.colorGreenLight));
                } else {
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.colorRed));
                }
            } else {
                // An unchosen correct answer is shown in turquoise so the missed answer is
                // visible, while the other unchosen answers are dimmed.
                if (displayResults && item.isCorrect()) {
                    textView.setTextColor(itemView.getResources().getColor(R.color.color_turquoise));
                    textView.setAlpha(1f);
                } else {
                    textView.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                    textView.setAlpha(0.3f);
                }
                // Clears any accent, green or red background left on the recycled view.
                itemView.setBackgroundColor(itemView.getResources().getColor(android.R.color.transparent));
            }
        }
    }

    public class CheckableAnswerViewHolder extends QuestionViewHolder {

        AppCompatCheckBox checkBox;

        public CheckableAnswerViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox);

        }

        @Override
        public void bind(QuestionOrAnswerItem rawItem, int position) {
            CheckableAnswerItem item = (CheckableAnswerItem) rawItem;
            textView.setText(item.getText());
            // setChecked does not fire the OnClickListener, so binding never reports a click to
            // the listener.
            checkBox.setChecked(item.isChecked());

            textView.setClickable(!displayResults);
            checkBox.setClickable(!displayResults);

            if (!displayResults) {
                // A tap on the text is forwarded to the checkbox, so it toggles and runs the same
                // handler as a direct tap.
                textView.setOnClickListener(v -> checkBox.performClick());
                checkBox.setOnClickListener(v -> {
                    int exerciseSetPosition = content.get(position).getExerciseIndex();
                    // isChecked is read after the click has toggled the box, so it gives the new
                    // state.
                    updateCheckable(exerciseSetPosition, position, checkBox.isChecked());
                });
                textView.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                textView.setAlpha(1f);

                // Resets the icon, because a recycled view may still show the right or wrong
                // drawable.
                checkBox.setButtonDrawable(R.drawable.checkbox_exercise_regular);
            } else { //display results is switched on
                // A checked answer is shown green with the right icon when it is correct, and
                // dimmed with the wrong icon when it is not.
                if (item.isChecked()) {
                    // Если ответ правильный
                    if (item.isCorrect()) {
                        textView.setAlpha(1f);
                        textView.setTextColor(itemView.getResources().getColor(R.color.colorGreenLight));
                        checkBox.setButtonDrawable(R.drawable.checkbox_right);
                    }
                    // Если ответ неправильный
                    else {
                        textView.setAlpha(0.3f);
                        textView.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                        checkBox.setButtonDrawable(R.drawable.checkbox_wrong);
                    }
                } else {
                    // An unchecked correct answer stays fully opaque as a hint, while unchecked
                    // wrong answers are dimmed.
                    textView.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                    if (item.isCorrect()) {
                        textView.setAlpha(1f);
                    } else {
                        textView.setAlpha(0.3f);
                    }
                    checkBox.setButtonDrawable(R.drawable.checkbox_exercise_regular);
                }
            }

        }
    }

    /**
     * For switchable rows, correct tells whether the chosen answer is right; for checkable rows,
     * it tells whether the whole exercise group matches.
     */
    public interface OnAnswerClickedListener {
        void onAnswerClicked(int exerciseSetPosition, int innerAdapterPosition, boolean checked, boolean correct);
    }
}
