package zalteria.dass.lockmeout.presentation.services.singlelock;

import app.repository.RunningLockRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for the single lock's worker factory. get() builds a new WorkerFactory on each
 * call and passes the providers, not resolved values.
 */
public final class SingleLockWorker_Factory implements Factory<SingleLockWorker.WorkerFactory> {
  private final Provider<RunningLockRepository> runningLockRepositoryProvider;
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Main and IO dispatchers have the same type, so only argument order keeps them apart. A swap
   * would not fail to compile.
   */
  public SingleLockWorker_Factory(Provider<RunningLockRepository> runningLockRepositoryProvider, Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.runningLockRepositoryProvider = runningLockRepositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SingleLockWorker.WorkerFactory get() {
    return new SingleLockWorker.WorkerFactory(runningLockRepositoryProvider, mainDispatcherProvider, ioDispatcherProvider);
  }

  public static SingleLockWorker_Factory create(Provider<RunningLockRepository> runningLockRepositoryProvider, Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SingleLockWorker_Factory(runningLockRepositoryProvider, mainDispatcherProvider, ioDispatcherProvider);
  }
}
