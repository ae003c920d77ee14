/*
 * Shows selectable levels as checkbox rows labelled with each level's subtitle. Taps are reported
 * as the level id and its new checked state, and setSelection marks items from a set of included
 * ids. The structure matches AccentsAdapter, including the listener type.
 */
package velbeno.listening.modules.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import java8.util.stream.StreamSupport;

import velbeno.listening.R;
import velbeno.listening.modules.Settings.model.FormatUtils;
import velbeno.listening.modules.Settings.model.SelectableLevel;
import velbeno.mvp_base.ui.SimpleChunkedContentAdapter;

public class LevelsAdapter extends SimpleChunkedContentAdapter<SelectableLevel, LevelsAdapter.LevelViewHolder> {
    private LayoutInflater layoutInflater;

    /**
     * Reuses AccentsAdapter's listener interface; here the id passed to onCheck is a level id.
     */
    private AccentsAdapter.OnAccentCheckListener onLevelCheckListener;

    public LevelsAdapter(Context context, AccentsAdapter.OnAccentCheckListener onLevelCheckListener) {
        layoutInflater = LayoutInflater.from(context);
        this.onLevelCheckListener = onLevelCheckListener;
    }

    @NonNull
    @Override
    public LevelsAdapter.LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(
                R.layout.item_checkable_with_name,
                parent,
                false
        );

        return new LevelsAdapter.LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelsAdapter.LevelViewHolder holder, int position) {
        SelectableLevel level = content.get(position);

        // The row shows subtitle rather than title.
        holder.levelNameView.setText(level.subtitle);

        holder.levelCheckBox.setChecked(level.isSelected());
        FormatUtils.setTextFormat(holder.itemView.getContext(), holder.levelNameView, level.isSelected());
        // The listener is reassigned on each bind so that a recycled holder reports the level it
        // currently shows. The item's selected flag is not updated here; only setSelection changes
        // it.
        holder.levelCheckBox.setOnClickListener(view -> {
            onLevelCheckListener.onCheck(level.id, holder.levelCheckBox.isChecked());
            FormatUtils.setTextFormat(holder.itemView.getContext(), holder.levelNameView, holder.levelCheckBox.isChecked());
        });
    }

    /**
     * Сделать отметки на выбор уровней
     * @param includedLevelsIds ids уровней
     */
    public void setSelection(Set<Integer> includedLevelsIds) {
        // A level is selected exactly when its id is in the given set, so an empty set unchecks
        // every row; all rows are then redrawn.
        StreamSupport.stream(content)
                .forEach(level -> level.setSelected(includedLevelsIds.contains(level.id)));
        notifyDataSetChanged();
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView levelNameView;
        CheckBox levelCheckBox;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);

            levelNameView = itemView.findViewById(R.id.text_item_name);
            levelCheckBox = itemView.findViewById(R.id.checkbox_item);

            // Toggles the checkbox and then runs its click listener, so tapping the name behaves
            // like tapping the box.
            levelNameView.setOnClickListener(view -> {
                levelCheckBox.setChecked(!levelCheckBox.isChecked());
                levelCheckBox.callOnClick();
            });
        }
    }
}
