/*
 * Tells Dagger how to build the audio-list feature: the use cases, the presenters for the list,
 * player, questions, exercises and vote screens, the audio player, and the storages they read.
 * Each use case gets the Android main-thread scheduler and the RxJava io scheduler alongside its
 * data sources. Presenters are assembled from those use cases plus storages and the AudioPlayer.
 * No method carries a scope annotation, so Dagger calls a method again for every request and each
 * caller gets a new object, including a new in-memory storage.
 */
package velbeno.listening.modules.AudioFiles.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.common.storages.BooleanSharedPreferencesStorage;
import velbeno.listening.common.storages.EnumSharedPreferencesStorage;
import velbeno.listening.common.storages.InMemoryObjectStorage;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.AudioListPresenter;
import velbeno.listening.modules.AudioFiles.GetAudioListUseCase;
import velbeno.listening.modules.AudioFiles.GetPlayerStateUseCase;
import velbeno.listening.modules.AudioFiles.VotePresenter;
import velbeno.listening.modules.AudioFiles.exercises.ExercisesPresenter;
import velbeno.listening.modules.AudioFiles.exercises.GetExercisesUseCase;
import velbeno.listening.modules.AudioFiles.exercises.PostVoteUseCase;
import velbeno.listening.modules.AudioFiles.model.ExercisesForAudio;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.AudioFiles.player.AudioPlayerWithService;
import velbeno.listening.modules.AudioFiles.player.GetSubtitlesUseCase;
import velbeno.listening.modules.AudioFiles.player.PlayerPresenter;
import velbeno.listening.modules.AudioFiles.player.QuestionsPresenter;
import velbeno.listening.modules.Settings.model.DurationRange;
import velbeno.listening.network.ListeningApi;

@Module
public class AudioListModule {

    /***************
     * OBJECTS
     ***************/

    @Provides
    GetAudioListUseCase getAudioListUseCase(
            ListeningApi listeningApi,
            OneObjectStorage<DurationRange> durationStorage,
            OneObjectStorage<Set<Integer>> levelsStorage,
            OneObjectStorage<Set<Integer>> accentsStorage,
            OneObjectStorage<Set<Integer>> tagIdsStorage
    ) {
        // Both scheduler values are RxJava Schedulers, so only their position tells the
        // constructor which is the main thread and which is io. Every use case built in this
        // module receives them in this same order: main thread, then io.
        return new GetAudioListUseCase(
                AndroidSchedulers.mainThread(),
                Schedulers.io(),
                listeningApi,
                durationStorage,
                levelsStorage,
                accentsStorage,
                tagIdsStorage
        );
    }

    @Provides
    GetExercisesUseCase provideGetExercisesUseCase(
            ListeningApi listeningApi,
            AudioPlayer audioPlayer,
            OneObjectStorage<ExercisesForAudio> storage,
            OneObjectStorage<ListeningMode> listeningModeStorage
    ) {
        // storage is the ExercisesForAudio store from provideExercisesForAudioStorage. Because
        // that method is unscoped, each use case built here starts with its own empty in-memory
        // store.
        return new GetExercisesUseCase(
                AndroidSchedulers.mainThread(),
                Schedulers.io(),
                listeningApi,
                audioPlayer,
                storage,
                listeningModeStorage
        );
    }

    /***********
     * STORAGES
     ***********/

    @Provides
    OneObjectStorage<DurationRange> provideDurationRangeStorage() {
        // Nothing is put into this store, unlike the Boolean stores further down, which are seeded
        // with false before being returned.
        return new InMemoryObjectStorage<>();
    }

    @Provides
    OneObjectStorage<ExercisesForAudio> provideExercisesForAudioStorage() {
        return new InMemoryObjectStorage<>();
    }

    /**************
     * PRESENTERS
     **************/

    @Provides
    AudioListPresenter getAudioListPresenter(
            GetAudioListUseCase useCase,
            OneObjectStorage<DurationRange> durationStorage,
            OneObjectStorage<Set<Integer>> tagIdsStorage,
            OneObjectStorage<Long> lastFilterUpdateStorage,
            AudioPlayer audioPlayer,
            GetPlayerStateUseCase getPlayerStateUseCase,
            OneObjectStorage<Boolean> subtitlesStateStorage,
            AnalyticsManager analyticsManager,
            OneObjectStorage<ListeningMode> listeningModeStorage,
            OneObjectStorage<Boolean> listenAgainClickedStorage,
            OneObjectStorage<Boolean> askedForPhoneStatePermissionStorage
    ) {
        // Arguments pass straight through in the constructor's order. Several of them share the
        // type OneObjectStorage<Boolean>, so swapping two of them would still compile; keep the
        // order matched to the constructor.
        return new AudioListPresenter(useCase, durationStorage, tagIdsStorage, lastFilterUpdateStorage,
                audioPlayer, getPlayerStateUseCase, subtitlesStateStorage, analyticsManager, listeningModeStorage,
                listenAgainClickedStorage, askedForPhoneStatePermissionStorage);
    }

    @Provides
    PlayerPresenter getPlayerPresenter(
            GetPlayerStateUseCase getPlayerStateUseCase,
            GetSubtitlesUseCase getSubtitlesUseCase,
            GetExercisesUseCase getExercisesUseCase,
            OneObjectStorage<Boolean> subtitlesStateStorage,
            AudioPlayer audioPlayer,
            AnalyticsManager analyticsManager,
            OneObjectStorage<ListeningMode> listeningModeStorage,
            OneObjectStorage<Boolean> listenAgainClickedStorage
    ) {
        // Receives the same kinds of storages as the list presenter, minus the filter and
        // permission ones, plus the subtitles and exercises use cases.
        return new PlayerPresenter(getPlayerStateUseCase, getSubtitlesUseCase, getExercisesUseCase,
                subtitlesStateStorage, audioPlayer, analyticsManager, listeningModeStorage, listenAgainClickedStorage);
    }

    @Provides
    QuestionsPresenter getQuestionsPresenter(GetExercisesUseCase getExercisesUseCase) {
        return new QuestionsPresenter(getExercisesUseCase);
    }

    @Provides
    ExercisesPresenter getExercisesPresenter(
            GetExercisesUseCase getExercisesUseCase,
            PostVoteUseCase postVoteUseCase,
            OneObjectStorage<Boolean> subtitlesStateStorage,
            AudioPlayer audioPlayer,
            OneObjectStorage<ListeningMode> listeningModeStorage,
            OneObjectStorage<Boolean> listenAgainClickedStorage,
            AnalyticsManager analyticsManager
    ) {
        return new ExercisesPresenter(getExercisesUseCase, postVoteUseCase, subtitlesStateStorage,
                audioPlayer, listeningModeStorage, listenAgainClickedStorage, analyticsManager);
    }

    @Provides
    VotePresenter getVotePresenter(PostVoteUseCase postVoteUseCase, AudioPlayer audioPlayer) {
        // Built from the PostVoteUseCase binding that ExercisesPresenter also requests; each
        // request here gets its own instance.
        return new VotePresenter(postVoteUseCase, audioPlayer);
    }

    /************
     * ENTITIES
     ************/

    @Provides
    AudioPlayer provideAudioPlayerWithService(Context context) {
        // Each request builds a new AudioPlayerWithService from the injected Context.
        return new AudioPlayerWithService(context);
    }

    @Provides
    GetPlayerStateUseCase provideGetPlayerStateUseCase(AudioPlayer audioPlayer) {
        return new GetPlayerStateUseCase(
                AndroidSchedulers.mainThread(),
                Schedulers.io(),
                audioPlayer
        );
    }

    @Provides
    GetSubtitlesUseCase provideGetSubtitlesUseCase(ListeningApi api) {
        return new GetSubtitlesUseCase(
                AndroidSchedulers.mainThread(),
                Schedulers.io(),
                api
        );
    }

    @Provides
    PostVoteUseCase providePostVoteUseCase(AudioPlayer audioPlayer, ListeningApi listeningApi) {
        // The player and API follow the two schedulers, in the order the PostVoteUseCase
        // constructor declares them.
        return new PostVoteUseCase(
                AndroidSchedulers.mainThread(),
                Schedulers.io(),
                audioPlayer,
                listeningApi
        );

    }

    @Provides
    OneObjectStorage<Boolean> provideSutitlesState() {
        // Subtitles start off. The new store receives false before it is returned, so a first read
        // gives false rather than an unset value.
        OneObjectStorage<Boolean> storage = new InMemoryObjectStorage<>();
        storage.put(false);
        return storage;
    }

    @Provides
    OneObjectStorage<ListeningMode> provideListeningModeStorage(SharedPreferences sharedPreferences) {
        // Kept in SharedPreferences under "listening_mode", so the chosen mode outlives the
        // process, unlike the in-memory stores. The enum class is passed so that stored values can
        // be read back as ListeningMode.
        return new EnumSharedPreferencesStorage<>(sharedPreferences, "listening_mode",
                ListeningMode.class);
    }

    @Provides
    OneObjectStorage<Boolean> provideListenAgainClickedStorage() {
        // Starts at false in memory, so the flag begins cleared whenever this method builds a new
        // store.
        OneObjectStorage<Boolean> storage = new InMemoryObjectStorage<>();
        storage.put(false);
        return storage;
    }

    @Provides
    OneObjectStorage<Boolean> provideAskedForPhoneStatePermissionStorage(SharedPreferences sharedPreferences) {
        // Backed by SharedPreferences under the key "ASKED_FOR_PHONE_STATE_PERMISSION". Seeded
        // with false only while nothing is stored, so an answer given once is kept.
        OneObjectStorage<Boolean> oneObjectStorage = new BooleanSharedPreferencesStorage(sharedPreferences,
                "ASKED_FOR_PHONE_STATE_PERMISSION");
        if (oneObjectStorage.get() == null) {
            oneObjectStorage.put(false);
        }
        return oneObjectStorage;
    }

}
