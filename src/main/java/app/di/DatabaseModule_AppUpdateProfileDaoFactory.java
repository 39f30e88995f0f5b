package app.di;

import app.schedule.db.AppUpdateProfileDao;
import com.adventovate.data.database.AppDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_AppUpdateProfileDaoFactory implements Factory<AppUpdateProfileDao> {
  private final DatabaseModule module;
  private final Provider<AppDb> appDbProvider;

  public DatabaseModule_AppUpdateProfileDaoFactory(DatabaseModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  @Override
  public AppUpdateProfileDao get() {
    return appUpdateProfileDao(module, appDbProvider.get());
  }

  public static DatabaseModule_AppUpdateProfileDaoFactory create(DatabaseModule module, Provider<AppDb> appDbProvider) {
    return new DatabaseModule_AppUpdateProfileDaoFactory(module, appDbProvider);
  }

  public static AppUpdateProfileDao appUpdateProfileDao(DatabaseModule instance, AppDb appDb) {
    // Fails with NullPointerException if the DAO getter returns null, since the binding is not
    // @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.appUpdateProfileDao(appDb));
  }
}
