/*
 * Builds and holds the app's dependency graph, then hands out the objects that activities,
 * fragments, receivers, services and background workers need. The nested Builder receives the
 * LockApplication, and build constructs every module and calls initialize. initialize creates the
 * providers in dependency order: the database, its DAOs and the network stack are cached once per
 * component through DoubleCheck, while repositories and view models get no caching here.
 * inject(LockApplication) gives the application a DispatchingAndroidInjector keyed by class and a
 * MapWorkerFactory keyed by worker class. When a screen or receiver is later injected through that
 * dispatcher, its class picks a subcomponent factory, and the subcomponent sets either the shared
 * ViewModelFactory and injector or freshly built repositories.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.google.gson.Gson;

import com.adventovate.data.database.AppDb;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import zalteria.dass.lockmeout.LockApplication;
import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver;
import zalteria.dass.lockmeout.presentation.receivers.AppUpdateReceiver;
import zalteria.dass.lockmeout.presentation.receivers.BootReceiver;
import zalteria.dass.lockmeout.presentation.receivers.BootReceiverPeriodicSetter;
import zalteria.dass.lockmeout.presentation.services.notification.TimerNotificationService;
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockBroadcastReceiver;
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockWorker;
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockWorker_Factory;
import zalteria.dass.lockmeout.presentation.services.singlelock.SingleLockWorker;
import zalteria.dass.lockmeout.presentation.services.schedulerecurring.RecurringScheduleLocker;
import zalteria.dass.lockmeout.presentation.services.singlelock.SingleLockWorker_Factory;
import zalteria.dass.lockmeout.presentation.ui.callingaction.EmergencyCallActivity;
import zalteria.dass.lockmeout.presentation.ui.debugview.DebugActivity;
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity;
import zalteria.dass.lockmeout.presentation.ui.faqscreen.FaqActivity;
import zalteria.dass.lockmeout.presentation.ui.feedback.WebViewActivity;
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity;
import zalteria.dass.lockmeout.presentation.ui.onboarding.OnBoardingActivity;
import zalteria.dass.lockmeout.presentation.ui.removelockscreendialog.RemoveLockScreenViewModel;
import zalteria.dass.lockmeout.presentation.ui.settingsscreen.SettingsActivity;
import zalteria.dass.lockmeout.presentation.ui.splash.SplashActivity;
import zalteria.dass.lockmeout.workmanager.RestartWorker;
import zalteria.dass.lockmeout.workmanager.RestartWorkerFactory;
import zalteria.dass.lockmeout.workmanager.UnlockedWorker;
import zalteria.dass.lockmeout.workmanager.UnlockedWorkerFactory;
import zalteria.dass.lockmeout.workmanager.UsageStatsForegroundWorker;
import zalteria.dass.lockmeout.workmanager.UsageStatsForegroundWorkerFactory;
import zalteria.dass.lockmeout.statistics.presentation.activities.appdetails.AppDetailsActivity;
import details.AppDetailsViewModel;
import details.AppDetailsViewModelFactory;
import repository.StatisticsRepository;
import usage.AppUsageManager;
import zalteria.dass.lockmeout.scheduler.ScheduleLockCreator;
import debug.DebugViewModel;

import app.repository.AppUpdateRepository;
import app.repository.RunningLockRepository;
import app.repository.ScheduleLockRepository;
import app.update.data.ScheduleLockRepositoryImpl;
import app.schedule.data.ScheduleLockRepositoryImplFactory;
import app.schedule.db.AppUpdateProfileDao;
import app.schedule.db.RunningLockDao;
import app.schedule.db.ScheduleLockDao;
import app.schedule.detail.ScheduleLockDetailFragment;
import app.schedule.detail.ScheduleLockDetailViewModel;
import app.schedule.detail.ScheduleLockDetailViewModelFactory;
import app.schedule2.ScheduleLockFragment;
import app.schedule2.ScheduleLockViewModel;
import app.schedule2.ScheduleLockViewModelFactory;
import app.styles.LockApplicationMembers;
import app.update.api.AppUpdateApi;
import app.injection.InjectorFieldSetter;
import app.factory.EventViewModel;
import app.factory.InstanceProvider;
import deviceadmin.DeviceAdminFragment;
import deviceadmin.DeviceAdminViewModel;
import deviceadmin.DeviceAdminViewModelFactory;
import devicelock.LockWarningDialog;
import devicelock.LockWarningViewModel;
import devicelock.LockWarningViewModelFactory;
import devicelock.SingleLockFragment;
import devicelock.SingleLockViewModel;
import devicelock.SingleLockViewModelFactory;
import donate.DonateDialog;
import donate.DonateViewModel;
import donate.DonateViewModelFactory;
import viewmodel.DeviceUnlockedViewModel;
import viewmodel.DeviceUnlockedViewModelFactory;
import emergencycall.EmergencyCallViewModel;
import emergencycall.EmergencyCallViewModelFactory;
import webview.WebViewViewModel;
import webview.WebViewViewModelFactory;
import faq.FaqViewModel;
import faq.FaqViewModelFactory;
import network.AppUpdateApiFactory;
import network.AppUpdateModule;
import network.BaseUrlFactory;
import network.BaseUrlProvider;
import network.ConverterFactoryProviderFactory;
import network.GsonProviderFactory;
import network.LoggingInterceptorFactory;
import network.NetworkModule;
import network.OkHttpClientFactory;
import network.RetrofitFactory;
import preferences.PreferenceStore;
import presentation.ui.baseclasses.BaseActivityMembers;
import presentation.ui.baseclasses.BaseDialogMembers;
import presentation.ui.baseclasses.BaseFragmentMembers;
import presentation.viewmodel.MainViewModel;
import presentation.viewmodel.MainViewModelFactory;
import presentation.viewmodel.TimePickerViewModel;
import presentation.viewmodel.TimePickerViewModelFactory;
import presentation.viewmodel.ToolbarViewModel;
import presentation.viewmodel.ToolbarViewModelFactory;
import receivers.ActionUnlockReceiverMembers;
import receivers.AppUpdateReceiverMembers;
import receivers.BootReceiverMembers;
import receivers.BootReceiverPeriodicSetterMembers;
import splash.SplashViewModel;
import splash.SplashViewModelFactory;
import settings.SettingsFragment;
import settings.SettingsViewModel;
import settings.SettingsViewModelFactory;
import timepicker.UpdatedTimePickerFragment;

public final class DaggerAppComponent implements ApplicationComponent {
  /**
   * Kept as a field because provideRunningLockRepository and provideScheduleLockRepository run
   * long after initialize and need this module. initialize only sees its parameters.
   */
  private final RepositoryModule repositoryModule;

  /**
   * Read by provideRunningLockRepository, which asks the module directly for an IO dispatcher on
   * every call instead of going through ioDispatcherProvider.
   */
  private final DispatcherModule dispatcherModule;

  /**
   * Wrapped in DoubleCheck, so the database is opened on the first get and that one instance backs
   * the running-lock, schedule-lock and update-profile DAO providers.
   */
  private Provider<AppDb> appDbProvider;

  /**
   * Cached through DoubleCheck. Both the running-lock repository provider and
   * provideRunningLockRepository read the same DAO from it.
   */
  private Provider<RunningLockDao> runningLockDaoProvider;

  /**
   * Not cached here. It is shared by the running-lock repository and by the schedule-lock and
   * single-lock workers.
   */
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Not wrapped in DoubleCheck, so this component adds no caching. Its consumers are the unlocked,
   * schedule-lock and single-lock workers and the single-lock and schedule-lock view models.
   */
  private Provider<RunningLockRepository> runningLockRepositoryProvider;

  /**
   * The value stored under UnlockedWorker.class in workerInjectorMap.
   */
  private Provider<UnlockedWorker.Factory> unlockedWorkerFactoryProvider;

  /**
   * Cached DAO. It feeds both scheduleLockRepositoryProvider and
   * scheduleLockRepositoryImplProvider, so the two repository bindings read one DAO instance.
   */
  private Provider<ScheduleLockDao> scheduleLockDaoProvider;

  /**
   * Repository for schedule-lock records. It is used by the schedule-lock worker and view model;
   * receivers get theirs from provideScheduleLockRepository instead.
   */
  private Provider<ScheduleLockRepository> scheduleLockRepositoryProvider;

  /**
   * Uncached dispatcher, passed alongside the IO dispatcher to both lock workers.
   */
  private Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * Stored under ScheduleLockWorker.class in workerInjectorMap. It needs both repositories and
   * both dispatchers.
   */
  private Provider<ScheduleLockWorker.ScheduleLockWorkerFactory> scheduleLockWorkerProvider;

  /**
   * Stored under SingleLockWorker.class. It uses the running-lock repository and both dispatchers,
   * but not the schedule-lock repository.
   */
  private Provider<SingleLockWorker.WorkerFactory> singleLockWorkerProvider;

  /**
   * Entry for SingleLockViewModel in the view model map.
   */
  private Provider<SingleLockViewModel> singleLockViewModelProvider;

  /**
   * Entry for ScheduleLockViewModel. It needs both the schedule-lock and the running-lock
   * repository.
   */
  private Provider<ScheduleLockViewModel> scheduleLockViewModelProvider;

  /**
   * A second schedule-lock binding typed as the implementation class, built over the same cached
   * DAO. Its only consumer here is the detail view model.
   */
  private Provider<ScheduleLockRepositoryImpl> scheduleLockRepositoryImplProvider;

  /**
   * Entry for ScheduleLockDetailViewModel, fed by the implementation-typed repository rather than
   * scheduleLockRepositoryProvider.
   */
  private Provider<ScheduleLockDetailViewModel> scheduleLockDetailViewModelProvider;

  /**
   * Cached base address string, taken from the BaseUrlProvider passed to the constructor and
   * consumed only by retrofitProvider.
   */
  private Provider<String> baseUrlProvider;

  /**
   * Cached Gson instance. Its only consumer here is the converter factory provider.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Cached converter factory, built from the cached Gson.
   */
  private Provider<GsonConverterFactory> converterFactoryProvider;

  /**
   * Not cached. Its only consumer here is the OkHttpClient.Builder provider.
   */
  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Provides a builder rather than a built client, and is not cached. It is only read through the
   * cached retrofitProvider.
   */
  private Provider<OkHttpClient.Builder> okHttpClientProvider;

  /**
   * Cached, so RetrofitFactory runs at most once per component. Any later get returns that same
   * Retrofit instance.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Cached API object, created from the single Retrofit instance.
   */
  private Provider<AppUpdateApi> appUpdateApiProvider;

  /**
   * Cached DAO over the same database as the two lock DAOs.
   */
  private Provider<AppUpdateProfileDao> appUpdateProfileDaoProvider;

  /**
   * Uncached repository combining the update API and its DAO. MainViewModel is its only consumer.
   */
  private Provider<AppUpdateRepository> appUpdateRepositoryProvider;

  /**
   * Entry for MainViewModel in the view model map.
   */
  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * Wraps the LockApplication given to the Builder, so every get returns that same object.
   */
  private Provider<LockApplication> applicationProvider;

  /**
   * Built from the repository module and the application. The emergency-call view model is its
   * only consumer.
   */
  private Provider<PreferenceStore> preferencesProvider;

  /**
   * Entry for EmergencyCallViewModel, which receives the preference store.
   */
  private Provider<EmergencyCallViewModel> emergencyCallViewModelProvider;

  /**
   * Maps a view model class to a provider of that view model. It is built once, but each provider
   * inside creates its view model only when asked.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  /**
   * Cached, so every activity, fragment and dialog injected by this component receives the same
   * ViewModelFactory instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * This and the following subcomponent factory providers are values in activityInjectorMap. The
   * dispatcher picks one by the class of the object being injected.
   */
  private Provider<SplashActivitySubcomponent.Factory> splashSubcomponentFactoryProvider;

  private Provider<OnBoardingSubcomponent.Factory> onBoardingSubcomponentFactoryProvider;

  private Provider<MainSubcomponent.Factory> mainSubcomponentFactoryProvider;

  private Provider<FaqSubcomponent.Factory> faqSubcomponentFactoryProvider;

  private Provider<DeviceUnlockedActivitySubcomponent.Factory>
      deviceUnlockedActivitySubcomponentFactoryProvider;

  private Provider<EmergencyCallSubcomponent.Factory> emergencyCallSubcomponentFactoryProvider;

  private Provider<WebViewSubcomponent.Factory> webViewSubcomponentFactoryProvider;

  /**
   * Its factory checks the activity for null but keeps nothing. AppDetailsSubcomponentImpl does
   * the injection inline.
   */
  private Provider<AppDetailsSubcomponent.Factory> appDetailsSubcomponentFactoryProvider;

  /**
   * A second AppDb type from another package, so usage statistics live in a database separate from
   * appDbProvider. DoubleCheck opens it at most once.
   */
  private Provider<com.eldelor.data.database.AppDb> statisticsDbProvider;

  /**
   * A lambda with no caching, so each get builds a new statistics repository over the cached
   * statistics database.
   */
  private Provider<StatisticsRepository> statisticsRepositoryProvider;

  /**
   * A method reference to statisticsModule.appUsageManager, called again on every get.
   */
  private Provider<AppUsageManager> appUsageManagerProvider;

  /**
   * Stored under UsageStatsForegroundWorker.class. It combines a statistics repository with a
   * usage manager.
   */
  private Provider<UsageStatsForegroundWorker.Factory> usageStatsWorkerProvider;

  /**
   * Entry for AppDetailsViewModel, which reads from a statistics repository.
   */
  private Provider<AppDetailsViewModel> appDetailsViewModelProvider;

  /**
   * Fragment subcomponents use DaggerFragment_MembersInjector rather than the activity injector,
   * followed by BaseFragmentMembers.
   */
  private Provider<SingleLockFragmentSubcomponent.Factory>
      singleLockFragmentSubcomponentFactoryProvider;

  private Provider<ScheduleLockFragmentSubcomponent.Factory>
      scheduleLockFragmentSubcomponentFactoryProvider;

  private Provider<ScheduleLockDetailSubcomponent.Factory>
      scheduleLockDetailSubcomponentFactoryProvider;

  /**
   * The time picker subcomponent sets only the view model factory, through BaseDialogMembers.
   */
  private Provider<UpdatedTimePickerSubcomponent.Factory>
      updatedTimePickerSubcomponentFactoryProvider;

  /**
   * Keyed by app.ui.feature.ScheduleLockFragment, which is a different class from the
   * ScheduleLockFragment imported from app.schedule2.
   */
  private Provider<OnboardingScheduleLockSubcomponent.Factory>
      onboardingScheduleLockSubcomponentFactoryProvider;

  private Provider<SettingsSubcomponent.Factory> settingsSubcomponentFactoryProvider;

  private Provider<DeviceAdminSubcomponent.Factory> deviceAdminSubcomponentFactoryProvider;

  /**
   * Receiver subcomponents set no view model factory. They inject a newly built repository
   * instead.
   */
  private Provider<AppUpdateReceiverSubcomponent.Factory> appUpdateReceiverSubcomponentFactoryProvider;

  private Provider<LockWarningDialogSubcomponent.Factory> lockWarningDialogSubcomponentFactoryProvider;

  private Provider<DonateDialogSubcomponent.Factory> donateDialogSubcomponentFactoryProvider;

  /**
   * Keyed by app.ui.feature.SingleLockFragment, which is a different class from
   * devicelock.SingleLockFragment.
   */
  private Provider<OnboardingSingleLockSubcomponent.Factory> onboardingSingleLockSubcomponentFactoryProvider;

  private Provider<ActionUnlockReceiverSubcomponent.Factory>
      actionUnlockReceiverSubcomponentFactoryProvider;

  /**
   * Its subcomponent sets nothing. The entry only lets the dispatcher find a factory for
   * ScheduleLockBroadcastReceiver.
   */
  private Provider<ScheduleLockReceiverSubcomponent.Factory>
      scheduleLockReceiverSubcomponentFactoryProvider;

  /**
   * Its subcomponent injects a running-lock repository from provideRunningLockRepository.
   */
  private Provider<BootReceiverSubcomponent.Factory> bootReceiverSubcomponentFactoryProvider;

  /**
   * Its subcomponent injects a schedule-lock repository from provideScheduleLockRepository.
   */
  private Provider<PeriodicSetterSubcomponent.Factory>
      bootReceiverPeriodicSetterSubcomponentFactoryProvider;

  /**
   * Private, so only Builder.build creates a component, always passing new modules and a non-null
   * application.
   */
  private DaggerAppComponent(
      AppUpdateModule appUpdateModuleParam,
      NetworkModule networkModuleParam,
      DatabaseModule databaseModuleParam,
      RepositoryModule repositoryModuleParam,
      DispatcherModule dispatcherModuleParam,
      BaseUrlProvider baseUrlProviderParam,
      LockApplication applicationParam) {
    // Both fields are assigned before initialize, because initialize reads repositoryModule as a
    // field when it builds the lock repositories.
    this.repositoryModule = repositoryModuleParam;
    this.dispatcherModule = dispatcherModuleParam;
    // Every provider field is filled here. No inject method can work before this call returns.
    initialize(
        appUpdateModuleParam,
        networkModuleParam,
        databaseModuleParam,
        repositoryModuleParam,
        dispatcherModuleParam,
        baseUrlProviderParam,
        applicationParam);
  }

  /**
   * The returned Builder must have application(...) called before build, or build throws.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new injector and a new activityInjectorMap on every call. The second map is empty, so
   * lookup is only by class; an object whose class is not a key cannot be injected through it.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        activityInjectorMap(), Collections.emptyMap());
  }

  /**
   * Order matters: each provider captures the fields already assigned when it is created. Moving
   * runningLockDaoProvider above appDbProvider, for example, would pass null to
   * DatabaseModule_LockDaoFactory.create. The unchecked casts are the raw Provider casts in the
   * view model map.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final AppUpdateModule appUpdateModuleParam,
      final NetworkModule networkModuleParam,
      final DatabaseModule databaseModuleParam,
      final RepositoryModule repositoryModuleParam,
      final DispatcherModule dispatcherModuleParam,
      final BaseUrlProvider baseUrlProviderParam,
      final LockApplication applicationParam) {
    // Each get constructs a new, stateless factory. The factories are inner classes, so their
    // subcomponents reach this component's providers through DaggerAppComponent.this.
    this.splashSubcomponentFactoryProvider =
        new Provider<SplashActivitySubcomponent.Factory>() {
          @Override
          public SplashActivitySubcomponent.Factory get() {
            return new SplashActivitySubcomponentFactory();
          }
        };
    this.onBoardingSubcomponentFactoryProvider =
        new Provider<OnBoardingSubcomponent.Factory>() {
          @Override
          public OnBoardingSubcomponent.Factory get() {
            return new OnBoardingSubcomponentFactory();
          }
        };
    this.mainSubcomponentFactoryProvider =
        new Provider<MainSubcomponent.Factory>() {
          @Override
          public MainSubcomponent.Factory get() {
            return new MainSubcomponentFactory();
          }
        };
    this.faqSubcomponentFactoryProvider =
        new Provider<FaqSubcomponent.Factory>() {
          @Override
          public FaqSubcomponent.Factory get() {
            return new FaqSubcomponentFactory();
          }
        };
    this.deviceUnlockedActivitySubcomponentFactoryProvider =
        new Provider<DeviceUnlockedActivitySubcomponent.Factory>() {
          @Override
          public DeviceUnlockedActivitySubcomponent.Factory get() {
            return new DeviceUnlockedActivitySubcomponentFactory();
          }
        };
    this.emergencyCallSubcomponentFactoryProvider =
        new Provider<EmergencyCallSubcomponent.Factory>() {
          @Override
          public EmergencyCallSubcomponent.Factory get() {
            return new EmergencyCallSubcomponentFactory();
          }
        };
    this.webViewSubcomponentFactoryProvider =
        new Provider<WebViewSubcomponent.Factory>() {
          @Override
          public WebViewSubcomponent.Factory get() {
            return new WebViewSubcomponentFactory();
          }
        };
    this.appDetailsSubcomponentFactoryProvider =
        new Provider<AppDetailsSubcomponent.Factory>() {
          @Override
          public AppDetailsSubcomponent.Factory get() {
            return new AppDetailsSubcomponentFactory();
          }
        };
    this.singleLockFragmentSubcomponentFactoryProvider =
        new Provider<SingleLockFragmentSubcomponent.Factory>() {
          @Override
          public SingleLockFragmentSubcomponent.Factory get() {
            return new SingleLockFragmentSubcomponentFactory();
          }
        };
    this.scheduleLockFragmentSubcomponentFactoryProvider =
        new Provider<ScheduleLockFragmentSubcomponent.Factory>() {
          @Override
          public ScheduleLockFragmentSubcomponent.Factory get() {
            return new ScheduleLockFragmentSubcomponentFactory();
          }
        };
    this.scheduleLockDetailSubcomponentFactoryProvider =
        new Provider<ScheduleLockDetailSubcomponent.Factory>() {
          @Override
          public ScheduleLockDetailSubcomponent.Factory get() {
            return new ScheduleLockDetailSubcomponentFactory();
          }
        };
    this.updatedTimePickerSubcomponentFactoryProvider =
        new Provider<UpdatedTimePickerSubcomponent.Factory>() {
          @Override
          public UpdatedTimePickerSubcomponent.Factory get() {
            return new UpdatedTimePickerSubcomponentFactory();
          }
        };
    this.onboardingScheduleLockSubcomponentFactoryProvider =
        new Provider<OnboardingScheduleLockSubcomponent.Factory>() {
          @Override
          public OnboardingScheduleLockSubcomponent.Factory get() {
            return new OnboardingScheduleLockSubcomponentFactory();
          }
        };
    this.settingsSubcomponentFactoryProvider =
        new Provider<SettingsSubcomponent.Factory>() {
          @Override
          public SettingsSubcomponent.Factory get() {
            return new SettingsSubcomponentFactory();
          }
        };
    this.deviceAdminSubcomponentFactoryProvider =
        new Provider<DeviceAdminSubcomponent.Factory>() {
          @Override
          public DeviceAdminSubcomponent.Factory get() {
            return new DeviceAdminSubcomponentFactory();
          }
        };
    this.appUpdateReceiverSubcomponentFactoryProvider =
        new Provider<AppUpdateReceiverSubcomponent.Factory>() {
          @Override
          public AppUpdateReceiverSubcomponent.Factory get() {
            return new AppUpdateReceiverSubcomponentFactory();
          }
        };
    this.lockWarningDialogSubcomponentFactoryProvider =
        new Provider<LockWarningDialogSubcomponent.Factory>() {
          @Override
          public LockWarningDialogSubcomponent.Factory get() {
            return new LockWarningDialogSubcomponentFactory();
          }
        };
    this.donateDialogSubcomponentFactoryProvider =
        new Provider<DonateDialogSubcomponent.Factory>() {
          @Override
          public DonateDialogSubcomponent.Factory get() {
            return new DonateDialogSubcomponentFactory();
          }
        };
    this.onboardingSingleLockSubcomponentFactoryProvider =
        new Provider<OnboardingSingleLockSubcomponent.Factory>() {
          @Override
          public OnboardingSingleLockSubcomponent.Factory get() {
            return new OnboardingSingleLockSubcomponentFactory();
          }
        };
    this.actionUnlockReceiverSubcomponentFactoryProvider =
        new Provider<ActionUnlockReceiverSubcomponent.Factory>() {
          @Override
          public ActionUnlockReceiverSubcomponent.Factory get() {
            return new ActionUnlockReceiverSubcomponentFactory();
          }
        };
    this.scheduleLockReceiverSubcomponentFactoryProvider =
        new Provider<ScheduleLockReceiverSubcomponent.Factory>() {
          @Override
          public ScheduleLockReceiverSubcomponent.Factory get() {
            return new ScheduleLockReceiverSubcomponentFactory();
          }
        };
    this.bootReceiverSubcomponentFactoryProvider =
        new Provider<BootReceiverSubcomponent.Factory>() {
          @Override
          public BootReceiverSubcomponent.Factory get() {
            return new BootReceiverSubcomponentFactory();
          }
        };
    this.bootReceiverPeriodicSetterSubcomponentFactoryProvider =
        new Provider<PeriodicSetterSubcomponent.Factory>() {
          @Override
          public PeriodicSetterSubcomponent.Factory get() {
            return new PeriodicSetterSubcomponentFactory();
          }
        };
    // DoubleCheck defers opening the database to the first get. After that, every get and every
    // DAO provider below receives the same instance.
    this.appDbProvider =
        DoubleCheck.provider(DatabaseModule_DatabaseFactory.create(databaseModuleParam));
    // Depends on appDbProvider, which must already be assigned above.
    this.runningLockDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_LockDaoFactory.create(databaseModuleParam, appDbProvider));
    // Not wrapped, so no dispatcher caching is added here.
    this.ioDispatcherProvider = DispatcherModule_IoDispatcherFactory.create(dispatcherModuleParam);
    // Uses the repositoryModule field, which the constructor set before calling initialize.
    this.runningLockRepositoryProvider =
        RunningLockRepositoryFactory.create(
            repositoryModule,
            runningLockDaoProvider,
            ioDispatcherProvider);
    // The unlocked-worker factory reads the repository provider itself, so a repository is
    // obtained when a worker is made, not now.
    this.unlockedWorkerFactoryProvider = UnlockedWorkerFactory.create(runningLockRepositoryProvider);
    // Same shared database as the running-lock DAO.
    this.scheduleLockDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ScheduleLockDaoFactory.create(databaseModuleParam, appDbProvider));
    this.scheduleLockRepositoryProvider =
        ScheduleLockRepositoryFactory.create(repositoryModule, scheduleLockDaoProvider);
    // The default dispatcher is requested separately from the IO dispatcher, and both are passed
    // to the lock workers.
    this.defaultDispatcherProvider =
        DispatcherModule_DefaultDispatcherFactory.create(dispatcherModuleParam);
    // Arguments go in the order running-lock repository, schedule-lock repository, default
    // dispatcher, IO dispatcher, so all four providers must be assigned before this line.
    this.scheduleLockWorkerProvider =
        ScheduleLockWorker_Factory.create(
            runningLockRepositoryProvider,
            scheduleLockRepositoryProvider,
            defaultDispatcherProvider,
            ioDispatcherProvider);
    // Same as the schedule-lock worker but without the schedule-lock repository.
    this.singleLockWorkerProvider =
        SingleLockWorker_Factory.create(
            runningLockRepositoryProvider, defaultDispatcherProvider, ioDispatcherProvider);
    // Only the provider is created here. View models are built when ViewModelFactory asks the map.
    this.singleLockViewModelProvider =
        SingleLockViewModelFactory.create(runningLockRepositoryProvider);
    // Schedule-lock repository first, running-lock repository second.
    this.scheduleLockViewModelProvider =
        ScheduleLockViewModelFactory.create(scheduleLockRepositoryProvider, runningLockRepositoryProvider);
    // Reuses the cached schedule-lock DAO, so this repository and scheduleLockRepositoryProvider
    // read the same DAO.
    this.scheduleLockRepositoryImplProvider =
        ScheduleLockRepositoryImplFactory.create(scheduleLockDaoProvider);
    // The detail view model reads schedule locks through the implementation-typed repository.
    this.scheduleLockDetailViewModelProvider =
        ScheduleLockDetailViewModelFactory.create(scheduleLockRepositoryImplProvider);
    // BaseUrlProvider comes from the Builder, which always constructs a new one per component.
    this.baseUrlProvider = DoubleCheck.provider(BaseUrlFactory.create(baseUrlProviderParam));
    // Gson is cached before the converter provider that reads it.
    this.gsonProvider = DoubleCheck.provider(GsonProviderFactory.create(networkModuleParam));
    this.converterFactoryProvider =
        DoubleCheck.provider(
            ConverterFactoryProviderFactory.create(networkModuleParam, gsonProvider));
    // Not cached. Retrofit is only assembled once, so how often this runs depends on the cached
    // retrofitProvider below.
    this.loggingInterceptorProvider = LoggingInterceptorFactory.create(networkModuleParam);
    this.okHttpClientProvider =
        OkHttpClientFactory.create(networkModuleParam, loggingInterceptorProvider);
    // Needs the base address, converter factory and client builder, all assigned above.
    // DoubleCheck keeps the first Retrofit built.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                networkModuleParam, baseUrlProvider, converterFactoryProvider, okHttpClientProvider));
    // The API is built from the cached Retrofit and cached itself.
    this.appUpdateApiProvider =
        DoubleCheck.provider(AppUpdateApiFactory.create(appUpdateModuleParam, retrofitProvider));
    // Third DAO over the same cached database.
    this.appUpdateProfileDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_AppUpdateProfileDaoFactory.create(databaseModuleParam, appDbProvider));
    // repositoryModuleParam and repositoryModule refer to the same RepositoryModule instance. Either
    // name yields identical bindings.
    this.appUpdateRepositoryProvider =
        AppUpdateRepositoryFactory.create(
            repositoryModuleParam, appUpdateApiProvider, appUpdateProfileDaoProvider);
    // MainViewModel gets the update repository.
    this.mainViewModelProvider = MainViewModelFactory.create(appUpdateRepositoryProvider);
    // The application enters the graph only here, as a fixed instance.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Needs applicationProvider, which is assigned on the previous line.
    this.preferencesProvider =
        PreferenceStoreFactory.create(repositoryModuleParam, applicationProvider);
    // Emergency-call view model reads the preference store.
    this.emergencyCallViewModelProvider =
        EmergencyCallViewModelFactory.create(preferencesProvider);
    // Usage statistics: their store is opened once; each worker and view model gets its own
    // repository and usage reader over it.
    final StatisticsModule statisticsModule = new StatisticsModule();
    // The cast gives the method reference a concrete Provider type so DoubleCheck.provider can
    // infer it. The statistics database is opened on first use and kept.
    this.statisticsDbProvider =
        DoubleCheck.provider((Provider<com.eldelor.data.database.AppDb>) statisticsModule::statisticsDatabase);
    // The lambda reads statisticsDbProvider when get runs, not when it is created, and that field
    // is assigned on the line above.
    this.statisticsRepositoryProvider =
        () -> statisticsModule.statisticsRepository(statisticsDbProvider.get());
    // No caching: each get calls statisticsModule.appUsageManager again.
    this.appUsageManagerProvider = statisticsModule::appUsageManager;
    // Each usage-stats worker receives both providers and draws its own repository and usage
    // manager from them.
    this.usageStatsWorkerProvider =
        UsageStatsForegroundWorkerFactory.create(statisticsRepositoryProvider, appUsageManagerProvider);
    // The app details view model shares the statistics repository provider with the worker, though
    // each get builds a new repository.
    this.appDetailsViewModelProvider = AppDetailsViewModelFactory.create(statisticsRepositoryProvider);
    // The map holds exactly 17 entries, matching the capacity passed to builder(17); add to both
    // when a view model is added. Each value is a Provider, so the view models are created on
    // demand by the shared factory rather than here. The raw Provider casts are needed because
    // each entry's generic type is a specific view model, while the map's value type is
    // Provider<ViewModel>.
    this.viewModelMapProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(17)
            .put(SingleLockViewModel.class, (Provider) singleLockViewModelProvider)
            .put(ScheduleLockViewModel.class, (Provider) scheduleLockViewModelProvider)
            .put(ScheduleLockDetailViewModel.class, (Provider) scheduleLockDetailViewModelProvider)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(SplashViewModel.class, (Provider) SplashViewModelFactory.create())
            .put(SettingsViewModel.class, (Provider) SettingsViewModelFactory.create())
            .put(DeviceUnlockedViewModel.class, (Provider) DeviceUnlockedViewModelFactory.create())
            .put(TimePickerViewModel.class, (Provider) TimePickerViewModelFactory.create())
            .put(ToolbarViewModel.class, (Provider) ToolbarViewModelFactory.create())
            .put(FaqViewModel.class, (Provider) FaqViewModelFactory.create())
            .put(EmergencyCallViewModel.class, (Provider) emergencyCallViewModelProvider)
            .put(WebViewViewModel.class, (Provider) WebViewViewModelFactory.create())
            .put(AppDetailsViewModel.class, (Provider) appDetailsViewModelProvider)
            .put(EventViewModel.class, (Provider) InstanceProvider.getInstance())
            .put(DeviceAdminViewModel.class, (Provider) DeviceAdminViewModelFactory.create())
            .put(LockWarningViewModel.class, (Provider) LockWarningViewModelFactory.create())
            .put(DonateViewModel.class, (Provider) DonateViewModelFactory.create())
            .putAll(otherVersionViewModelMap())
            .build();
    // DoubleCheck ensures a single ViewModelFactory per component. That same factory is handed to
    // every screen injected below.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ViewModelFactoryCreator.create(viewModelMapProvider));
  }

  /**
   * Entry point called with the running application. It fills the application's injector and
   * worker factory.
   */
  @Override
  public void inject(LockApplication application) {
    // The returned instance is ignored here, because injection changes the object in place.
    injectLockApplication(application);
  }

  /**
   * Sets two members: a new dispatcher over the full class-keyed map, and a worker factory over
   * the five worker entries plus three more.
   */
  private LockApplication injectLockApplication(LockApplication instance) {
    // This dispatcher is what later routes each activity, fragment, receiver or service to its
    // subcomponent.
    InjectorFieldSetter.setAndroidInjector(instance, dispatchingAndroidInjector());
    LockApplicationMembers.injectWorkerFactory(instance, createWorkerFactory());
    return instance;
  }

  /**
   * Builds a new map and worker factory on each call. injectLockApplication is its only caller.
   */
  private MapWorkerFactory createWorkerFactory() {
    return new MapWorkerFactory(workerInjectorMap());
  }

  /**
   * Keys are the classes of screens, dialogs and receivers, and values provide subcomponent
   * factories. putAll then adds the six entries from otherVersionInjectorMap. Both feature
   * fragments are keyed by their fully qualified names, because simple names clash with imported
   * classes.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
    // This map is rebuilt on every call, and each key class needs an entry for injection to
    // succeed. It has 23 entries, matching newMapBuilder(23).
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(23)
        .put(SplashActivity.class, (Provider) splashSubcomponentFactoryProvider)
        .put(OnBoardingActivity.class, (Provider) onBoardingSubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainSubcomponentFactoryProvider)
        .put(FaqActivity.class, (Provider) faqSubcomponentFactoryProvider)
        .put(
            DeviceUnlockedActivity.class,
            (Provider) deviceUnlockedActivitySubcomponentFactoryProvider)
        .put(EmergencyCallActivity.class, (Provider) emergencyCallSubcomponentFactoryProvider)
        .put(WebViewActivity.class, (Provider) webViewSubcomponentFactoryProvider)
        .put(AppDetailsActivity.class, (Provider) appDetailsSubcomponentFactoryProvider)
        .put(SingleLockFragment.class, (Provider) singleLockFragmentSubcomponentFactoryProvider)
        .put(ScheduleLockFragment.class, (Provider) scheduleLockFragmentSubcomponentFactoryProvider)
        .put(
            ScheduleLockDetailFragment.class,
            (Provider) scheduleLockDetailSubcomponentFactoryProvider)
        .put(
            UpdatedTimePickerFragment.class,
            (Provider) updatedTimePickerSubcomponentFactoryProvider)
        .put(app.ui.feature.ScheduleLockFragment.class, (Provider) onboardingScheduleLockSubcomponentFactoryProvider)
        .put(SettingsFragment.class, (Provider) settingsSubcomponentFactoryProvider)
        .put(DeviceAdminFragment.class, (Provider) deviceAdminSubcomponentFactoryProvider)
        .put(AppUpdateReceiver.class, (Provider) appUpdateReceiverSubcomponentFactoryProvider)
        .put(LockWarningDialog.class, (Provider) lockWarningDialogSubcomponentFactoryProvider)
        .put(DonateDialog.class, (Provider) donateDialogSubcomponentFactoryProvider)
        .put(app.ui.feature.SingleLockFragment.class, (Provider) onboardingSingleLockSubcomponentFactoryProvider)
        .put(
            ActionUnlockReceiver.class,
            (Provider) actionUnlockReceiverSubcomponentFactoryProvider)
        .put(
            ScheduleLockBroadcastReceiver.class,
            (Provider) scheduleLockReceiverSubcomponentFactoryProvider)
        .put(BootReceiver.class, (Provider) bootReceiverSubcomponentFactoryProvider)
        .put(
            BootReceiverPeriodicSetter.class,
            (Provider) bootReceiverPeriodicSetterSubcomponentFactoryProvider)
        .putAll(otherVersionInjectorMap())
        .build();
  }

  /**
   * Maps each worker class to a provider of its WorkerProvider. MapWorkerFactory uses the class to
   * pick which provider builds a requested worker.
   */
  private Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>>
      workerInjectorMap() {
    // There are five worker entries, matching newMapBuilder(5). RestartWorkerFactory.create()
    // takes no dependencies. The other four reuse the providers built in initialize, so a
    // repository or dispatcher they need is obtained at the moment the worker is created.
    return MapBuilder
        .<Class<? extends ListenableWorker>, Provider<WorkerProvider>>newMapBuilder(5)
        .put(UnlockedWorker.class, (Provider) unlockedWorkerFactoryProvider)
        .put(RestartWorker.class, (Provider) RestartWorkerFactory.create())
        .put(ScheduleLockWorker.class, (Provider) scheduleLockWorkerProvider)
        .put(SingleLockWorker.class, (Provider) singleLockWorkerProvider)
        .put(UsageStatsForegroundWorker.class, (Provider) usageStatsWorkerProvider)
        .putAll(otherVersionWorkerMap())
        .build();
  }

  /**
   * The other versions' screens, timer service and recurring-lock receiver: the screens get the
   * Android injector and the view model factory, the service and the receiver their repositories.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> otherVersionInjectorMap() {
    // These six entries skip subcomponents. injectorOf wraps a plain inject function, so four
    // activity classes share injectBaseActivity, while the service and the receiver get
    // repositories built at injection time.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(6)
        .put(SettingsActivity.class, injectorOf(this::injectBaseActivity))
        .put(DebugActivity.class, injectorOf(this::injectBaseActivity))
        .put(zalteria.dass.lockmeout.ui.settingsScreen.SettingsActivity.class, injectorOf(this::injectBaseActivity))
        .put(zalteria.dass.lockmeout.ui.faqScreen.FAQActivity.class, injectorOf(this::injectBaseActivity))
        .put(
            TimerNotificationService.class,
            injectorOf((TimerNotificationService service) ->
                service.runningLockRepository = provideRunningLockRepository()))
        .put(
            RecurringScheduleLocker.class,
            injectorOf((RecurringScheduleLocker receiver) ->
                receiver.scheduleLockCreator =
                    new ScheduleLockCreator(provideRunningLockRepository(), provideScheduleLockRepository())))
        .build();
  }

  /**
   * Every get returns a new Factory whose create ignores its argument and returns the same
   * injector. The cast is unchecked, so T must match the key class the result is stored under, or
   * injection fails with a ClassCastException at run time.
   */
  private static <T> Provider<AndroidInjector.Factory<?>> injectorOf(AndroidInjector<T> injector) {
    return () -> (AndroidInjector.Factory<T>) instance -> injector;
  }

  /**
   * Same two steps the activity subcomponents take: a fresh dispatching injector, then the cached
   * ViewModelFactory.
   */
  private void injectBaseActivity(presentation.ui.baseclasses.BaseActivity<?, ?> instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    BaseActivityMembers.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /** The view models of the other versions' settings dialog and log screen. */
  private static MapProviderFactory<Class<? extends ViewModel>, ViewModel> otherVersionViewModelMap() {
    // Both view models come from no-argument constructor references, so each get builds a new one
    // with no dependencies.
    return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
        .put(RemoveLockScreenViewModel.class, RemoveLockScreenViewModel::new)
        .put(DebugViewModel.class, DebugViewModel::new)
        .build();
  }

  /**
   * The other versions' workers: the schedule worker, which hands its profile to the schedule-lock
   * receiver, and the middle version's weekly-lock trigger and its log-only worker.
   */
  private static Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> otherVersionWorkerMap() {
    // Three further workers. ScheduleWorker.Factory::new builds a new factory per get, while the
    // other two return constructor references for MapWorkerFactory to call.
    return MapBuilder.<Class<? extends ListenableWorker>, Provider<WorkerProvider>>newMapBuilder(3)
        .put(
            zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleWorker.class,
            zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleWorker.Factory::new)
        .put(zalteria.dass.lockmeout.worker.ScheduledWorker.class, () -> zalteria.dass.lockmeout.worker.ScheduledWorker::new)
        .put(zalteria.dass.lockmeout.worker.MyWorker.class, () -> zalteria.dass.lockmeout.worker.MyWorker::new)
        .build();
  }

  /**
   * Builds a new repository on every call. It reuses the cached running-lock DAO, but asks the
   * dispatcher module directly for the IO dispatcher.
   */
  private RunningLockRepository provideRunningLockRepository() {
    return RunningLockRepositoryFactory.provide(
        repositoryModule,
        runningLockDaoProvider.get(),
        DispatcherModule_IoDispatcherFactory.provideIoDispatcher(dispatcherModule));
  }

  /**
   * Also builds a new repository per call, over the cached schedule-lock DAO.
   */
  private ScheduleLockRepository provideScheduleLockRepository() {
    return ScheduleLockRepositoryFactory.provide(repositoryModule, scheduleLockDaoProvider.get());
  }

  /**
   * Collects the single required input. Every module is created inside build, so none can be
   * passed in.
   */
  private static final class Builder extends ApplicationComponent.Builder {
    /**
     * Stays null until application(...) is called, which build checks.
     */
    private LockApplication application;

    @Override
    public ApplicationComponent build() {
      // Throws IllegalStateException when application(...) was never called, before any module is
      // built.
      Preconditions.checkBuilderRequirement(application, LockApplication.class);
      // Each build makes new modules, so two components built from builders share no cached
      // database or network objects.
      return new DaggerAppComponent(
          new AppUpdateModule(),
          new NetworkModule(),
          new DatabaseModule(),
          new RepositoryModule(),
          new DispatcherModule(),
          new BaseUrlProvider(),
          application);
    }

    @Override
    public void application(LockApplication application) {
      // A null application is rejected here with a NullPointerException, so build never sees null
      // from this path.
      this.application = Preconditions.checkNotNull(application);
    }
  }

  /**
   * Each factory below follows one pattern: reject a null target, then return a new subcomponent.
   * The target passed to the constructor is not stored.
   */
  private final class SplashActivitySubcomponentFactory
      implements SplashActivitySubcomponent.Factory {
    @Override
    public SplashActivitySubcomponent create(SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Follows the same pattern for OnBoardingActivity.
   */
  private final class OnBoardingSubcomponentFactory implements OnBoardingSubcomponent.Factory {
    @Override
    public OnBoardingSubcomponent create(OnBoardingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnBoardingSubcomponentImpl(activity);
    }
  }

  /**
   * Follows the same pattern for MainActivity.
   */
  private final class MainSubcomponentFactory implements MainSubcomponent.Factory {
    @Override
    public MainSubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainSubcomponentImpl(activity);
    }
  }

  private final class FaqSubcomponentFactory implements FaqSubcomponent.Factory {
    @Override
    public FaqSubcomponent create(FaqActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FaqSubcomponentImpl(activity);
    }
  }

  /**
   * Follows the same pattern for DeviceUnlockedActivity.
   */
  private final class DeviceUnlockedActivitySubcomponentFactory
      implements DeviceUnlockedActivitySubcomponent.Factory {
    @Override
    public DeviceUnlockedActivitySubcomponent create(DeviceUnlockedActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DeviceUnlockedActivitySubcomponentImpl(activity);
    }
  }

  private final class EmergencyCallSubcomponentFactory
      implements EmergencyCallSubcomponent.Factory {
    @Override
    public EmergencyCallSubcomponent create(EmergencyCallActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EmergencyCallSubcomponentImpl(activity);
    }
  }

  private final class WebViewSubcomponentFactory implements WebViewSubcomponent.Factory {
    @Override
    public WebViewSubcomponent create(WebViewActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebViewSubcomponentImpl(activity);
    }
  }

  /**
   * Fragment factories follow the same null check.
   */
  private final class SingleLockFragmentSubcomponentFactory
      implements SingleLockFragmentSubcomponent.Factory {
    @Override
    public SingleLockFragmentSubcomponent create(SingleLockFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SingleLockFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ScheduleLockFragmentSubcomponentFactory
      implements ScheduleLockFragmentSubcomponent.Factory {
    @Override
    public ScheduleLockFragmentSubcomponent create(ScheduleLockFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ScheduleLockFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ScheduleLockDetailSubcomponentFactory
      implements ScheduleLockDetailSubcomponent.Factory {
    @Override
    public ScheduleLockDetailSubcomponent create(ScheduleLockDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ScheduleLockDetailSubcomponentImpl(fragment);
    }
  }

  private final class UpdatedTimePickerSubcomponentFactory
      implements UpdatedTimePickerSubcomponent.Factory {
    @Override
    public UpdatedTimePickerSubcomponent create(UpdatedTimePickerFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UpdatedTimePickerSubcomponentImpl(fragment);
    }
  }

  /**
   * Takes the app.ui.feature fragment, not the app.schedule2 one.
   */
  private final class OnboardingScheduleLockSubcomponentFactory
      implements OnboardingScheduleLockSubcomponent.Factory {
    @Override
    public OnboardingScheduleLockSubcomponent create(app.ui.feature.ScheduleLockFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OnboardingScheduleLockSubcomponentImpl(fragment);
    }
  }

  private final class SettingsSubcomponentFactory implements SettingsSubcomponent.Factory {
    @Override
    public SettingsSubcomponent create(SettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsSubcomponentImpl(fragment);
    }
  }

  private final class DeviceAdminSubcomponentFactory implements DeviceAdminSubcomponent.Factory {
    @Override
    public DeviceAdminSubcomponent create(DeviceAdminFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeviceAdminSubcomponentImpl(fragment);
    }
  }

  /**
   * Receiver factories also check for null, though their subcomponents only need the outer
   * component.
   */
  private final class AppUpdateReceiverSubcomponentFactory implements AppUpdateReceiverSubcomponent.Factory {
    @Override
    public AppUpdateReceiverSubcomponent create(AppUpdateReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new AppUpdateReceiverSubcomponentImpl(receiver);
    }
  }

  private final class LockWarningDialogSubcomponentFactory implements LockWarningDialogSubcomponent.Factory {
    @Override
    public LockWarningDialogSubcomponent create(LockWarningDialog fragment) {
      Preconditions.checkNotNull(fragment);
      return new LockWarningDialogSubcomponentImpl(fragment);
    }
  }

  private final class DonateDialogSubcomponentFactory implements DonateDialogSubcomponent.Factory {
    @Override
    public DonateDialogSubcomponent create(DonateDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new DonateDialogSubcomponentImpl(dialog);
    }
  }

  /**
   * Takes app.ui.feature.SingleLockFragment, not the devicelock class.
   */
  private final class OnboardingSingleLockSubcomponentFactory implements OnboardingSingleLockSubcomponent.Factory {
    @Override
    public OnboardingSingleLockSubcomponent create(app.ui.feature.SingleLockFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OnboardingSingleLockSubcomponentImpl(fragment);
    }
  }

  private final class ActionUnlockReceiverSubcomponentFactory
      implements ActionUnlockReceiverSubcomponent.Factory {
    @Override
    public ActionUnlockReceiverSubcomponent create(ActionUnlockReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new ActionUnlockReceiverSubcomponentImpl(receiver);
    }
  }

  private final class ScheduleLockReceiverSubcomponentFactory
      implements ScheduleLockReceiverSubcomponent.Factory {
    @Override
    public ScheduleLockReceiverSubcomponent create(ScheduleLockBroadcastReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new ScheduleLockReceiverSubcomponentImpl(receiver);
    }
  }

  private final class BootReceiverSubcomponentFactory
      implements BootReceiverSubcomponent.Factory {
    @Override
    public BootReceiverSubcomponent create(BootReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new BootReceiverSubcomponentImpl(receiver);
    }
  }

  private final class PeriodicSetterSubcomponentFactory
      implements PeriodicSetterSubcomponent.Factory {
    @Override
    public PeriodicSetterSubcomponent create(BootReceiverPeriodicSetter setter) {
      Preconditions.checkNotNull(setter);
      return new PeriodicSetterSubcomponentImpl(setter);
    }
  }

  /**
   * The constructor keeps nothing. All work happens in inject, using the outer component's
   * providers.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {}

    /**
     * Each injection gets a newly built dispatching injector but the one cached ViewModelFactory.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseActivityMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }
  }

  private final class OnBoardingSubcomponentImpl implements OnBoardingSubcomponent {
    private OnBoardingSubcomponentImpl(OnBoardingActivity activity) {}

    private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseActivityMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(OnBoardingActivity activity) {
      injectOnBoardingActivity(activity);
    }
  }

  private final class MainSubcomponentImpl implements MainSubcomponent {
    private MainSubcomponentImpl(MainActivity activity) {}

    /**
     * Same two members as the splash activity: dispatcher first, then view model factory.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseActivityMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  }

  private final class FaqSubcomponentImpl implements FaqSubcomponent {
    private FaqSubcomponentImpl(FaqActivity activity) {}

    private FaqActivity injectFaqActivity(FaqActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseActivityMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(FaqActivity activity) {
      injectFaqActivity(activity);
    }
  }

  private final class DeviceUnlockedActivitySubcomponentImpl
      implements DeviceUnlockedActivitySubcomponent {
    private DeviceUnlockedActivitySubcomponentImpl(DeviceUnlockedActivity activity) {}

    /**
     * Same steps as the other activities.
     */
    private DeviceUnlockedActivity injectDeviceUnlockedActivity(DeviceUnlockedActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseActivityMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(DeviceUnlockedActivity activity) {
      injectDeviceUnlockedActivity(activity);
    }
  }

  private final class EmergencyCallSubcomponentImpl implements EmergencyCallSubcomponent {
    private EmergencyCallSubcomponentImpl(EmergencyCallActivity activity) {}

    /**
     * Same steps as the other activities.
     */
    private EmergencyCallActivity injectEmergencyCallActivity(EmergencyCallActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseActivityMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(EmergencyCallActivity activity) {
      injectEmergencyCallActivity(activity);
    }
  }

  private final class WebViewSubcomponentImpl implements WebViewSubcomponent {
    private WebViewSubcomponentImpl(WebViewActivity activity) {}

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseActivityMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(WebViewActivity activity) {
      injectWebViewActivity(activity);
    }
  }

  /**
   * Apart from the null check, the activity is not used. The subcomponent needs no state of its
   * own.
   */
  private final class AppDetailsSubcomponentFactory implements AppDetailsSubcomponent.Factory {
    @Override
    public AppDetailsSubcomponent create(AppDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AppDetailsSubcomponentImpl();
    }
  }

  /**
   * No private inject helper here: inject sets both members directly.
   */
  private final class AppDetailsSubcomponentImpl implements AppDetailsSubcomponent {
    @Override
    public void inject(AppDetailsActivity activity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseActivityMembers.injectViewModelFactory(activity, DaggerAppComponent.this.viewModelFactoryProvider.get());
    }
  }

  private final class SingleLockFragmentSubcomponentImpl
      implements SingleLockFragmentSubcomponent {
    private SingleLockFragmentSubcomponentImpl(SingleLockFragment fragment) {}

    /**
     * Fragments get their injector through DaggerFragment_MembersInjector, then the shared
     * ViewModelFactory through BaseFragmentMembers.
     */
    private SingleLockFragment injectSingleLockFragment(SingleLockFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SingleLockFragment fragment) {
      injectSingleLockFragment(fragment);
    }
  }

  private final class ScheduleLockFragmentSubcomponentImpl
      implements ScheduleLockFragmentSubcomponent {
    private ScheduleLockFragmentSubcomponentImpl(ScheduleLockFragment fragment) {}

    /**
     * Same fragment steps as SingleLockFragment.
     */
    private ScheduleLockFragment injectScheduleLockFragment(ScheduleLockFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ScheduleLockFragment fragment) {
      injectScheduleLockFragment(fragment);
    }
  }

  private final class ScheduleLockDetailSubcomponentImpl
      implements ScheduleLockDetailSubcomponent {
    private ScheduleLockDetailSubcomponentImpl(ScheduleLockDetailFragment fragment) {}

    /**
     * Same fragment steps. The detail view model the factory later builds reads through the
     * implementation-typed repository.
     */
    private ScheduleLockDetailFragment injectScheduleLockDetailFragment(
        ScheduleLockDetailFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ScheduleLockDetailFragment fragment) {
      injectScheduleLockDetailFragment(fragment);
    }
  }

  private final class UpdatedTimePickerSubcomponentImpl
      implements UpdatedTimePickerSubcomponent {
    private UpdatedTimePickerSubcomponentImpl(UpdatedTimePickerFragment fragment) {}

    /**
     * No Android injector is set. Only BaseDialogMembers sets the view model factory.
     */
    private UpdatedTimePickerFragment injectUpdatedTimePickerFragment(
        UpdatedTimePickerFragment instance) {
      BaseDialogMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(UpdatedTimePickerFragment fragment) {
      injectUpdatedTimePickerFragment(fragment);
    }
  }

  private final class OnboardingScheduleLockSubcomponentImpl implements OnboardingScheduleLockSubcomponent {
    private OnboardingScheduleLockSubcomponentImpl(app.ui.feature.ScheduleLockFragment fragment) {}

    /**
     * Same fragment steps, applied to the feature package's fragment class.
     */
    private app.ui.feature.ScheduleLockFragment injectScheduleLockFeatureFragment(app.ui.feature.ScheduleLockFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(app.ui.feature.ScheduleLockFragment fragment) {
      injectScheduleLockFeatureFragment(fragment);
    }
  }

  private final class SettingsSubcomponentImpl implements SettingsSubcomponent {
    private SettingsSubcomponentImpl(SettingsFragment fragment) {}

    /**
     * Same fragment steps for the settings fragment.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }
  }

  private final class DeviceAdminSubcomponentImpl implements DeviceAdminSubcomponent {
    private DeviceAdminSubcomponentImpl(DeviceAdminFragment fragment) {}

    /**
     * Same fragment steps for the device admin fragment.
     */
    private DeviceAdminFragment injectDeviceAdminFragment(DeviceAdminFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(DeviceAdminFragment fragment) {
      injectDeviceAdminFragment(fragment);
    }
  }

  private final class AppUpdateReceiverSubcomponentImpl implements AppUpdateReceiverSubcomponent {
    private AppUpdateReceiverSubcomponentImpl(AppUpdateReceiver receiver) {}

    /**
     * Like the boot receivers, the app update receiver gets a newly built ScheduleLockRepository.
     */
    private AppUpdateReceiver injectAppUpdateReceiver(AppUpdateReceiver instance) {
      // provideScheduleLockRepository runs on every injection, so each receiver instance holds its
      // own repository over the shared DAO.
      AppUpdateReceiverMembers
          .injectScheduleLockRepository(instance, DaggerAppComponent.this.provideScheduleLockRepository());
      return instance;
    }

    @Override
    public void inject(AppUpdateReceiver receiver) {
      injectAppUpdateReceiver(receiver);
    }
  }

  private final class LockWarningDialogSubcomponentImpl implements LockWarningDialogSubcomponent {
    private LockWarningDialogSubcomponentImpl(LockWarningDialog fragment) {}

    /**
     * The warning dialog is injected with the fragment members injector, unlike the time picker.
     */
    private LockWarningDialog injectLockWarningDialog(LockWarningDialog instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(LockWarningDialog fragment) {
      injectLockWarningDialog(fragment);
    }
  }

  private final class DonateDialogSubcomponentImpl implements DonateDialogSubcomponent {
    private DonateDialogSubcomponentImpl(DonateDialog dialog) {}

    /**
     * Same fragment steps for the donate dialog.
     */
    private DonateDialog injectDonateDialog(DonateDialog instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(DonateDialog dialog) {
      injectDonateDialog(dialog);
    }
  }

  private final class OnboardingSingleLockSubcomponentImpl implements OnboardingSingleLockSubcomponent {
    private OnboardingSingleLockSubcomponentImpl(app.ui.feature.SingleLockFragment fragment) {}

    /**
     * Same fragment steps, applied to the feature package's single-lock fragment.
     */
    private app.ui.feature.SingleLockFragment injectSingleLockFeatureFragment(app.ui.feature.SingleLockFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.dispatchingAndroidInjector());
      BaseFragmentMembers
          .injectViewModelFactory(
              instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(app.ui.feature.SingleLockFragment fragment) {
      injectSingleLockFeatureFragment(fragment);
    }
  }

  private final class ActionUnlockReceiverSubcomponentImpl
      implements ActionUnlockReceiverSubcomponent {
    private ActionUnlockReceiverSubcomponentImpl(ActionUnlockReceiver receiver) {}

    /**
     * Each injection builds a new running-lock repository, with an IO dispatcher taken directly
     * from the dispatcher module.
     */
    private ActionUnlockReceiver injectActionUnlockReceiver(ActionUnlockReceiver instance) {
      ActionUnlockReceiverMembers
          .injectRunningLockRepository(instance, DaggerAppComponent.this.provideRunningLockRepository());
      return instance;
    }

    @Override
    public void inject(ActionUnlockReceiver receiver) {
      injectActionUnlockReceiver(receiver);
    }
  }

  private final class ScheduleLockReceiverSubcomponentImpl
      implements ScheduleLockReceiverSubcomponent {
    private ScheduleLockReceiverSubcomponentImpl(ScheduleLockBroadcastReceiver receiver) {}


    /**
     * Sets no members. The call still succeeds, because the class has an entry in
     * activityInjectorMap.
     */
    @Override
    public void inject(ScheduleLockBroadcastReceiver receiver) {
      // No members to inject.
    }
  }

  private final class BootReceiverSubcomponentImpl implements BootReceiverSubcomponent {
    private BootReceiverSubcomponentImpl(BootReceiver receiver) {}

    private BootReceiver injectBootReceiver(BootReceiver instance) {
      // A new running-lock repository is built for each injected boot receiver.
      BootReceiverMembers
          .injectRunningLockRepo(instance, DaggerAppComponent.this.provideRunningLockRepository());
      return instance;
    }

    @Override
    public void inject(BootReceiver receiver) {
      injectBootReceiver(receiver);
    }
  }

  private final class PeriodicSetterSubcomponentImpl implements PeriodicSetterSubcomponent {
    private PeriodicSetterSubcomponentImpl(BootReceiverPeriodicSetter setter) {}

    private BootReceiverPeriodicSetter injectBootReceiverPeriodicSetter(
        BootReceiverPeriodicSetter instance) {
      // A new schedule-lock repository is built for each injected periodic setter.
      BootReceiverPeriodicSetterMembers
          .injectScheduleLockRepo(instance, DaggerAppComponent.this.provideScheduleLockRepository());
      return instance;
    }

    @Override
    public void inject(BootReceiverPeriodicSetter setter) {
      injectBootReceiverPeriodicSetter(setter);
    }
  }
}
