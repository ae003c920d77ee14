/*
 * Shows audio files in a RecyclerView and marks one selected row with a dark overlay and a play,
 * pause or loading indicator. The host calls switchActiveItem to choose the selected file, then
 * setPlaying, setPaused or setLoading to change its status. Each of these finds the file's
 * position and posts a STATUS payload, so only the overlay and indicator views are redrawn, not
 * the text and cover. A full bind (payload ALL, or the plain two-argument bind) also fills the
 * texts and cover and sets a click listener that reports to the AudioListListener. Every bind
 * reads the shared selectedItem, isPlaying and isLoading.
 */
package velbeno.listening.modules.AudioFiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;

import velbeno.listening.R;
import velbeno.listening.common.FacadeCommon;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.mvp_base.ui.SimpleChunkedContentAdapter;

public class AudioListAdapter extends SimpleChunkedContentAdapter<AudioFile, AudioListAdapter.AudioViewHolder> {

    private AudioListListener listener;
    private LayoutInflater layoutInflater;
    /**
     * The one file drawn with the overlay and status icon. While it is null, no row is marked.
     */
    private AudioFile selectedItem;
    /**
     * Picks the pause icon (true) or the play icon (false), but only while isLoading is false,
     * because loading shows the progress view instead.
     */
    private boolean isPlaying;
    private boolean isLoading;

    public AudioListAdapter(Context context, AudioListListener listener) {
        super();
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * If the item is not in the list, nothing is redrawn. Otherwise updateType is posted as the
     * payload that the three-argument onBindViewHolder reads.
     */
    private void updateItem(AudioFile item, UpdateType updateType) {
        Optional<Integer> position = getPosition(item);
        if (!position.isPresent()) return;
        notifyItemChanged(position.get(), updateType);
    }

    /**
     * ALL rebinds the whole row, including a new cover image request. STATUS refreshes only the
     * overlay, status icon and progress.
     */
    enum UpdateType {
        ALL, STATUS
    }

    public interface AudioListListener {
        void onAudioFileClicked(AudioFile audioFile, int position);
    }

    /**
     * Linear search using equals, so if two entries are equal the first one's position is
     * returned.
     */
    private Optional<Integer> getPosition(AudioFile audioFile) {
        for (int i = 0; i < content.size(); ++i) {
            if (content.get(i).equals(audioFile)) {
                return Optional.of(i);
            }
        }
        return Optional.empty();
    }

    public void setPlaying() {
        isLoading = false;
        isPlaying = true;
        updateItem(selectedItem, UpdateType.STATUS);
    }

    public void setPaused() {
        isLoading = false;
        isPlaying = false;
        updateItem(selectedItem, UpdateType.STATUS);
    }

    /**
     * setLoading(false) leaves isPlaying unchanged, so the row returns to whichever play or pause
     * icon applied before loading started.
     */
    public void setLoading(boolean show) {
        isLoading = show;
        updateItem(selectedItem, UpdateType.STATUS);
    }

    /**
     * The previous file is redrawn so its overlay is cleared, but not when it equals the new one,
     * which avoids notifying the same row twice. Example: A is selected and B is clicked; A gets
     * STATUS and loses its overlay, then B gets STATUS and shows it.
     */
    public void switchActiveItem(AudioFile newActiveItem) {
        AudioFile lastActiveItem = selectedItem;
        selectedItem = newActiveItem;
        if (lastActiveItem != null && !lastActiveItem.equals(newActiveItem)) {
            updateItem(lastActiveItem, UpdateType.STATUS);
        }
        updateItem(selectedItem, UpdateType.STATUS);
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_item_audio_file, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        // just in case - full update
        holder.bind(content.get(position), position, UpdateType.ALL);
    }

    /**
     * RecyclerView can merge several payloads into one bind, so a single ALL among them forces a
     * full bind. For example, [STATUS, ALL] gives ALL and [STATUS, STATUS] gives STATUS.
     */
    private boolean atLeastOneFullUpdate(List<Object> payloads) {
        for (Object payload: payloads) {
            if (payload.equals(UpdateType.ALL)) return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list is a request for a normal bind, so it goes through the superclass
        // path.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bind(content.get(position), position, atLeastOneFullUpdate(payloads) ? UpdateType.ALL : UpdateType.STATUS);
        }
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView categoryText;
        TextView nameText;
        TextView descriptionText;
        TextView durationText;
        ImageView statusImage;
        View blackLayer;
        View progress;

        AudioViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.image_cover);
            categoryText = itemView.findViewById(R.id.text_category);
            nameText = itemView.findViewById(R.id.text_name);
            descriptionText = itemView.findViewById(R.id.text_description);
            durationText = itemView.findViewById(R.id.text_length);
            statusImage = itemView.findViewById(R.id.image_audio_status);
            blackLayer = itemView.findViewById(R.id.view_black_layer);
            progress = itemView.findViewById(R.id.progress_audio_load);
        }

        /**
         * The text, cover and listener block runs only for ALL. The status block below runs for
         * both types.
         */
        void bind(AudioFile audioFile, int position, UpdateType updateType) {
            if (updateType == UpdateType.ALL) {
                // Stored seconds are turned into milliseconds before formatting, e.g. 90 becomes
                // 90000.
                durationText.setText(FacadeCommon.getDateFromMillis(TimeUnit.SECONDS.toMillis(audioFile.getDurationInSeconds())));
                descriptionText.setText(audioFile.getDescription());
                nameText.setText(audioFile.getTitle());
                // Only the first tag's title is shown. With no tags, the no-category string is
                // shown.
                if (!audioFile.getTags().isEmpty()) {
                    categoryText.setText(audioFile.getTags().get(0).title);
                } else {
                    categoryText.setText(R.string.no_category);
                }
                // The placeholder stays in the view until the bitmap has loaded.
                BitmapRequestBuilder glideRequest = Glide.with(coverImage.getContext()).load(audioFile.getImageFileUrl()).asBitmap();
                glideRequest.priority(Priority.HIGH);
                glideRequest.centerCrop();
                glideRequest.placeholder(R.drawable.ic_player_cover);
                glideRequest.into(coverImage);

                // The lambda captures the file and position from the last full bind, and STATUS
                // binds do not replace it.
                itemView.setOnClickListener(view -> {
                    listener.onAudioFileClicked(audioFile, position);
                });
            }
            // Rows are recycled, so the else branch must hide all three indicator views. Otherwise
            // a reused row could keep a previous item's overlay.
            if (selectedItem != null && selectedItem.equals(audioFile)) {
                blackLayer.setVisibility(View.VISIBLE);
                if (!isLoading) {
                    progress.setVisibility(View.GONE);
                    statusImage.setVisibility(View.VISIBLE);
                    if (isPlaying) {
                        statusImage.setImageResource(R.drawable.ic_pause_white);
                    } else {
                        statusImage.setImageResource(R.drawable.ic_play_white);
                    }
                } else {
                    statusImage.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                }
            } else {
                blackLayer.setVisibility(View.GONE);
                statusImage.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        }
    }
}
