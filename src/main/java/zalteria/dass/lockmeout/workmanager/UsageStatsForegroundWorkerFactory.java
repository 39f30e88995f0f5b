package zalteria.dass.lockmeout.workmanager;

import dagger.internal.Factory;
import javax.inject.Provider;
import repository.StatisticsRepository;
import usage.AppUsageManager;

/**
 * Dagger factory for UsageStatsForegroundWorker.Factory. Both providers are passed on unresolved,
 * and a new Factory is built on every get().
 */
public final class UsageStatsForegroundWorkerFactory implements Factory<UsageStatsForegroundWorker.Factory> {
  private final Provider<StatisticsRepository> statisticsRepositoryProvider;

  private final Provider<AppUsageManager> appUsageManagerProvider;

  /**
   * The two providers differ in type, so a swapped argument order fails to compile.
   */
  public UsageStatsForegroundWorkerFactory(Provider<StatisticsRepository> statisticsRepositoryProvider,
      Provider<AppUsageManager> appUsageManagerProvider) {
    this.statisticsRepositoryProvider = statisticsRepositoryProvider;
    this.appUsageManagerProvider = appUsageManagerProvider;
  }

  @Override
  public UsageStatsForegroundWorker.Factory get() {
    return new UsageStatsForegroundWorker.Factory(statisticsRepositoryProvider, appUsageManagerProvider);
  }

  public static UsageStatsForegroundWorkerFactory create(Provider<StatisticsRepository> statisticsRepositoryProvider,
      Provider<AppUsageManager> appUsageManagerProvider) {
    return new UsageStatsForegroundWorkerFactory(statisticsRepositoryProvider, appUsageManagerProvider);
  }
}
