package app.di

import androidx.room.Room
import app.schedule.db.AppUpdateProfileDao
import app.schedule.db.RunningLockDao
import app.schedule.db.ScheduleLockDao
import com.adventovate.data.database.AppDb
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import zalteria.dass.lockmeout.LockApplication

@Module
class DatabaseModule {

    /**
     * One AppDb per component, so all three DAOs below come from the same database.
     */
    @Provides
    @Singleton
    fun database(): AppDb =
        Room.databaseBuilder(LockApplication.applicationContext(), AppDb::class.java, DATABASE_NAME).build()

    @Provides
    @Singleton
    fun lockDao(appDb: AppDb): RunningLockDao = appDb.getRunningLockDao()

    @Provides
    @Singleton
    fun scheduleLockDao(appDb: AppDb): ScheduleLockDao = appDb.getScheduleLockDao()

    @Provides
    @Singleton
    fun appUpdateProfileDao(appDb: AppDb): AppUpdateProfileDao = appDb.getAppUpdateProfileDao()

    companion object {
        // Room uses this as the database file name. Renaming it opens a new, empty file and leaves
        // existing data under the old name.
        const val DATABASE_NAME = "lock_database"
    }
}
