package usage

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import com.eldelor.data.statisticsdata.models.AppUsage
import com.eldelor.data.statisticsdata.models.DayStats
import com.eldelor.data.statisticsdata.models.UsageSession
import dateutil.TimeConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.time.LocalDateTime

/** Reads the host's usage statistics (UsageStatsManager's events) a day at a time. */
class AppUsageManager(private val context: Context) {

    /**
     * The day of [date]: each app's foreground time, and its sessions by package name. A session runs from an activity
     * of the app coming to the foreground until it leaves; one still open at the day's end (or now, for today) ends
     * there, and one left open from the day before starts at midnight.
     */
    suspend fun fetchDailyStats(dispatcher: CoroutineDispatcher, date: LocalDateTime): Pair<DayStats, Map<String, List<UsageSession>>> =
        withContext(dispatcher) {
            val day = date.toLocalDate()
            val dayStart = TimeConverter.toMillis(day.atStartOfDay())
            // Today ends now, so an app still open is not counted into the future.
            val dayEnd = minOf(TimeConverter.toMillis(day.plusDays(1).atStartOfDay()), System.currentTimeMillis())
            val events = context.getSystemService(UsageStatsManager::class.java).queryEvents(dayStart, dayEnd)
            val openSince = HashMap<String, Long>()
            // Keeps apps in the order their first session was recorded.
            val sessions = LinkedHashMap<String, MutableList<UsageSession>>()
            // One Event object is reused for every read.
            val event = UsageEvents.Event()
            while (events.getNextEvent(event)) {
                when (event.eventType) {
                    // putIfAbsent keeps the first resume when a second one comes before a pause.
                    UsageEvents.Event.ACTIVITY_RESUMED -> openSince.putIfAbsent(event.packageName, event.timeStamp)
                    // A pause with no resume that day was opened before midnight, so its session
                    // starts at dayStart.
                    UsageEvents.Event.ACTIVITY_PAUSED -> sessions.getOrPut(event.packageName) { mutableListOf() }
                        .add(UsageSession(openSince.remove(event.packageName) ?: dayStart, event.timeStamp))
                }
            }
            // Apps still in the foreground at dayEnd are closed there.
            openSince.forEach { (packageName, start) -> sessions.getOrPut(packageName) { mutableListOf() }.add(UsageSession(start, dayEnd)) }
            // Foreground time in ms: sessions 9:00 to 9:10 and 10:00 to 10:05 give 900,000.
            val appUsages = sessions.map { (packageName, list) -> AppUsage(packageName, list.sumOf { it.endMillis - it.startMillis }) }
            DayStats(day.toEpochDay(), appUsages) to sessions
        }
}
