/*
 * Rx mapping step that takes an emitted list, clears the answers held by the use case as a side
 * effect, and emits the same list object.
 */
package velbeno.listening.modules.AudioFiles.exercises;

import io.reactivex.functions.Function;

import java.util.List;

public final class ExercisesResultMapper implements Function {
    public final GetExercisesUseCase getExercisesUseCase;

    public ExercisesResultMapper(GetExercisesUseCase getExercisesUseCase) {
        this.getExercisesUseCase = getExercisesUseCase;
    }

    // Clears the use case's answers and passes the list on unchanged.
    @Override
    public final Object apply(Object result) {
        // A value that is not a List makes this cast throw, which fails the stream.
        List exercises = (List) result;
        this.getExercisesUseCase.clearAnswers();
        return exercises;
    }
}
