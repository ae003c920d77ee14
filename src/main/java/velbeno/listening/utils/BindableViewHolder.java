package velbeno.listening.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that shows one item at its adapter position.
 */
public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {

    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position);
}
