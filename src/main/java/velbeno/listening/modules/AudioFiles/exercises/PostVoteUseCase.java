/*
 * Posts a like or dislike for the audio player's current file. The API call is chosen only when
 * the observable is subscribed, because the file is read inside fromCallable; flatMap then
 * flattens the chosen call, and each emission becomes true. With no current file it completes
 * without a value. The flag usefulOrInteresting picks the reason string: true sends "useful",
 * false sends "interesting".
 */
package velbeno.listening.modules.AudioFiles.exercises;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import velbeno.listening.modules.AudioFiles.model.ApiVoteParams;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.network.ListeningApi;

import various.apps.rx_usecases.SerialUseCase;

public class PostVoteUseCase extends SerialUseCase<Boolean, PostVoteUseCase.Arguments> {
    private AudioPlayer audioPlayer;
    private ListeningApi listeningApi;

    public PostVoteUseCase(Scheduler targetScheduler, Scheduler processScheduler,
                           AudioPlayer audioPlayer,
                           ListeningApi listeningApi) {
        super(targetScheduler, processScheduler);
        this.audioPlayer = audioPlayer;
        this.listeningApi = listeningApi;
    }


    @Override
    protected Observable<Boolean> getObservable(Arguments argument) {
        return Observable
                .fromCallable(() -> {
                    AudioFile af = audioPlayer.getCurrentAudioFile();
                    // no current audio file, nothing to vote for
                    if (af == null) {
                        // The empty observable is flattened by flatMap, so the stream completes
                        // with no true emitted.
                        return Observable.empty();
                    }
                    switch (argument.likeOrDislike) {
                        case LIKE:
                            return listeningApi.postLike(af.getId(),
                                    new ApiVoteParams(argument.usefulOrInteresting ?
                                    "useful" : "interesting")
                            );
                        // Any value other than LIKE falls through to the dislike call.
                        default:
                            return listeningApi.postDislike(af.getId(),
                                    new ApiVoteParams(argument.usefulOrInteresting ?
                                            "useful" : "interesting")
                            );
                    }
                }).flatMap(o -> o)
                .map(i -> true);
    }


    public enum LikeOrDislike {
        LIKE,
        DISLIKE
    }

    /**
     * An immutable pair of the vote kind and the reason flag, passed to getObservable.
     */
    public static class Arguments {
        public final LikeOrDislike likeOrDislike;
        public final boolean usefulOrInteresting;

        public Arguments(LikeOrDislike likeOrDislike, boolean usefulOrInteresting) {
            this.likeOrDislike = likeOrDislike;
            this.usefulOrInteresting = usefulOrInteresting;
        }
    }
}
