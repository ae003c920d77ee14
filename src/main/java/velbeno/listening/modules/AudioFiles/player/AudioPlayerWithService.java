/*
 * Plays an audio file made of several parts through one ExoPlayer, one part at a time. It
 * publishes the file, state, part changes and duration readiness through BehaviorSubjects, so late
 * subscribers get the latest value. loadTrack resets per-file state, reads every part's duration
 * on an io thread, and only then prepares the current part. The listener moves to the next part
 * when one ends, or stops and rewinds. Positions within a part convert to positions in the whole
 * file by adding the durations of earlier parts, and a one-second timer started on PLAY enforces
 * play spans.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.util.Pair;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.model.AudioPart;
import velbeno.listening.modules.AudioFiles.model.SubtitlesIds;

public class AudioPlayerWithService implements AudioPlayer{

    /**
     * Created once in the constructor and prepared again with a new source for each part.
     */
    private SimpleExoPlayer player;
    private Context context;
    /**
     * getCurrentAudioFile reads its latest value, so it is null until the first loadTrack.
     */
    private final BehaviorSubject<AudioFile> currentFileSubject = BehaviorSubject.create();
    /**
     * Holds the last published state; announceState and changeState compare against it, so a
     * repeated state is neither published nor acted on twice.
     */
    private final BehaviorSubject<PlayerState> playerStateSubject = BehaviorSubject.create();
    /**
     * Receives the file id and part id each time loadPart prepares a part.
     */
    private final BehaviorSubject<SubtitlesIds> partChangingSubject = BehaviorSubject.create();
    /**
     * Set to false at the start of each loadTrack and to true once all durations have been read;
     * getDurationsObservable passes on only the true values.
     */
    private final BehaviorSubject<Boolean> gotDurationsSubject = BehaviorSubject.create();
    private BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * The source last passed to prepare, which retryPart reuses; loadTrack sets it to null so a
     * retry cannot replay the previous file.
     */
    private MediaSource lastMediaSource;

    private DataSource.Factory mediaDataSourceFactory;
    private ExtractorsFactory extractorsFactory;
    /**
     * Zero-based index into currentAudioParts and key into partsDuration.
     */
    private int currentAudioPart;
    private List<AudioPart> currentAudioParts = new ArrayList<>();
    /**
     * Maps each part index to its duration in milliseconds. It is filled from file metadata after
     * loadTrack, and the current part's entry is overwritten with the player's own duration
     * whenever the player becomes ready.
     */
    private Map<Integer, Long> partsDuration = new HashMap<>();
    /**
     * True only after a part ended while playing with no next part to move to; PLAY and STOP clear
     * it.
     */
    private volatile boolean playFinished = false;
    /**
     * Start and end pairs, in milliseconds inside the current part, or null for regular play;
     * currentSpan indexes it.
     */
    private List<Pair<Long, Long>> spansToPlay;
    private int currentSpan;
    /**
     * A disposed SerialDisposable disposes anything set on it later, so every place that disposes
     * one replaces it with a new instance.
     */
    private SerialDisposable durationsSubscription = new SerialDisposable();
    private SerialDisposable spansControlSubscription = new SerialDisposable();
    private volatile boolean playNextPartsEnabled;
    /**
     * Allows one retry per failure; reset when the player reaches the ready state.
     */
    private boolean retriedAfterError;

    public AudioPlayerWithService(Context context) {
        this.context = context;
        initializePlayer();
    }

    private void initializePlayer() {
        AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        loadControl.shouldStartPlayback(0, false);

        // loadPart builds every part's source from this factory, which sends a user agent made
        // from the app package name.
        mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));
        extractorsFactory = new DefaultExtractorsFactory();


        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl, null);

        playFinished = false;
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {

                    case ExoPlayer.STATE_ENDED:
                        // Acts only if the part ended while playWhenReady was still true, that is,
                        // while playing.
                        if (player.getPlayWhenReady()){
                            // If a further part exists and switching is enabled, the next part
                            // loads and plays on, since playWhenReady stays true; otherwise the
                            // file counts as finished.
                            if (currentAudioPart < currentAudioParts.size() - 1) {
                                if (playNextPartsEnabled) {
                                    loadNextPart();
                                }
                                else {
                                    playFinished = true;
                                    player.setPlayWhenReady(false);
                                    announceState(PlayerState.STOP);
                                    // Reloading makes loadPart publish BUFFERING, and the paused
                                    // player then reports READY, so subscribers see STOP,
                                    // BUFFERING, then PAUSE. A later play then starts from the
                                    // beginning of the part.
                                    resetToPartStart();
                                }
                            }
                            else {
                                playFinished = true;
                                player.setPlayWhenReady(false);
                                announceState(PlayerState.STOP);
                                resetToPartStart();
                            }
                        }
                        break;

                    case ExoPlayer.STATE_READY:
                        retriedAfterError = false;
                        // The player's own duration replaces the metadata value for this part.
                        // Reaching ready also clears the retry flag, so a later error can retry
                        // again.
                        partsDuration.put(currentAudioPart, player.getDuration());
                        announceState(player.getPlayWhenReady() ? PlayerState.PLAY : PlayerState.PAUSE);
                        break;

                    case ExoPlayer.STATE_BUFFERING:
                        announceState(PlayerState.BUFFERING);
                        break;

                }
            }

            @Override
            public void onPositionDiscontinuity() {}

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Prepares the last source again once, without resetting position or state, so
                // playback resumes where it failed. A second failure before the part is ready
                // stops the player.
                if (retriedAfterError) {
                    changeState(PlayerState.STOP);
                } else {
                    retriedAfterError = true;
                    retryPart();
                }
            }
        });
    }

    /**
     * Publishes a state without touching the player.
     */
    private void announceState(PlayerState state){
        if (playerStateSubject.getValue() == state) return;
        playerStateSubject.onNext(state);
    }

    /**
     * Drives the player toward the requested state. PLAY and PAUSE only change playWhenReady, and
     * the listener publishes them when the player reports its state. STOP and BUFFERING are
     * published here directly.
     */
    public void changeState(PlayerState state){
        if (playerStateSubject.getValue() == state) return;

        switch (state){
            case PLAY:
                // A stopped player holds no source, so the last one is prepared again where it
                // stopped.
                if (playerStateSubject.getValue() == PlayerState.STOP) retryPart();
                playFinished = false;
                player.setPlayWhenReady(true);


                if (spansToPlay != null) {
                    // Starts only if spans are set when PLAY arrives. Every second, on the main
                    // thread, it compares the position with the end of the current span, so
                    // playback can run up to about a second past an end.
                    spansControlSubscription.set(
                            Observable.interval(1000, TimeUnit.MILLISECONDS)
                                    .timeInterval()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(timed -> {
                                        if (spansToPlay != null && !spansToPlay.isEmpty()) {
                                            // With spans (0, 5000) and (10000, 12000), a position
                                            // past 5000 jumps to 10000. Past 12000, the end of the
                                            // last span, the player pauses, returns to 0, and the
                                            // timer ends.
                                            if (player.getCurrentPosition() > spansToPlay.get(currentSpan).second) {
                                                if (currentSpan >= spansToPlay.size() - 1) {
                                                    pause();
                                                    seekInPartTo(spansToPlay.get(0).first);
                                                    currentSpan = 0;
                                                    spansControlSubscription.dispose();
                                                    spansControlSubscription = new SerialDisposable();
                                                } else {
                                                    currentSpan++;
                                                    seekInPartTo(spansToPlay.get(currentSpan).first);
                                                }
                                            }
                                        }
                                    }));
                }

                break;
            case PAUSE:
                player.setPlayWhenReady(false);
                break;
            case STOP:
                // A stop is not the end of the file.
                playFinished = false;
                // The stopped player goes idle, a state the listener ignores, so STOP is published
                // here.
                player.stop();
                announceState(state);
                break;
            case BUFFERING:
                announceState(state);
        }

    }

    public void seekInPartTo(long positionMS) {
        player.seekTo(positionMS);
    }

    /**
     * Before a duration is recorded for the current part, this falls back to the player, which
     * reports C.TIME_UNSET while the duration is unknown.
     */
    public long getCurrentPartDurationMS(){
        Long duration = partsDuration.get(currentAudioPart);
        return duration != null ? duration : player.getDuration();
    }

    public Observable<PlayerState> getPlayerStateObservable() {
        return playerStateSubject;
    }

    public Observable<SubtitlesIds> getPartChangingObservable(){
        return partChangingSubject;
    }

    /**
     * Checks only the current part, so it can be true while other durations are still being read.
     */
    public boolean isDurationLoaded() {
        return partsDuration.containsKey(currentAudioPart);
    }

    /**
     * If the duration metadata is missing, parseLong throws. That ends the whole duration read
     * with an error, which stops the player.
     */
    private long getDurationMSByUrl(String url) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            // Released in every case, including when setDataSource throws.
            retriever.release();
        }
    }

    public void loadTrack(AudioFile audioFile) {
        // Published first, so duration observers wait for the new file.
        gotDurationsSubject.onNext(false);

        // Reset before the file is announced, so its subscribers read the new file's first part.
        currentAudioPart = 0;
        currentFileSubject.onNext(audioFile);
        // With the player stopped and the last source dropped, an error or a PLAY before the first
        // part loads prepares nothing from the old file.
        player.stop();
        lastMediaSource = null;
        // Set now so the first part plays as soon as it is ready.
        player.setPlayWhenReady(true);
        changeState(PlayerState.BUFFERING);
        currentAudioParts.clear();
        currentAudioParts.addAll(audioFile.getFiles());
        partsDuration.clear();
        // Any duration read or span timer still running for the previous file is cancelled, so its
        // result cannot land in the new file's state.
        if (durationsSubscription.get() != null) {
            durationsSubscription.dispose();
            durationsSubscription = new SerialDisposable();
        }
        if (spansControlSubscription.get() != null) {
            spansControlSubscription.dispose();
            spansControlSubscription = new SerialDisposable();
        }

        // durations of all parts are read in the background before the first part starts
        durationsSubscription.set(Observable.range(0, audioFile.getFiles().size())
                .map(integer -> new Pair<>(integer, getDurationMSByUrl(currentAudioParts.get(integer).getUrl())))
                .collect(HashMap<Integer, Long>::new, (map, pair) -> map.put(pair.first, pair.second))
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // The durations are stored and announced before completion loads the part, so
                    // total positions and seeks already work when playback starts.
                    partsDuration.putAll(map);
                    gotDurationsSubject.onNext(true);
                }, e -> changeState(PlayerState.STOP), () -> {
                    // Prepares the part that loadTrack set to index 0. On an error the player
                    // stops instead, and no part is loaded.
                    loadPart(currentAudioParts.get(currentAudioPart).getUrl());
                }));

    }

    /**
     * Prepares the part with position and state reset, so it starts at 0. playWhenReady is kept,
     * so a player that was playing keeps playing.
     */
    void loadPart(String url){
        changeState(PlayerState.BUFFERING);
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), mediaDataSourceFactory, extractorsFactory, null, null);
        lastMediaSource = mediaSource;
        // Subscribers learn of the part before it is prepared, so currentAudioPart must already
        // point at it.
        partChangingSubject.onNext(new SubtitlesIds(getCurrentAudioFile().getId(), currentAudioParts.get(currentAudioPart).getId()));
        player.prepare(mediaSource, true, true);
    }

    /**
     * Has no bounds check of its own; the listener calls it only when a further part exists, and
     * isThereNextPart offers other callers the same test.
     */
    public void loadNextPart(){

        currentAudioPart++;
        loadPart(currentAudioParts.get(currentAudioPart).getUrl());

    }

    /**
     * Keeps position and state; does nothing if no part has loaded since the last loadTrack.
     */
    void retryPart(){
        if (lastMediaSource != null) player.prepare(lastMediaSource, false, false);
    }

    /**
     * Used when a part ends without moving on: the part is prepared again and its position set to
     * 0.
     */
    void resetToPartStart(){
        loadPart(currentAudioParts.get(currentAudioPart).getUrl());
        seekInPartTo(0);
    }


    public void play(){
        changeState(PlayerState.PLAY);
    }

    public void pause(){
        changeState(PlayerState.PAUSE);
    }

    public void stop(){
        changeState(PlayerState.STOP);
    }

    /**
     * Span bounds are positions inside the current part. The timer only starts on the next play().
     * An empty list keeps the position, and playback then runs on as without spans.
     */
    public void setPlaySpans(List<Pair<Long, Long>> spansToPlay){
        this.spansToPlay = spansToPlay;
        currentSpan = 0;
        // The seek stays inside the current part. seekTo does not move while no duration is known,
        // so spans set that early start wherever the player is.
        if (spansToPlay.size() > 0)
            seekTo(spansToPlay.get(0).first,false);
    }

    /**
     * With the list null, a running span timer's callback does nothing, because it checks for null
     * first.
     */
    public void setRegularPlay(){
        this.spansToPlay = null;
        if (spansControlSubscription != null && spansControlSubscription.isDisposed()) {
            spansControlSubscription.dispose();
            spansControlSubscription = new SerialDisposable();
        }
    }

    public AudioFile getCurrentAudioFile(){
        return currentFileSubject.getValue();
    }

    public PlayerState getCurrentPlayerState(){
        return playerStateSubject.getValue();
    }

    public Observable<AudioFile> getCurrentAudioFileObservable() {
        return currentFileSubject;
    }

    /**
     * Clamps to 0, so callers never get a negative position.
     */
    public long getCurrentPositionInPartMS(){
        return Math.max(0L, player.getCurrentPosition());
    }

    /**
     * Because the subject keeps its latest value, a subscriber that arrives after the read gets
     * true at once.
     */
    public Observable<Boolean> getDurationsObservable(){
        return gotDurationsSubject.filter(b -> b);
    }

    public void seekTo(long positionMS, boolean fromTotal){
        if (partsDuration.size() == 0) {
            return;
        }

        if (!fromTotal){
            seekInPartTo(positionMS);
        }
        else {
            long paritialDuration;
            int partIndex = 0;
            // Subtracts whole parts while the position lies past them. With durations 60000 and
            // 90000, a position of 100000 passes part 0 and becomes 40000 in part 1. A position
            // equal to a part's duration stays at the end of that part.
            while (positionMS > partsDuration.get(partIndex) ) {
                paritialDuration = partsDuration.get(partIndex);
                partIndex++;
                positionMS -= paritialDuration;
            }
            if (partIndex == currentAudioPart){
                seekInPartTo(positionMS);
            }
            else{
                // Loading the other part resets its position to 0, and the offset is applied
                // afterwards.
                currentAudioPart = partIndex;
                loadPart(currentAudioParts.get(partIndex).getUrl());
                seekInPartTo(positionMS);
            }
        }
    }

    //предусмотреть что такое значение не может быть получено если mediaduration == null
    public long currentPartPositionToTotalPositionMS(long positionMS) {
        // Adds the durations of all earlier parts: 40000 in part 1, with part 0 at 60000, gives
        // 100000, the inverse of seekTo with fromTotal.
        for (int i = 0; i < currentAudioPart; i++) {
            positionMS += partsDuration.get(i);
        }
        return positionMS;
    }

    /**
     * Sums only the durations known so far, so before the read finishes the total may cover only
     * the current part, or be 0.
     */
    public long getTotalDurationMS(){
        long duration = 0L;
        for (Map.Entry<Integer, Long> entry : partsDuration.entrySet()) {
            duration += entry.getValue();
        }
        return duration;
    }

    /**
     * Same sum as currentPartPositionToTotalPositionMS, applied to the player's current position.
     */
    public long getTotalPositionMS(){
        long position = 0;
        for (int i = 0; i < currentAudioPart; i++) {
            position += partsDuration.get(i);
        }

        position += getCurrentPositionInPartMS();

        return position;
    }

    public boolean isPlayFinished(){
        return playFinished;
    }

    @Override
    public void enableSwitchToNextParts(boolean playNextPartsEnabled) {
        // The listener reads this each time a part ends while playing.
        this.playNextPartsEnabled = playNextPartsEnabled;
    }

    public boolean isThereNextPart(){
        return currentAudioPart < currentAudioParts.size() - 1;
    }

    public int getCurrentAudioPart(){
        return currentAudioPart;
    }
}
