package presentation.viewmodel;

import app.repository.AppUpdateRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final Provider<AppUpdateRepository> appUpdateRepositoryProvider;

  public MainViewModelFactory(Provider<AppUpdateRepository> appUpdateRepositoryProvider) {
    this.appUpdateRepositoryProvider = appUpdateRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Each get() asks the provider for a repository; whether one is shared depends on that
    // provider.
    return newInstance(appUpdateRepositoryProvider.get());
  }

  public static MainViewModelFactory create(Provider<AppUpdateRepository> appUpdateRepositoryProvider) {
    return new MainViewModelFactory(appUpdateRepositoryProvider);
  }

  /**
   * Builds the view model from a repository the caller already has, without a provider.
   */
  public static MainViewModel newInstance(AppUpdateRepository appUpdateRepository) {
    return new MainViewModel(appUpdateRepository);
  }
}
