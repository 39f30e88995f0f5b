/*
 * Schedules a recurring lock for one profile in two ways: a work request and, as a backup, an
 * exact alarm aimed at ScheduleLockBroadcastReceiver. Both use the same trigger time, derived from
 * the given start time. A SecurityException from the alarm step is logged and swallowed. The work
 * request has already been enqueued by then, and the optional completion callback still runs.
 */
package app.schedule

import android.content.Context
import android.content.Intent
import scheduling.AlarmScheduler
import scheduling.WorkScheduler
import app.renritor.util.LockHelper
import app.renritor.util.LockTimeValidator
import app.renritor.util.logFormatted
import app.renritor.util.logTagged
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockBroadcastReceiver

object RecurringLockScheduler {
    private val TAG = RecurringLockScheduler::class.java.simpleName

    fun scheduleRecurringLock(
        context: Context,
        startTimeMillis: Long,
        profileId: Int,
        onComplete: (() -> Unit)? = null
    ) {
        // The work request, the alarm extras and the log all use this derived time rather than the
        // raw startTimeMillis.
        val triggerTimeMillis = LockTimeValidator.parseTimeOfDay(startTimeMillis, true)
        val startTime = LockHelper.formatTimestamp(triggerTimeMillis)

        logTagged(TAG, "Setting schedule worker for recurring lock, profileId : $profileId and \nStart Time : $startTime")

        // This call sits outside the try block, so a failure here propagates and onComplete is
        // never invoked.
        WorkScheduler.enqueueScheduleLock(context, startTimeMillis = triggerTimeMillis, profileId = profileId)

        try {
            val intent = Intent(context, ScheduleLockBroadcastReceiver::class.java).apply {
                action = "ACTION_REPEATING_ALARM_RECEIVER"
                putExtra("PROFILE_ID", profileId)
                putExtra("START_TIME_MILLIS", triggerTimeMillis)
            }

            // Only the alarm step is guarded, so a SecurityException skips the backup alarm and
            // the follow-up log line, but nothing else.
            AlarmScheduler.scheduleExactAlarm(context, intent, triggerTimeMillis, profileId)

            logTagged(TAG, "Setting alarm as well for backup for $startTime")

        } catch (e: SecurityException) {
            logFormatted(TAG, "Exception while setting schedule lock : ${e.localizedMessage}")
        }

        // Runs whether or not the alarm was set; callers such as the detail fragment use it to
        // continue after scheduling.
        onComplete?.invoke()
    }
}
