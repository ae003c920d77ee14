package velbeno.listening.modules.AudioFiles.exercises;

/**
 * LOADING shows a spinner, while PLAY and PAUSE set the button's icon and action.
 */
public enum ExercisesContract$PlayButtonState {
        PLAY,
        PAUSE,
        LOADING
    }
