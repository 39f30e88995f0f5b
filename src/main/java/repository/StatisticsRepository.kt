package repository

import com.eldelor.data.statisticsdata.models.DayStats
import com.eldelor.data.statisticsdata.models.SessionStats
import com.eldelor.data.statisticsdata.models.UsageSession
import dao.DayStatsDao
import dao.SessionStatsDao
import java.time.LocalDateTime

/** The usage statistics store (com.eldelor AppDb): each day's app usage and each app's sessions. */
class StatisticsRepository(private val dayStatsDao: DayStatsDao, private val sessionStatsDao: SessionStatsDao) {

    /** Stores each app's sessions of the day of [date]; [timedAppStats] maps package names to their sessions. */
    suspend fun saveSessions(date: LocalDateTime, timedAppStats: Map<String, List<UsageSession>>) {
        // Days are keyed by epoch day, so the time of day is dropped: 1970-01-02 at any hour gives
        // 1.
        val dayId = date.toLocalDate().toEpochDay()
        // One row per package; an empty map inserts an empty list.
        sessionStatsDao.insertSessions(timedAppStats.map { (packageName, sessions) -> SessionStats(dayId, packageName, sessions) })
    }

    /**
     * Stores the day's totals as given; the day key is whatever dailyAppStats carries.
     */
    suspend fun saveDailyStats(dailyAppStats: DayStats) = dayStatsDao.insertDayStats(dailyAppStats)

    /** One app's stored days from the day of [startDate] to the day of [endDate], oldest first. */
    suspend fun getSessions(packageName: String, startDate: LocalDateTime, endDate: LocalDateTime): List<SessionStats> =
        sessionStatsDao.getSessions(packageName, startDate.toLocalDate().toEpochDay(), endDate.toLocalDate().toEpochDay())
}
