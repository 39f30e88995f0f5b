package details;

import dagger.internal.Factory;
import javax.inject.Provider;
import repository.StatisticsRepository;

/**
 * Dagger's factory: each get fetches the repository from its provider and builds a new
 * AppDetailsViewModel.
 */
public final class AppDetailsViewModelFactory implements Factory<AppDetailsViewModel> {
  private final Provider<StatisticsRepository> statisticsRepositoryProvider;

  public AppDetailsViewModelFactory(Provider<StatisticsRepository> statisticsRepositoryProvider) {
    this.statisticsRepositoryProvider = statisticsRepositoryProvider;
  }

  @Override
  public AppDetailsViewModel get() {
    return newInstance(statisticsRepositoryProvider.get());
  }

  public static AppDetailsViewModelFactory create(Provider<StatisticsRepository> statisticsRepositoryProvider) {
    return new AppDetailsViewModelFactory(statisticsRepositoryProvider);
  }

  /**
   * For callers that already hold a repository and need no provider.
   */
  public static AppDetailsViewModel newInstance(StatisticsRepository statisticsRepository) {
    return new AppDetailsViewModel(statisticsRepository);
  }
}
