package velbeno.listening.modules.AudioFiles.exercises;

import io.reactivex.functions.Function;

import java.util.List;

import velbeno.listening.modules.AudioFiles.model.AudioFile;

/**
 * RxJava map step tied to one audio file, which it passes to the use case together with each
 * incoming list. Values that are not lists fail the cast.
 */
public final class ExercisesWithAudioMapper implements Function {
    public final GetExercisesUseCase getExercisesUseCase;
    public final AudioFile audioFile;

    public ExercisesWithAudioMapper(GetExercisesUseCase getExercisesUseCase, AudioFile audioFile) {
        this.getExercisesUseCase = getExercisesUseCase;
        this.audioFile = audioFile;
    }

    // Hands the audio file and list to the use case and passes the list on unchanged.
    @Override
    public final Object apply(Object result) {
        List exercises = (List) result;
        this.getExercisesUseCase.storeExercises(this.audioFile, exercises);
        return exercises;
    }
}
