package app.di;

import app.repository.RunningLockRepository;
import app.schedule.db.RunningLockDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory for the running-lock repository. The module method is unscoped, so each get() builds a
 * new RunningLockRepositoryImpl.
 */
public final class RunningLockRepositoryFactory implements Factory<RunningLockRepository> {
  private final RepositoryModule module;
  private final Provider<RunningLockDao> runningLockDaoProvider;
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public RunningLockRepositoryFactory(RepositoryModule module, Provider<RunningLockDao> runningLockDaoProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.runningLockDaoProvider = runningLockDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RunningLockRepository get() {
    // The DAO and the dispatcher are resolved on every call. The DAO provider is @Singleton, so
    // all repositories share it.
    return provide(module, runningLockDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static RunningLockRepositoryFactory create(RepositoryModule module, Provider<RunningLockDao> runningLockDaoProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RunningLockRepositoryFactory(module, runningLockDaoProvider, ioDispatcherProvider);
  }

  public static RunningLockRepository provide(RepositoryModule instance, RunningLockDao runningLockDao, CoroutineDispatcher ioDispatcher) {
    // Throws NullPointerException if the module returns null, since the binding is not @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideRunningLockRepository(runningLockDao, ioDispatcher));
  }
}
