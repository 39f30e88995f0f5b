package app.di;

import app.schedule.db.RunningLockDao;
import com.adventovate.data.database.AppDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_LockDaoFactory implements Factory<RunningLockDao> {
  private final DatabaseModule module;
  private final Provider<AppDb> appDbProvider;

  public DatabaseModule_LockDaoFactory(DatabaseModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  @Override
  public RunningLockDao get() {
    return lockDao(module, appDbProvider.get());
  }

  public static DatabaseModule_LockDaoFactory create(DatabaseModule module, Provider<AppDb> appDbProvider) {
    return new DatabaseModule_LockDaoFactory(module, appDbProvider);
  }

  public static RunningLockDao lockDao(DatabaseModule instance, AppDb appDb) {
    // Throws NullPointerException if the DAO getter returns null.
    return Preconditions.checkNotNullFromProvides(instance.lockDao(appDb));
  }
}
