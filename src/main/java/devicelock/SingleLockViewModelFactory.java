package devicelock;

import app.repository.RunningLockRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleLockViewModelFactory implements Factory<SingleLockViewModel> {
  private final Provider<RunningLockRepository> runningLockRepositoryProvider;

  public SingleLockViewModelFactory(Provider<RunningLockRepository> runningLockRepositoryProvider) {
    this.runningLockRepositoryProvider = runningLockRepositoryProvider;
  }

  @Override
  public SingleLockViewModel get() {
    // The repository is fetched from the provider on every get, so each view model receives
    // whatever it gives then.
    return newInstance(runningLockRepositoryProvider.get());
  }

  public static SingleLockViewModelFactory create(Provider<RunningLockRepository> runningLockRepositoryProvider) {
    return new SingleLockViewModelFactory(runningLockRepositoryProvider);
  }

  /**
   * For callers that already hold a repository and need no provider.
   */
  public static SingleLockViewModel newInstance(RunningLockRepository runningLockRepository) {
    return new SingleLockViewModel(runningLockRepository);
  }
}
