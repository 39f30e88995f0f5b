package app.di

import androidx.room.Room
import com.eldelor.data.database.AppDb
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import repository.StatisticsRepository
import usage.AppUsageManager
import zalteria.dass.lockmeout.LockApplication

/** The usage statistics: their store (com.eldelor AppDb), its repository and the host's usage reader. */
@Module
class StatisticsModule {

    /**
     * A different AppDb class from DatabaseModule's (com.eldelor, not com.adventovate), so the two
     * singleton bindings do not clash.
     */
    @Provides
    @Singleton
    fun statisticsDatabase(): AppDb =
        Room.databaseBuilder(LockApplication.applicationContext(), AppDb::class.java, AppDb.DATABASE_NAME).build()

    /**
     * Unscoped: each repository is new but reads the DAOs of the one singleton database.
     */
    @Provides
    fun statisticsRepository(statisticsDb: AppDb): StatisticsRepository =
        StatisticsRepository(statisticsDb.dayStatsDao(), statisticsDb.sessionStatsDao())

    @Provides
    fun appUsageManager(): AppUsageManager = AppUsageManager(LockApplication.applicationContext())
}
