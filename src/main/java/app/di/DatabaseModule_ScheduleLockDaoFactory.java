package app.di;

import app.schedule.db.ScheduleLockDao;
import com.adventovate.data.database.AppDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ScheduleLockDaoFactory implements Factory<ScheduleLockDao> {
  private final DatabaseModule module;
  private final Provider<AppDb> appDbProvider;

  public DatabaseModule_ScheduleLockDaoFactory(DatabaseModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  @Override
  public ScheduleLockDao get() {
    return scheduleLockDao(module, appDbProvider.get());
  }

  public static DatabaseModule_ScheduleLockDaoFactory create(DatabaseModule module, Provider<AppDb> appDbProvider) {
    return new DatabaseModule_ScheduleLockDaoFactory(module, appDbProvider);
  }

  public static ScheduleLockDao scheduleLockDao(DatabaseModule instance, AppDb appDb) {
    // Throws NullPointerException if the DAO getter returns null.
    return Preconditions.checkNotNullFromProvides(instance.scheduleLockDao(appDb));
  }
}
