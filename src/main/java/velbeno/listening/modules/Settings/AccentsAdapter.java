/*
 * Shows selectable accents as rows, each with a checkbox and a name. Taps on a row are reported to
 * an OnAccentCheckListener as the accent id and its new checked state. setSelection pushes a set
 * of included ids into the items and redraws the list.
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
import velbeno.listening.modules.Settings.model.SelectableAccent;
import velbeno.mvp_base.ui.SimpleChunkedContentAdapter;

public class AccentsAdapter extends SimpleChunkedContentAdapter<SelectableAccent, AccentsAdapter.AccentViewHolder> {
    private LayoutInflater layoutInflater;

    private OnAccentCheckListener onAccentCheckListener;

    public AccentsAdapter(Context context, OnAccentCheckListener onAccentCheckListener) {
        layoutInflater = LayoutInflater.from(context);
        this.onAccentCheckListener = onAccentCheckListener;
    }

    @NonNull
    @Override
    public AccentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(
                R.layout.item_checkable_with_name,
                parent,
                false
        );

        return new AccentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccentViewHolder holder, int position) {
        // The item list comes from the SimpleChunkedContentAdapter base class.
        SelectableAccent accent = content.get(position);

        holder.accentNameView.setText(accent.title);

        holder.accentCheckBox.setChecked(accent.isSelected());
        FormatUtils.setTextFormat(holder.itemView.getContext(), holder.accentNameView, accent.isSelected());
        // The listener is replaced on every bind. A recycled holder therefore reports the id of
        // the accent bound most recently. Clicking does not change the item's selected flag; that
        // flag changes only through setSelection.
        holder.accentCheckBox.setOnClickListener(view -> {
            onAccentCheckListener.onCheck(accent.id, holder.accentCheckBox.isChecked());
            FormatUtils.setTextFormat(holder.itemView.getContext(), holder.accentNameView, holder.accentCheckBox.isChecked());
        });
    }

    /**
     * Сделать отметки на выбор акцентов
     * @param includedAccentsIds ids выбранных акцентов
     */
    public void setSelection(Set<Integer> includedAccentsIds) {
        // Each item becomes selected exactly when its id is in the set. For ids 1, 2, 3 and the
        // set {2}, only accent 2 is checked, and an empty set clears them all.
        StreamSupport.stream(content)
                .forEach(accent -> accent.setSelected(includedAccentsIds.contains(accent.id)));
        // Redraws every row, because any number of items may have changed state.
        notifyDataSetChanged();
    }

    public static class AccentViewHolder extends RecyclerView.ViewHolder {
        TextView accentNameView;
        CheckBox accentCheckBox;

        public AccentViewHolder(@NonNull View itemView) {
            super(itemView);

            accentNameView = itemView.findViewById(R.id.text_item_name);
            accentCheckBox = itemView.findViewById(R.id.checkbox_item);

            // Tapping the name toggles the checkbox first and then triggers the checkbox's click
            // listener. The listener reads isChecked after the toggle, so the name path and the
            // checkbox path report the same new state.
            accentNameView.setOnClickListener(view -> {
                accentCheckBox.setChecked(!accentCheckBox.isChecked());
                accentCheckBox.callOnClick();
            });
        }
    }

    /**
     * Callback receiving an item id and its checked state after a tap; LevelsAdapter uses it for
     * level ids as well.
     */
    public interface OnAccentCheckListener {
        void onCheck(int accentId, boolean isChecked);
    }
}
