package zalteria.dass.lockmeout.presentation.services.schedulelock;

import app.repository.RunningLockRepository;
import app.repository.ScheduleLockRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for the recurring lock's worker factory. Each get() builds a new
 * ScheduleLockWorkerFactory and hands it the providers themselves, so when the repositories and
 * dispatchers are resolved is left to that class.
 */
public final class ScheduleLockWorker_Factory implements Factory<ScheduleLockWorker.ScheduleLockWorkerFactory> {
  private final Provider<RunningLockRepository> runningLockRepositoryProvider;
  private final Provider<ScheduleLockRepository> scheduleLockRepositoryProvider;
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The two dispatchers share a type and are told apart only by position, main before IO. Swapping
   * them still compiles.
   */
  public ScheduleLockWorker_Factory(Provider<RunningLockRepository> runningLockRepositoryProvider, Provider<ScheduleLockRepository> scheduleLockRepositoryProvider, Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.runningLockRepositoryProvider = runningLockRepositoryProvider;
    this.scheduleLockRepositoryProvider = scheduleLockRepositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ScheduleLockWorker.ScheduleLockWorkerFactory get() {
    return new ScheduleLockWorker.ScheduleLockWorkerFactory(runningLockRepositoryProvider, scheduleLockRepositoryProvider, mainDispatcherProvider, ioDispatcherProvider);
  }

  /**
   * Static entry point used in place of the constructor; it returns a new factory on every call.
   */
  public static ScheduleLockWorker_Factory create(Provider<RunningLockRepository> runningLockRepositoryProvider, Provider<ScheduleLockRepository> scheduleLockRepositoryProvider, Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ScheduleLockWorker_Factory(runningLockRepositoryProvider, scheduleLockRepositoryProvider, mainDispatcherProvider, ioDispatcherProvider);
  }
}
