package app.di;

import app.repository.ScheduleLockRepository;
import app.schedule.db.ScheduleLockDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the schedule-lock repository. The module method is unscoped, so each get() builds a
 * new ScheduleLockRepositoryImpl.
 */
public final class ScheduleLockRepositoryFactory implements Factory<ScheduleLockRepository> {
  private final RepositoryModule module;
  private final Provider<ScheduleLockDao> scheduleLockDaoProvider;

  public ScheduleLockRepositoryFactory(RepositoryModule module, Provider<ScheduleLockDao> scheduleLockDaoProvider) {
    this.module = module;
    this.scheduleLockDaoProvider = scheduleLockDaoProvider;
  }

  @Override
  public ScheduleLockRepository get() {
    return provide(module, scheduleLockDaoProvider.get());
  }

  public static ScheduleLockRepositoryFactory create(RepositoryModule module, Provider<ScheduleLockDao> scheduleLockDaoProvider) {
    return new ScheduleLockRepositoryFactory(module, scheduleLockDaoProvider);
  }

  public static ScheduleLockRepository provide(RepositoryModule instance, ScheduleLockDao scheduleLockDao) {
    // Throws NullPointerException if the module returns null, since the binding is not @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideScheduleLockRepository(scheduleLockDao));
  }
}
