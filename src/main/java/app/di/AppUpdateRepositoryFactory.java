package app.di;

import app.repository.AppUpdateRepository;
import app.schedule.db.AppUpdateProfileDao;
import app.update.api.AppUpdateApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for RepositoryModule's AppUpdateRepository binding. That provider is unscoped, so each
 * get() builds a new repository.
 */
public final class AppUpdateRepositoryFactory implements Factory<AppUpdateRepository> {
  private final RepositoryModule module;
  private final Provider<AppUpdateApi> appUpdateApiProvider;
  private final Provider<AppUpdateProfileDao> appUpdateProfileDaoProvider;

  public AppUpdateRepositoryFactory(RepositoryModule module, Provider<AppUpdateApi> appUpdateApiProvider, Provider<AppUpdateProfileDao> appUpdateProfileDaoProvider) {
    this.module = module;
    this.appUpdateApiProvider = appUpdateApiProvider;
    this.appUpdateProfileDaoProvider = appUpdateProfileDaoProvider;
  }

  @Override
  public AppUpdateRepository get() {
    // Both providers are resolved on every call. The DAO binding is @Singleton in DatabaseModule,
    // so the repositories share one DAO.
    return provide(module, appUpdateApiProvider.get(), appUpdateProfileDaoProvider.get());
  }

  public static AppUpdateRepositoryFactory create(RepositoryModule module, Provider<AppUpdateApi> appUpdateApiProvider, Provider<AppUpdateProfileDao> appUpdateProfileDaoProvider) {
    return new AppUpdateRepositoryFactory(module, appUpdateApiProvider, appUpdateProfileDaoProvider);
  }

  public static AppUpdateRepository provide(RepositoryModule instance, AppUpdateApi appUpdateApi, AppUpdateProfileDao appUpdateProfileDao) {
    // Throws NullPointerException if the module method returns null, because the binding is not
    // @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideAppUpdateRepository(appUpdateApi, appUpdateProfileDao));
  }
}
