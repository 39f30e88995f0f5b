package zalteria.dass.lockmeout.statistics

import android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED
import android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkInfo
import app.di.StatisticsModule
import com.eldelor.data.statisticsdata.models.UsageSession
import dateutil.TimeConverter
import devicelock.LockTestSupport
import devicelock.LockTestSupport.app
import devicelock.LockTestSupport.uniqueWork
import filters.DateFilterType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scheduling.WorkScheduler
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.statistics.presentation.activities.appdetails.AppDetailsActivity
import java.time.Duration
import java.time.LocalDate

/** The usage-stats worker fills the statistics store from the host's usage events; the app-details screen shows it. */
@RunWith(RobolectricTestRunner::class)
class UsageStatisticsTest {
    /**
     * Yesterday, so the whole day read by the worker lies in the past.
     */
    private val day: LocalDate = LocalDate.now().minusDays(1)
    private val store = StatisticsModule().let { it.statisticsRepository(it.statisticsDatabase()) }

    /**
     * Epoch milliseconds of hour:minute on that day.
     */
    private fun at(hour: Int, minute: Int) = TimeConverter.toMillis(day.atTime(hour, minute))

    /**
     * Chat in the foreground 10:00-10:30 and 12:00-12:15, maps 18:00-19:00, music from the day before until 00:20 and from
     * 23:30 on; the worker reads that day.
     */
    @Before
    fun readYesterdaysUsage() {
        LockTestSupport.initWorkManager()
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // MUSIC pauses at 00:20 with no resume before it, and resumes at 23:30 with no pause
        // after. Both sessions cross midnight.
        listOf(Triple(CHAT, at(10, 0), ACTIVITY_RESUMED), Triple(CHAT, at(10, 30), ACTIVITY_PAUSED),
            Triple(CHAT, at(12, 0), ACTIVITY_RESUMED), Triple(CHAT, at(12, 15), ACTIVITY_PAUSED),
            Triple(MAPS, at(18, 0), ACTIVITY_RESUMED), Triple(MAPS, at(19, 0), ACTIVITY_PAUSED),
            Triple(MUSIC, at(0, 20), ACTIVITY_PAUSED), Triple(MUSIC, at(23, 30), ACTIVITY_RESUMED)
        ).forEach { (app, time, type) -> usage.addEvent(app, time, type) }
        // false asks for a one-off run. The periodic form is checked in
        // periodicRunCatchesUpToTodayThenWaits.
        WorkScheduler.enqueueUsageStats(app, day.atTime(9, 0), false)
        // The runs share one unique work name, so success is looked for among all its entries.
        assertTrue(LockTestSupport.idleUntil { states().contains(WorkInfo.State.SUCCEEDED) })
    }

    private fun states() = uniqueWork("UsageStatsForegroundWorker").map { it.state }

    /**
     * Equal start and end ask for that single day, and exactly one record is expected.
     */
    private fun sessions(packageName: String) = runBlocking { store.getSessions(packageName, day.atStartOfDay(), day.atStartOfDay()) }.single()

    @Test
    fun workerStoresEachAppsSessionsOfTheDay() {
        assertEquals(listOf(UsageSession(at(10, 0), at(10, 30)), UsageSession(at(12, 0), at(12, 15))), sessions(CHAT).sessions)
        // Maps 18:00–19:00 is 3 600 000 ms.
        assertEquals(60 * 60_000L, sessions(MAPS).usageMillis)
    }

    /** A session over midnight is cut at the day's edges: it counts from 00:00, or until the end of the day. */
    @Test
    fun sessionsOverMidnightEndAtTheDaysEdges() {
        // The end of the day is the start of the next day.
        val midnight = TimeConverter.toMillis(day.plusDays(1).atStartOfDay())
        assertEquals(listOf(UsageSession(at(0, 0), at(0, 20)), UsageSession(at(23, 30), midnight)), sessions(MUSIC).sessions)
    }

    /** A periodic run for a past day reads on to today at once, and then waits for tomorrow. */
    @Test
    fun periodicRunCatchesUpToTodayThenWaits() {
        WorkScheduler.enqueueUsageStats(app, day.atTime(9, 0), true)
        // Including setUp's run, three runs succeed. Only one stays enqueued, waiting for
        // tomorrow.
        assertTrue(LockTestSupport.idleUntil { states().count { it == WorkInfo.State.SUCCEEDED } == 3 })
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states().filter { it != WorkInfo.State.SUCCEEDED })
    }

    @Test
    fun detailsScreenShowsTheAppsUsageAndSummary() {
        // Installing the package lets the screen show its label "Chat".
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = CHAT
            applicationInfo = ApplicationInfo().apply { packageName = CHAT; nonLocalizedLabel = "Chat" }
        })
        // The range covers the one day, and the totals are given in milliseconds: 45 and 22
        // minutes.
        val intent = Intent(app, AppDetailsActivity::class.java)
            .putExtra("selectedPackageName", CHAT)
            .putExtra("startDate", at(0, 0))
            .putExtra("endDate", TimeConverter.toMillis(day.plusDays(1).atStartOfDay()))
            .putExtra("totalUsageTime", 45 * 60_000L)
            .putExtra("avgUsageTime", 22 * 60_000L)
            .putExtra("selectedFilter", DateFilterType.FOR_DATE_RANGE.name)
        // As AppCompatActivity: the screen extends the raw BaseActivity, which hides findViewById's type parameter from Kotlin.
        val activity: AppCompatActivity = Robolectric.buildActivity(AppDetailsActivity::class.java, intent).setup().get()
        // Returns null when the view is absent.
        fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
        // Advances the looper 100 ms per poll until the text matches, because the values are
        // filled in from posted work.
        fun shows(id: Int, expected: String) = LockTestSupport.idleUntil {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100)); text(id) == expected
        }

        assertEquals("Chat", text(R.id.app_name_text))
        val dates = TimeConverter.formatDate(day.atStartOfDay()) + " " + TimeConverter.formatDate(day.plusDays(1).atStartOfDay())
        assertEquals(dates, text(R.id.date_range_text))
        // On failure the message shows the text actually found.
        assertTrue(text(R.id.total_usage_text), shows(R.id.total_usage_text, "Total usage: 45 minutes"))
        assertEquals("Average a day: 22 minutes", text(R.id.avg_usage_text))

        activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        // 45 minutes is 30 + 15 from the two chat sessions.
        val usage = TimeConverter.formatDate(day.atStartOfDay()) + ": 45 minutes in 2 sessions"
        assertTrue(text(R.id.usage_text), shows(R.id.usage_text, usage))
    }

    private companion object {
        const val CHAT = "com.example.chat"
        const val MAPS = "com.example.maps"
        const val MUSIC = "com.example.music"
    }
}
