/*
 * Builds the app's object graph by wiring one provider per dependency and exposes the results
 * through the component interface. The builder fills in default modules and demands a context
 * module. The constructor then runs initialize, which links factories to their upstream providers
 * without creating anything. Objects appear on the first get(). Providers wrapped in DoubleCheck
 * build once and return that instance afterwards, so the API client, preferences, audio player,
 * analytics and notifications managers and several storages are shared. Presenters, use cases and
 * the remaining storages are rebuilt on every request.
 */
package velbeno.listening.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.AudioListActivity;
import velbeno.listening.modules.AudioFiles.AudioListPresenter;
import velbeno.listening.modules.AudioFiles.GetAudioListUseCase;
import velbeno.listening.modules.AudioFiles.GetPlayerStateUseCase;
import velbeno.listening.modules.AudioFiles.VotePresenter;
import velbeno.listening.modules.AudioFiles.di.AudioListModule;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_GetAudioListPresenterFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_GetAudioListUseCaseFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_GetExercisesPresenterFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_GetPlayerPresenterFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_GetQuestionsPresenterFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_GetVotePresenterFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideAskedForPhoneStatePermissionStorageFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideAudioPlayerWithServiceFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideDurationRangeStorageFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideExercisesForAudioStorageFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideGetExercisesUseCaseFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideGetPlayerStateUseCaseFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideGetSubtitlesUseCaseFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideListenAgainClickedStorageFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvidePostVoteUseCaseFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideListeningModeStorageFactory;
import velbeno.listening.modules.AudioFiles.di.AudioListModule_ProvideSutitlesStateFactory;
import velbeno.listening.modules.AudioFiles.exercises.ExercisesPresenter;
import velbeno.listening.modules.AudioFiles.exercises.GetExercisesUseCase;
import velbeno.listening.modules.AudioFiles.exercises.PostVoteUseCase;
import velbeno.listening.modules.AudioFiles.model.ExercisesForAudio;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.AudioFiles.player.GetSubtitlesUseCase;
import velbeno.listening.modules.AudioFiles.player.PlayerPresenter;
import velbeno.listening.modules.AudioFiles.player.QuestionsPresenter;
import velbeno.listening.modules.Categories.CategoriesActivity;
import velbeno.listening.modules.Categories.CategoriesPresenter;
import velbeno.listening.modules.Categories.GetCategoriesUseCase;
import velbeno.listening.modules.Categories.di.CategoriesModule;
import velbeno.listening.modules.Categories.di.CategoriesModule_GetCategoriesPresenterFactory;
import velbeno.listening.modules.Categories.di.CategoriesModule_GetCategoriesUseCaseFactory;
import velbeno.listening.modules.Categories.di.CategoriesModule_ProvideIncludedTagsIdsStorageFactory;
import velbeno.listening.modules.Settings.GetAndSaveSettingsUseCase;
import velbeno.listening.modules.Settings.SettingsActivity;
import velbeno.listening.modules.Settings.SettingsPresenter;
import velbeno.listening.modules.Settings.di.SettingsModule;
import velbeno.listening.modules.Settings.di.SettingsModule_GetSettingsModelFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_GetSettingsPresenterFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_ProvideDayOfWeekForRemindStorageFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_ProvideIncludedAccentsStorageFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_ProvideIncludedLevelsStorageFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_ProvideLastFilterUpdateStorageFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_ProvideNotificationsManagerFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_ProvideReminderEnabledStorageFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_ProvideReminderTimeStorageFactory;
import velbeno.listening.modules.Settings.di.SettingsModule_ProvideSettingsStorageFactory;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;
import velbeno.listening.modules.Settings.model.DurationRange;
import velbeno.listening.modules.Settings.model.SettingsObject;
import velbeno.listening.modules.Settings.notifications.NotificationsManager;
import velbeno.listening.network.ListeningApi;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized, so every use case that reads it holds the same API client.
   */
  private Provider<ListeningApi> getListeningApiProvider;

  private Provider<OneObjectStorage<DurationRange>> provideDurationRangeStorageProvider;

  /**
   * Memoized, so every storage built over preferences reads one SharedPreferences instance, even
   * when the storage itself is unscoped.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Unscoped: each get() builds a new storage object, so the audio list use case and the settings
   * use case each hold their own.
   */
  private Provider<OneObjectStorage<Set<Integer>>> provideIncludedLevelsStorageProvider;

  private Provider<OneObjectStorage<Set<Integer>>> provideIncludedAccentsStorageProvider;

  private Provider<OneObjectStorage<Set<Integer>>> provideIncludedTagsIdsStorageProvider;

  private Provider<GetAudioListUseCase> getAudioListUseCaseProvider;

  private Provider<OneObjectStorage<Long>> provideLastFilterUpdateStorageProvider;

  /**
   * Unscoped, but each get() returns the same context stored in the context module.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Memoized: the one player behind provideAudioPlayer, the player state, exercises and vote use
   * cases, and every presenter that takes a player.
   */
  private Provider<AudioPlayer> provideAudioPlayerWithServiceProvider;

  private Provider<GetPlayerStateUseCase> provideGetPlayerStateUseCaseProvider;

  private Provider<OneObjectStorage<Boolean>> provideSutitlesStateProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<OneObjectStorage<ListeningMode>> provideListeningModeStorageProvider;

  private Provider<OneObjectStorage<Boolean>> provideListenAgainClickedStorageProvider;

  private Provider<OneObjectStorage<Boolean>> provideAskedForPhoneStatePermissionStorageProvider;

  /**
   * Presenter providers are unscoped, so each get() creates a new presenter wired to the shared
   * singletons above.
   */
  private Provider<AudioListPresenter> getAudioListPresenterProvider;

  private Provider<GetSubtitlesUseCase> provideGetSubtitlesUseCaseProvider;

  private Provider<OneObjectStorage<ExercisesForAudio>>
      provideExercisesForAudioStorageProvider;

  private Provider<GetExercisesUseCase> provideGetExercisesUseCaseProvider;

  private Provider<PlayerPresenter> getPlayerPresenterProvider;

  private Provider<QuestionsPresenter> getQuestionsPresenterProvider;

  private Provider<PostVoteUseCase> providePostVoteUseCaseProvider;

  private Provider<ExercisesPresenter> getExercisesPresenterProvider;

  private Provider<VotePresenter> getVotePresenterProvider;

  private Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  private Provider<CategoriesPresenter> getCategoriesPresenterProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<OneObjectStorage<SettingsObject>> provideSettingsStorageProvider;

  private Provider<OneObjectStorage<Boolean>> provideReminderEnabledStorageProvider;

  private Provider<OneObjectStorage<DayOfWeekForRemind>>
      provideDayOfWeekForRemindStorageProvider;

  private Provider<OneObjectStorage<Integer>> provideSettingsReminderTimeStorageProvider;

  private Provider<GetAndSaveSettingsUseCase> getSettingsModelProvider;

  private Provider<NotificationsManager> provideNotificationsManagerProvider;

  private Provider<SettingsPresenter> getSettingsPresenterProvider;

  /**
   * Only Builder.build calls this, after it has filled in every module, because initialize reads
   * the builder's module fields directly.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The builder is the only way to obtain a component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires every provider without creating any dependency: create only stores the module and
   * upstream providers, and DoubleCheck defers the first real get(). Assignment order matters
   * because each create call captures the current field value. A provider field passed in before
   * its own assignment would still be null, and the factory would throw on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Memoized so the module's getListeningApi runs only once, no matter how many consumers ask
    // for the API.
    this.getListeningApiProvider =
        DoubleCheck.provider(NetworkModule_GetListeningApiFactory.create(builder.networkModule));

    // Memoized: the audio list use case and the audio list presenter receive the same duration
    // range storage.
    this.provideDurationRangeStorageProvider =
        DoubleCheck.provider(
            AudioListModule_ProvideDurationRangeStorageFactory.create(
                builder.audioListModule));

    // Memoized because many storage factories below depend on it; assigned here, before the first
    // of them.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            StorageModule_ProvideSharedPreferencesFactory.create(builder.storageModule));

    // Unscoped, unlike the tag ids storage below, so each consumer's get() makes a separate
    // storage object over the shared preferences.
    this.provideIncludedLevelsStorageProvider =
        SettingsModule_ProvideIncludedLevelsStorageFactory.create(
            builder.settingsModule, provideSharedPreferencesProvider);

    this.provideIncludedAccentsStorageProvider =
        SettingsModule_ProvideIncludedAccentsStorageFactory.create(
            builder.settingsModule, provideSharedPreferencesProvider);

    // Memoized: the audio list use case, the audio list presenter and the categories use case all
    // hold this same storage object. It takes no preferences provider.
    this.provideIncludedTagsIdsStorageProvider =
        DoubleCheck.provider(
            CategoriesModule_ProvideIncludedTagsIdsStorageFactory.create(
                builder.categoriesModule));

    // Needs the API, duration range, levels, accents and tag ids providers, which are all assigned
    // above. Unscoped, so each get() builds a new use case.
    this.getAudioListUseCaseProvider =
        AudioListModule_GetAudioListUseCaseFactory.create(
            builder.audioListModule,
            getListeningApiProvider,
            provideDurationRangeStorageProvider,
            provideIncludedLevelsStorageProvider,
            provideIncludedAccentsStorageProvider,
            provideIncludedTagsIdsStorageProvider);

    // Memoized and shared by the audio list presenter, the categories use case and the settings
    // use case.
    this.provideLastFilterUpdateStorageProvider =
        DoubleCheck.provider(
            SettingsModule_ProvideLastFilterUpdateStorageFactory.create(
                builder.settingsModule));

    // Not wrapped in DoubleCheck; caching would add nothing because the module returns the same
    // stored context every time.
    this.provideContextProvider =
        ContextModule_ProvideContextFactory.create(builder.contextModule);

    // Memoized, so the player is created once from the context and then reused by every consumer
    // and by provideAudioPlayer.
    this.provideAudioPlayerWithServiceProvider =
        DoubleCheck.provider(
            AudioListModule_ProvideAudioPlayerWithServiceFactory.create(
                builder.audioListModule, provideContextProvider));

    // Unscoped use case, but it wraps the single shared player.
    this.provideGetPlayerStateUseCaseProvider =
        AudioListModule_ProvideGetPlayerStateUseCaseFactory.create(
            builder.audioListModule, provideAudioPlayerWithServiceProvider);

    // Memoized: the audio list, player and exercises presenters share the same subtitles state
    // storage.
    this.provideSutitlesStateProvider =
        DoubleCheck.provider(
            AudioListModule_ProvideSutitlesStateFactory.create(builder.audioListModule));

    // Memoized; the module constructs a new manager per call, so without DoubleCheck each
    // presenter would get a separate analytics manager.
    this.provideAnalyticsManagerProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsManagerFactory.create(
                builder.analyticsModule, provideContextProvider));

    // Unscoped: the audio list, player and exercises presenters and the exercises use case each
    // get their own storage object over the shared preferences.
    this.provideListeningModeStorageProvider =
        AudioListModule_ProvideListeningModeStorageFactory.create(
            builder.audioListModule, provideSharedPreferencesProvider);

    // Memoized and shared by the audio list, player and exercises presenters.
    this.provideListenAgainClickedStorageProvider =
        DoubleCheck.provider(
            AudioListModule_ProvideListenAgainClickedStorageFactory.create(
                builder.audioListModule));

    // Memoized, although it also reads the shared preferences; only the audio list presenter
    // consumes it.
    this.provideAskedForPhoneStatePermissionStorageProvider =
        DoubleCheck.provider(
            AudioListModule_ProvideAskedForPhoneStatePermissionStorageFactory.create(
                builder.audioListModule, provideSharedPreferencesProvider));

    // Must come after all eleven providers it captures; each provideAudioListPresenter call runs
    // this factory again and yields a new presenter.
    this.getAudioListPresenterProvider =
        AudioListModule_GetAudioListPresenterFactory.create(
            builder.audioListModule,
            getAudioListUseCaseProvider,
            provideDurationRangeStorageProvider,
            provideIncludedTagsIdsStorageProvider,
            provideLastFilterUpdateStorageProvider,
            provideAudioPlayerWithServiceProvider,
            provideGetPlayerStateUseCaseProvider,
            provideSutitlesStateProvider,
            provideAnalyticsManagerProvider,
            provideListeningModeStorageProvider,
            provideListenAgainClickedStorageProvider,
            provideAskedForPhoneStatePermissionStorageProvider);

    // Unscoped use case over the shared API client; only the player presenter consumes it.
    this.provideGetSubtitlesUseCaseProvider =
        AudioListModule_ProvideGetSubtitlesUseCaseFactory.create(
            builder.audioListModule, getListeningApiProvider);

    // Memoized, so every exercises use case instance works on the same exercises-for-audio
    // storage.
    this.provideExercisesForAudioStorageProvider =
        DoubleCheck.provider(
            AudioListModule_ProvideExercisesForAudioStorageFactory.create(
                builder.audioListModule));

    // Unscoped, so the player, questions and exercises presenters each get their own use case. All
    // of those use cases share the API, the player and the exercises storage.
    this.provideGetExercisesUseCaseProvider =
        AudioListModule_ProvideGetExercisesUseCaseFactory.create(
            builder.audioListModule,
            getListeningApiProvider,
            provideAudioPlayerWithServiceProvider,
            provideExercisesForAudioStorageProvider,
            provideListeningModeStorageProvider);

    // Captures the subtitles and exercises use case providers assigned just above, so this
    // assignment cannot move before them.
    this.getPlayerPresenterProvider =
        AudioListModule_GetPlayerPresenterFactory.create(
            builder.audioListModule,
            provideGetPlayerStateUseCaseProvider,
            provideGetSubtitlesUseCaseProvider,
            provideGetExercisesUseCaseProvider,
            provideSutitlesStateProvider,
            provideAudioPlayerWithServiceProvider,
            provideAnalyticsManagerProvider,
            provideListeningModeStorageProvider,
            provideListenAgainClickedStorageProvider);

    // Depends only on the exercises use case provider.
    this.getQuestionsPresenterProvider =
        AudioListModule_GetQuestionsPresenterFactory.create(
            builder.audioListModule, provideGetExercisesUseCaseProvider);

    // Unscoped use case built from the shared player and API client; both the exercises and vote
    // presenters take it.
    this.providePostVoteUseCaseProvider =
        AudioListModule_ProvidePostVoteUseCaseFactory.create(
            builder.audioListModule,
            provideAudioPlayerWithServiceProvider,
            getListeningApiProvider);

    // Assigned after the post vote use case provider, which it captures.
    this.getExercisesPresenterProvider =
        AudioListModule_GetExercisesPresenterFactory.create(
            builder.audioListModule,
            provideGetExercisesUseCaseProvider,
            providePostVoteUseCaseProvider,
            provideSutitlesStateProvider,
            provideAudioPlayerWithServiceProvider,
            provideListeningModeStorageProvider,
            provideListenAgainClickedStorageProvider,
            provideAnalyticsManagerProvider);

    // Also captures the post vote use case provider, so a new presenter gets its own use case
    // instance.
    this.getVotePresenterProvider =
        AudioListModule_GetVotePresenterFactory.create(
            builder.audioListModule,
            providePostVoteUseCaseProvider,
            provideAudioPlayerWithServiceProvider);

    // Shares the tag ids and last filter update storages with the audio list side through their
    // memoized providers.
    this.getCategoriesUseCaseProvider =
        CategoriesModule_GetCategoriesUseCaseFactory.create(
            builder.categoriesModule,
            getListeningApiProvider,
            provideIncludedTagsIdsStorageProvider,
            provideLastFilterUpdateStorageProvider);

    // Unscoped, so each provideCategoriesPresenter call builds a new presenter and, through the
    // factory, its use case.
    this.getCategoriesPresenterProvider =
        CategoriesModule_GetCategoriesPresenterFactory.create(
            builder.categoriesModule, getCategoriesUseCaseProvider);

    // Memoized and assigned just before the settings storage, its only consumer here.
    this.provideGsonProvider =
        DoubleCheck.provider(StorageModule_ProvideGsonFactory.create(builder.storageModule));

    // Memoized storage built from the shared preferences and Gson, so both must be assigned first.
    this.provideSettingsStorageProvider =
        DoubleCheck.provider(
            SettingsModule_ProvideSettingsStorageFactory.create(
                builder.settingsModule, provideSharedPreferencesProvider, provideGsonProvider));

    // Unscoped: the settings use case and the notifications manager each receive their own storage
    // object for this value.
    this.provideReminderEnabledStorageProvider =
        SettingsModule_ProvideReminderEnabledStorageFactory.create(
            builder.settingsModule, provideSharedPreferencesProvider);

    // Unscoped like the reminder enabled storage; both consumers read the same shared preferences.
    this.provideDayOfWeekForRemindStorageProvider =
        SettingsModule_ProvideDayOfWeekForRemindStorageFactory.create(
            builder.settingsModule, provideSharedPreferencesProvider);

    // Unscoped reminder time storage, consumed by the settings use case and the notifications
    // manager.
    this.provideSettingsReminderTimeStorageProvider =
        SettingsModule_ProvideReminderTimeStorageFactory.create(
            builder.settingsModule, provideSharedPreferencesProvider);

    // Combines the settings storages with the levels and accents storages from earlier in this
    // method, so it must follow all of them.
    this.getSettingsModelProvider =
        SettingsModule_GetSettingsModelFactory.create(
            builder.settingsModule,
            getListeningApiProvider,
            provideSettingsStorageProvider,
            provideReminderEnabledStorageProvider,
            provideDayOfWeekForRemindStorageProvider,
            provideSettingsReminderTimeStorageProvider,
            provideLastFilterUpdateStorageProvider,
            provideIncludedAccentsStorageProvider,
            provideIncludedLevelsStorageProvider);

    // Memoized: provideNotificationsManager and every settings presenter share this manager. It is
    // built once from the context and the three reminder storages.
    this.provideNotificationsManagerProvider =
        DoubleCheck.provider(
            SettingsModule_ProvideNotificationsManagerFactory.create(
                builder.settingsModule,
                provideContextProvider,
                provideReminderEnabledStorageProvider,
                provideDayOfWeekForRemindStorageProvider,
                provideSettingsReminderTimeStorageProvider));

    // Assigned last because it depends on the settings use case and notifications manager
    // providers assigned above.
    this.getSettingsPresenterProvider =
        SettingsModule_GetSettingsPresenterFactory.create(
            builder.settingsModule,
            getSettingsModelProvider,
            provideNotificationsManagerProvider);
  }

  @Override
  public AudioListPresenter provideAudioListPresenter() {
    // Each call runs the unscoped presenter factory, so callers get a new presenter every time.
    return getAudioListPresenterProvider.get();
  }

  @Override
  public void inject(AudioListActivity audioListActivity) {
    // Performs no injection: the no-op members injector leaves the activity unchanged.
    MembersInjectors.<AudioListActivity>noOp().injectMembers(audioListActivity);
  }

  @Override
  public PlayerPresenter providePlayerPresenter() {
    // New presenter per call, wired to the single shared player, analytics manager and subtitles
    // state.
    return getPlayerPresenterProvider.get();
  }

  @Override
  public QuestionsPresenter provideQuestionsPresenter() {
    // New presenter per call with its own exercises use case.
    return getQuestionsPresenterProvider.get();
  }

  @Override
  public ExercisesPresenter provideExercisesPresenter() {
    // New presenter per call; the exercises storage and player behind it are still shared.
    return getExercisesPresenterProvider.get();
  }

  @Override
  public VotePresenter provideVotePresenter() {
    // New presenter per call, with a new post vote use case over the shared player.
    return getVotePresenterProvider.get();
  }

  @Override
  public CategoriesPresenter provideCategoriesPresenter() {
    // New presenter per call.
    return getCategoriesPresenterProvider.get();
  }

  @Override
  public void inject(CategoriesActivity categoriesActivity) {
    // No-op members injection, as for the other activities.
    MembersInjectors.<CategoriesActivity>noOp().injectMembers(categoriesActivity);
  }

  @Override
  public SettingsPresenter provideSettingsPresenter() {
    // New presenter per call, though every one shares the memoized notifications manager.
    return getSettingsPresenterProvider.get();
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    // No-op members injection; nothing on the activity is set.
    MembersInjectors.<SettingsActivity>noOp().injectMembers(settingsActivity);
  }

  @Override
  public NotificationsManager provideNotificationsManager() {
    // Returns the same manager on every call because its provider is memoized.
    return provideNotificationsManagerProvider.get();
  }

  @Override
  public AnalyticsManager provideAnalyticsManager() {
    // Returns the same analytics manager that the presenters received.
    return provideAnalyticsManagerProvider.get();
  }

  @Override
  public AudioPlayer provideAudioPlayer() {
    // Returns the same player instance that every presenter and use case uses.
    return provideAudioPlayerWithServiceProvider.get();
  }

  /**
   * Only the context module can be set from outside; every other module is always the default
   * instance created in build.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private AudioListModule audioListModule;

    private StorageModule storageModule;

    private SettingsModule settingsModule;

    private CategoriesModule categoriesModule;

    private ContextModule contextModule;

    private AnalyticsModule analyticsModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Fills each missing module with a new default instance before constructing the component, so
     * initialize never reads a null module field.
     */
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (audioListModule == null) {
        this.audioListModule = new AudioListModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (categoriesModule == null) {
        this.categoriesModule = new CategoriesModule();
      }
      // The context module has no default and must be supplied by the caller
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // Every module field is non-null at this point; the constructor immediately wires all
      // providers from them.
      return new DaggerAppComponent(this);
    }

    public Builder contextModule(ContextModule contextModule) {
      // A null argument throws a NullPointerException here, before build is reached.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
