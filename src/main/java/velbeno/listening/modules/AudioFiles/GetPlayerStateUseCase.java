/*
 * Exposes the AudioPlayer's state stream as a use case with no parameter, so the presenter
 * receives play, pause, stop and buffering changes on the configured schedulers and can end the
 * subscription by stopping the use case.
 */
package velbeno.listening.modules.AudioFiles;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.AudioFiles.player.PlayerState;

import various.apps.rx_usecases.SerialUseCase;

public class GetPlayerStateUseCase extends SerialUseCase<PlayerState, Void> {

    private AudioPlayer audioPlayer;

    public GetPlayerStateUseCase(Scheduler targetScheduler, Scheduler processScheduler, AudioPlayer audioPlayer) {
        super(targetScheduler, processScheduler);
        this.audioPlayer = audioPlayer;
    }

    @Override
    protected Observable<PlayerState> getObservable(Void parameter) {
        return audioPlayer.getPlayerStateObservable();
    }
}
