package dao

import com.eldelor.data.statisticsdata.models.DayStats

/** Table DayStatsProfile (one row a day); implemented by DayStatsDao_Impl. */
interface DayStatsDao {
    /**
     * Suspends until written; if the insert fails, it rolls back and the caller gets the
     * exception.
     */
    suspend fun insertDayStats(dayStats: DayStats)
}
