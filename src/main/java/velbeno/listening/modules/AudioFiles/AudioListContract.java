/*
 * Declares what the audio list screen must show besides its chunked list of recordings: the
 * duration filter in one of four forms, chosen categories, playback state, the selected recording,
 * exercise availability, permission requests and mode selection.
 */
package velbeno.listening.modules.AudioFiles;

import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.Settings.model.DurationRange;
import velbeno.mvp_base.lce.LceChunkedView;

public interface AudioListContract {

    interface View extends LceChunkedView<AudioFile> {
        void showInactiveCategories();
        void showInactiveDuration();
        void showDurationPicker(DurationRange durationRange);
        void showDurationWithoutLimitation();
        /**
         * The limits taken here and by the next two methods are whole minutes, while
         * AudioFilesRequestParams holds duration bounds in seconds, so 5 minutes there is 300.
         */
        void showDurationLessThan(int minutes);
        void showDurationGreaterThan(int minutes);
        void showDurationBetween(int minutesMin, int minutesMax);
        void setSelectedCategories(int count);
        void setPlaying();
        void setPaused();
        void setLoading(boolean active);
        void setSelectedItem(AudioFile item);
        void setExercisesAvailable(boolean active);
        void clearList();
        void requestPermissionsIfNotCompletelyDeniedBefore(boolean alreadyAskedOnce);
        void showModeSelection(boolean show);
    }
}
