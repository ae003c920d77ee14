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

    // Passes the observable on unchanged, as the use case's flatMap step does.
    @Override
    public final Object apply(Object originalObservable) throws Exception {
        return (Observable) originalObservable;
    }
}
