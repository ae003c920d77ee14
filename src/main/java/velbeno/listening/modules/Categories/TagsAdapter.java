/*
 * Renders each SelectableAudioTag as a text chip styled by its selected flag, and reports chip
 * clicks with the tag and its position. The content list comes from the base adapter. setSelected
 * changes one item's flag in place and asks for a rebind, which applies the matching style again.
 */
package velbeno.listening.modules.Categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import velbeno.listening.R;
import velbeno.listening.modules.Categories.model.AudioTag;
import velbeno.listening.modules.Categories.model.SelectableAudioTag;
import velbeno.mvp_base.ui.SimpleChunkedContentAdapter;

public class TagsAdapter extends SimpleChunkedContentAdapter<SelectableAudioTag, TagsAdapter.TagViewHolder> {

    private LayoutInflater layoutInflater;
    private onTagClickListener onTagClickListener;

    public TagsAdapter(Context context, onTagClickListener onTagClickListener) {
        layoutInflater = LayoutInflater.from(context);
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_tag, parent, false);
        return new TagViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // Selected chips get the active background and white text, and others get the alternate
        // background and accent text; both branches set both properties, so a recycled holder
        // never keeps the previous item's style.
        SelectableAudioTag tag = content.get(position);

        if (tag.isSelected()) {
            holder.tagNameView.setBackgroundResource(R.drawable.button_dodger_blue_active);
            holder.tagNameView.setTextColor(holder.itemView.getResources().getColor(R.color.colorWhite));
        } else {
            holder.tagNameView.setBackgroundResource(R.drawable.button_dodger_blue_different);
            holder.tagNameView.setTextColor(holder.itemView.getResources().getColor(R.color.colorAccent));
        }

        holder.tagNameView.setText(tag.title);

        // The position passed is the one from bind time, and the presenter uses it to index the
        // use case's tag list.
        holder.tagNameView.setOnClickListener(v -> {
            onTagClickListener.onClick(tag, position);
        });
    }

    public void setSelected(int position, boolean isSelected) {
        content.get(position).setSelected(isSelected);
        // notifyItemChanged rebinds only this row, so the new colours appear without redrawing the
        // whole list.
        notifyItemChanged(position);
    }

    /**
     * Caches the chip's TextView so binding skips a view lookup on each call.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder {

        TextView tagNameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagNameView = itemView.findViewById(R.id.text_tag_name);
        }

    }

    public interface onTagClickListener {
        void onClick(AudioTag tag, int position);
    }

}
