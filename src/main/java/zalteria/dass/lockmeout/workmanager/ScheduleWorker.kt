/*
 * Runs as a WorkManager task that holds a partial wake lock, reads a profile id from its input
 * data and sends it in an explicit broadcast to RecurringScheduleLocker. It then releases the lock
 * and reports success.
 */
package zalteria.dass.lockmeout.workmanager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PowerManager

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.renritor.util.logDefault
import app.renritor.util.LockHelper
import zalteria.dass.lockmeout.presentation.services.schedulerecurring.RecurringScheduleLocker

class ScheduleWorker(private val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    override fun doWork(): Result {

        var wakeLock: PowerManager.WakeLock? = null
        try {
            val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "renritor:WakeMelsaVelTag")
            // The 20000 ms timeout lets the lock expire on its own if the release at the end is
            // never reached.
            wakeLock?.acquire(20000L)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // Defaults to 0 when no PROFILE_ID was supplied, and that 0 is forwarded unchanged.
        val profileId = inputData.getInt("PROFILE_ID", 0)

        logDefault("Schedule Worker called, now sending broadcast for PeriodicLocker for "
                .plus(profileId).plus(" || At time : ").plus(LockHelper.formatTimestamp(System.currentTimeMillis())))

        // The receiver is enabled before sendBroadcast because Android does not deliver broadcasts
        // to a disabled receiver component.
        LockHelper.setReceiverEnabled(ComponentName(appContext, RecurringScheduleLocker::class.java), appContext, true)
        val intentPeriodicReceiver = Intent(appContext, RecurringScheduleLocker::class.java)
        intentPeriodicReceiver.action = "ACTION_REPEATING_ALARM_RECEIVER"
        intentPeriodicReceiver.putExtra("PROFILE_ID", profileId)
        appContext.sendBroadcast(intentPeriodicReceiver);

        // The null-safe call is needed because wakeLock stays null if getting the lock threw a
        // NullPointerException.
        wakeLock?.release()

        return Result.success()
    }
}
