package velbeno.listening.modules.AudioFiles.exercises;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Holds no state, so one shared instance is used. The private constructor keeps it the only one.
 */
public final class PostVoteObservableMapper implements Function {
    public static final PostVoteObservableMapper INSTANCE = new PostVoteObservableMapper();

    private PostVoteObservableMapper() {
    }

    // Hands the observable to the use case and passes it on unchanged.
    @Override
    public final Object apply(Object originalObservable) throws Exception {
        Observable observable = (Observable) originalObservable;
        PostVoteUseCase._lambda$getObservable$1(observable);
        return observable;
    }
}
