/*
 * Handles an alarm broadcast for a recurring schedule lock by holding a partial wake lock and
 * handing the profile id and start time to WorkScheduler.enqueueScheduleLock. When the extras are
 * missing, or the profile id is absent and so reads as -1, the receiver releases the wake lock and
 * returns. On the enqueue path the lock is not released here and lapses after its 20-second
 * timeout.
 */
package zalteria.dass.lockmeout.presentation.services.schedulelock

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import app.injection.InjectingBroadcastReceiver
import scheduling.WorkScheduler
import app.renritor.util.logException
import app.renritor.util.logTagged
import app.renritor.util.logWarning

class ScheduleLockBroadcastReceiver : InjectingBroadcastReceiver() {
    private var wakeLock: PowerManager.WakeLock? = null
    private val tag = ScheduleLockBroadcastReceiver::class.java.simpleName

    private fun releaseWakeLock() {
        wakeLock?.release()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        logTagged(tag, "Received Broadcast from Alarm for Recurring Schedule Locker")
        try {
            wakeLock =
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager).run {
                    newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "renritor:WakeLockPeriodicTag"
                    ).apply {
                        // The timeout of 20,000 ms frees the lock even if no path calls
                        // releaseWakeLock.
                        acquire(20_000L)
                    }
                }
        } catch (e: NullPointerException) {
            logException(tag, e)
        }

        intent.extras?.let {
            // -1 marks a missing PROFILE_ID and stops the broadcast below.
            val profileId = it.getInt("PROFILE_ID", -1)
            // A missing START_TIME_MILLIS is not checked and reaches the scheduler as 0.
            val startTime = it.getLong("START_TIME_MILLIS", 0L)
            profileId.let { id ->
                if (id == -1) {
                    logWarning(tag, "Unable to fetch profile id from extras")
                    releaseWakeLock()
                    return
                }
                logTagged(tag, "Calling recurring schedule worker")
                WorkScheduler.enqueueScheduleLock(
                    context, startTimeMillis = startTime, profileId = id
                )
            }
        } ?: run {
            logWarning(tag, "Unable to fetch extras")
            releaseWakeLock()
            return
        }

    }
}
