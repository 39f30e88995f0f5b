package dao

import com.eldelor.data.statisticsdata.models.SessionStats

/** Table SessionStatsProfile (one row per day and app); implemented by SessionStatsDao_Impl. */
interface SessionStatsDao {
    /**
     * The whole list goes in one transaction: if one row fails, none of the list is kept.
     */
    suspend fun insertSessions(sessions: List<SessionStats>)

    /** One app's rows from day [fromDayId] to day [toDayId], both included, oldest first. */
    suspend fun getSessions(packageName: String, fromDayId: Long, toDayId: Long): List<SessionStats>
}
