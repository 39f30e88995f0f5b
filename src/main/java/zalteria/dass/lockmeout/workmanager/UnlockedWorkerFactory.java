package zalteria.dass.lockmeout.workmanager;

import app.repository.RunningLockRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Each get() wraps the same provider in a new UnlockedWorker.Factory, which calls
 * get() on it for every worker it creates.
 */
public final class UnlockedWorkerFactory implements Factory<UnlockedWorker.Factory> {
  private final Provider<RunningLockRepository> runningLockRepositoryProvider;

  public UnlockedWorkerFactory(Provider<RunningLockRepository> runningLockRepositoryProvider) {
    this.runningLockRepositoryProvider = runningLockRepositoryProvider;
  }

  @Override
  public UnlockedWorker.Factory get() {
    return new UnlockedWorker.Factory(runningLockRepositoryProvider);
  }

  public static UnlockedWorkerFactory create(Provider<RunningLockRepository> runningLockRepositoryProvider) {
    return new UnlockedWorkerFactory(runningLockRepositoryProvider);
  }
}
