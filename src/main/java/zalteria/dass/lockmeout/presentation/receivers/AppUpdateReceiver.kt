/*
 * Handles a package-replaced broadcast by resetting every schedule lock, but only when the running
 * version string is "133"; any other case just logs and finishes. onReceive takes a 2-second wake
 * lock, checks the action and version, then hands off to rescheduleAllLocks. That method reads the
 * locks on the injected dispatcher, cancels their workers and alarms, reschedules the enabled ones
 * and posts a notification. Every path ends in finishReceiver, either directly or from the
 * callback passed to NotificationHelper.show.
 */
package zalteria.dass.lockmeout.presentation.receivers

import android.content.Context
import android.content.Intent
import app.renritor.util.LockHelper
import app.renritor.util.VersionInfo
import logging.AppLogger
import app.renritor.util.NotificationHelper
import app.schedule.RecurringLockScheduler
import scheduling.WorkScheduler
import base.WakeLockBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.ScheduleLockRepository
import zalteria.dass.lockmeout.R

/**
 * This [BroadcastReceiver] listens for the system's
 * announcement that the app has been updated to *another version.*
 * For version 133 it resets the schedule locks right after the update
 * and notifies the user.
 */
class AppUpdateReceiver : WakeLockBroadcastReceiver() {

    /**
     * Field-injected; it must be set before rescheduleAllLocks runs, because reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var scheduleLockRepository: ScheduleLockRepository

    private val tag = "AppUpdateReceiver"

    private fun log(message: String) = AppLogger.logToFile(
        tag,
        message,
        "GENERIC_TASKS_FILE.txt"
    )

    /**
     * The work tag is "ScheduleLockWorker" plus the profile id, e.g. "ScheduleLockWorker4" for
     * profile 4.
     */
    private fun Context.cancelScheduleWorker(profileId: Int) {
        // Cancellation is skipped when no schedule-lock work is running for the profile.
        if (WorkScheduler.isScheduleLockRunning(this, profileId)) {
            WorkScheduler.cancelScheduledLock(this, profileId)
        }
    }

    private fun showNotification(context: Context, title: String?, body: String?) {
        NotificationHelper.show(context, title, body) {
            // A null title or body is logged as an empty string.
            val titleData = title.orEmpty()
            val bodyData = body.orEmpty()
            log("Notification sent to user with \n Title:$titleData \n Body: $bodyData")
            finishReceiver()
        }
    }

    private fun rescheduleAllLocks(context: Context) {
        cScope.launch {
            val scheduleLocks = withContext(dispatcher) {
                scheduleLockRepository.getAllScheduleLocks().orEmpty()
            }
            // Workers are cancelled for every stored lock, enabled or not, but alarms are
            // cancelled and rescheduled only for enabled locks. E.g. with profile 1 enabled and
            // profile 2 disabled, both workers are cancelled, while only profile 1 gets its alarm
            // cancelled and set again.
            scheduleLocks.forEach {
                context.cancelScheduleWorker(it.profileId)
            }
            val activeScheduleLocks = scheduleLocks.filter { it.enabledStatus }
            // With nothing enabled no notification is posted, so the receiver is finished here
            // rather than in the notification callback.
            if (activeScheduleLocks.isEmpty()) {
                log("No Scheduled locks active")
                finishReceiver()
                return@launch
            }
            activeScheduleLocks.forEach {
                LockHelper.cancelAlarm(context, it.profileId)
            }
            // The active locks are scheduled again only after their alarms are cancelled, so old
            // alarms cannot fire alongside the new ones.
            withContext(dispatcher) {
                activeScheduleLocks.forEach { RecurringLockScheduler.scheduleRecurringLock(context, it.startTimeMillis, it.profileId) }
            }
            showNotification(
                context,
                context.getString(R.string.alarms_rescheduled),
                context.getString(R.string.alarms_on_update)
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        acquireWakeLock(context, "renritor:WakeLockBootTag", 2000)
        val version = VersionInfo.currentVersion()
        log("Received broadcast for App update receiver, Version $version")
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED && "133" == version) {
            log("App updated, Cancelled all alarms")
            rescheduleAllLocks(context)
        } else {
            log("Version $version not supported, meant for 133")
            finishReceiver()
        }
    }
}
