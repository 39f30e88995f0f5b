package app.schedule.data;

import app.schedule.db.ScheduleLockDao;
import app.update.data.ScheduleLockRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScheduleLockRepositoryImplFactory implements Factory<ScheduleLockRepositoryImpl> {
  private final Provider<ScheduleLockDao> scheduleLockDaoProvider;

  public ScheduleLockRepositoryImplFactory(Provider<ScheduleLockDao> scheduleLockDaoProvider) {
    this.scheduleLockDaoProvider = scheduleLockDaoProvider;
  }

  @Override
  public ScheduleLockRepositoryImpl get() {
    return newInstance(scheduleLockDaoProvider.get());
  }

  public static ScheduleLockRepositoryImplFactory create(Provider<ScheduleLockDao> scheduleLockDaoProvider) {
    return new ScheduleLockRepositoryImplFactory(scheduleLockDaoProvider);
  }

  public static ScheduleLockRepositoryImpl newInstance(ScheduleLockDao scheduleLockDao) {
    return new ScheduleLockRepositoryImpl(scheduleLockDao);
  }
}
