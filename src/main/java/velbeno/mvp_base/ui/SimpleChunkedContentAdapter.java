/*
 * Keeps content in its own list. replace copies the new list and refreshes all rows. addToEnd
 * takes a full list whose first items are the ones already held and appends only the rest.
 */
package velbeno.mvp_base.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleChunkedContentAdapter<T, VH extends RecyclerView.ViewHolder>
        extends ChunkedContentAdapter<T, VH> {
    protected List<T> content = new ArrayList<>();

    @Override
    public int getItemCount() {
        return content.size();
    }

    @Override
    public void replace(List<T> newContent) {
        content.clear();
        content.addAll(newContent);
        notifyDataSetChanged();
    }

    @Override
    public void addToEnd(List<T> newContent) {
        int oldSize = content.size();
        // Example: with 20 items held and 30 given, items 20 to 29 are copied and an insert of 10
        // at position 20 is notified. A list shorter than the one held makes subList throw.
        content.addAll(newContent.subList(oldSize, newContent.size()));
        notifyItemRangeInserted(oldSize, newContent.size() - oldSize);
    }

    public void clear() {
        content.clear();
        notifyDataSetChanged();
    }
}
