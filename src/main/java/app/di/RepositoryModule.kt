package app.di

import app.repository.AppUpdateRepository
import app.repository.RunningLockRepository
import app.repository.ScheduleLockRepository
import app.schedule.db.AppUpdateProfileDao
import app.schedule.db.RunningLockDao
import app.schedule.db.ScheduleLockDao
import app.update.api.AppUpdateApi
import app.update.data.AppUpdateRepositoryImpl
import app.update.data.RunningLockRepositoryImpl
import app.update.data.ScheduleLockRepositoryImpl
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import preferences.PreferenceStore
import zalteria.dass.lockmeout.LockApplication

@Module
class RepositoryModule {

    /**
     * Unscoped, like every provider here: each injection gets a new repository object. The DAOs
     * beneath are singletons from DatabaseModule.
     */
    @Provides
    fun provideRunningLockRepository(runningLockDao: RunningLockDao, ioDispatcher: CoroutineDispatcher): RunningLockRepository =
        RunningLockRepositoryImpl(runningLockDao, ioDispatcher)

    /**
     * The repository wraps the schedule DAO directly and is given no dispatcher.
     */
    @Provides
    fun provideScheduleLockRepository(scheduleLockDao: ScheduleLockDao): ScheduleLockRepository =
        ScheduleLockRepositoryImpl(scheduleLockDao)

    @Provides
    fun provideAppUpdateRepository(appUpdateApi: AppUpdateApi, appUpdateProfileDao: AppUpdateProfileDao): AppUpdateRepository =
        AppUpdateRepositoryImpl(appUpdateApi, appUpdateProfileDao)

    /**
     * Builds a new PreferenceStore on each injection from the component's LockApplication.
     */
    @Provides
    fun providePreferenceStore(application: LockApplication): PreferenceStore = PreferenceStore(application)
}
