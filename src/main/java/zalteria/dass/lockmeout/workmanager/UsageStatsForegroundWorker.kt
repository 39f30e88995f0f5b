/*
 * Runs as a foreground-capable worker that copies per-day app usage from AppUsageManager into
 * StatisticsRepository. doWork turns the START_TIME_MILLIS and END_TIME_MILLIS inputs into dates
 * and can move the start back seven days. It then calls writeDailyStats, which walks from the end
 * date back to the start and saves only the days that have data. When IS_PERIODIC_STATS is set,
 * doWork enqueues the next run through WorkScheduler. getForegroundInfo supplies an ongoing
 * low-importance notification, built with WorkManager's cancel PendingIntent for this work.
 */
package zalteria.dass.lockmeout.workmanager

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import usage.AppUsageManager
import app.di.WorkerProvider
import logging.AppLogger
import app.renritor.util.LockNotification
import notification.NotificationChannelType
import scheduling.WorkScheduler
import dateutil.TimeConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import repository.StatisticsRepository
import javax.inject.Provider
import javax.inject.Inject
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import zalteria.dass.lockmeout.R

/**
 * This worker is responsible for fetching the stats data,
 * running with [ForegroundInfo]
 */
class UsageStatsForegroundWorker(
    private val context: Context,
    params: WorkerParameters,
    private val statisticsRepository: StatisticsRepository,
    private val appUsageManager: AppUsageManager
) : CoroutineWorker(context, params) {

    /**
     * Days are visited newest first: daysToSync is the whole-day count from startDate to
     * currentDate, and the offset counts down to 0. E.g. a start on day D and a current date on
     * D+3 give offsets 3, 2, 1, 0, which are D+3, D+2, D+1 and D. Equal dates give one pass, and a
     * currentDate before startDate gives a negative count and no passes.
     */
    private suspend fun writeDailyStats(
        startDate: LocalDateTime,
        currentDate: LocalDateTime
    ) {
        // Run write daily stats in daily loop
        val daysToSync = startDate.until(currentDate, ChronoUnit.DAYS)
        for (dayOffset in daysToSync downTo 0) {
            val syncDate = startDate.plusDays(dayOffset)
            log("Step 5: For : $dayOffset, $syncDate")

            val (dailyAppStats, timedAppStats) = appUsageManager.fetchDailyStats(
                Dispatchers.IO,
                syncDate
            )

            // A day is saved only when both the daily usages and the timed sessions are non-empty.
            // Sessions are written before the daily totals.
            if (dailyAppStats.appUsages.isNotEmpty() && timedAppStats.isNotEmpty()) {
                statisticsRepository.saveSessions(syncDate, timedAppStats)
                statisticsRepository.saveDailyStats(dailyAppStats)
                log("Writing data inside sessions for $syncDate")
            } else {
                log("No data stats ${dailyAppStats.appUsages}, sessions $timedAppStats for $syncDate")
            }
        }
    }

    override suspend fun doWork(): Result = coroutineScope {
        // Missing flags read as false, so by default the start is not widened and no follow-up run
        // is enqueued.
        val isPeriodicSync: Boolean = inputData.getBoolean("IS_PERIODIC_STATS", false)
        val checkWeeksStats: Boolean = inputData.getBoolean("CHECK_WEEK_STATS", false)

        val startTime =
            TimeConverter.toLocalDateTime(inputData.getLong("START_TIME_MILLIS", 0))
        var fromDate = startTime
        // E.g. start and end at the same instant give offsets 7 down to 0 after this shift, which
        // is eight days.
        if (checkWeeksStats) {
            log("Reducing start date by week for $startTime")
            fromDate = startTime.minusDays(7)
        }

        val endTime =
            TimeConverter.toLocalDateTime(inputData.getLong("END_TIME_MILLIS", 0))

        log("Step 4: isPeriodicSync : $isPeriodicSync, checkWeeksStats: $checkWeeksStats, start : $startTime, endTime : $endTime")
        log("Stats worker started updating data btw dates: $fromDate and $endTime")

        // Run write daily stats in daily loop
        withContext(coroutineContext) {
            this@UsageStatsForegroundWorker.writeDailyStats(fromDate, endTime)
        }

        log("Foreground Usage Stats worker finished working with data")
        if (isPeriodicSync) {
            // If fromDate falls on today's day of year, the next run is set for fromDate plus one
            // day, at fromDate's time of day; otherwise it is set for now.
            val now = LocalDateTime.now()
            val nextSyncDate =
                if (fromDate.dayOfYear == now.dayOfYear) fromDate.plusDays(1)
                else now
            WorkScheduler.enqueueUsageStats(applicationContext, nextSyncDate, true)
        }

        Result.success()
    }

    private fun createForegroundInfo(
        title: String,
        text: String
    ): ForegroundInfo {
        // A WorkManager PendingIntent that cancels this work by its id, handed to the
        // notification.
        val intent =
            WorkManager.getInstance(applicationContext)
                .createCancelPendingIntent(getId())
        val notification = LockNotification(context, true, intent, 165, NotificationChannelType.APP_STATS)
            .apply {
                // Configured with low importance and the stats channel name before the ongoing
                // notification is built.
                getNotificationManager(NotificationManager.IMPORTANCE_LOW, context.getString(R.string.stats_channel_name))
            }.buildNotification(title = title, text = text, isOngoing = true)
        // Android 14 and later require a foreground service type: data sync, as the manifest grants; older
        // versions use the two-argument form. 165 is the notification id.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(165, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(165, notification)
        }
    }

    /**
     * Sets foreground info while work is running
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(
            context.getString(R.string.app_name),
            context.getString(R.string.updating_stats)
        )
    }

    private fun log(message: String) = AppLogger.forTag("UsageStatsForegroundWorker").log(message)

    /**
     * Each createWorker call takes its repository and usage manager from the providers at that
     * moment, not when the factory is created.
     */
    class Factory @Inject constructor(
        private val statisticsRepoProvider: Provider<StatisticsRepository>,
        private val appUsageManagerProvider: Provider<AppUsageManager>
    ) : WorkerProvider {
        override fun createWorker(
            appContext: Context,
            workerParameters: WorkerParameters
        ): CoroutineWorker {
            val repo = statisticsRepoProvider.get()
            val appUsageManager = appUsageManagerProvider.get()
            return UsageStatsForegroundWorker(
                appContext,
                workerParameters,
                repo,
                appUsageManager
            )
        }
    }
}
