/*
 * Relays a scheduled work run to ScheduleLockBroadcastReceiver. It holds a partial wake lock,
 * reads the profile id from the input data and sends an explicit broadcast carrying that id. It
 * then releases the lock and reports success.
 */
package zalteria.dass.lockmeout.presentation.services.schedulelock

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.WorkerProvider
import app.renritor.util.LockHelper
import app.renritor.util.logDefault

class ScheduleWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        var wakeLock: PowerManager.WakeLock? = null
        try {
            // A partial wake lock, capped at 20 seconds so it is released even if the release
            // below is never reached.
            wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "renritor:WakeMelsaVelTag")
            wakeLock?.acquire(20 * 1000L)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // This is -1 when the input has no PROFILE_ID, and the broadcast is still sent with -1.
        val profileId = inputData.getInt("PROFILE_ID", -1)
        logDefault("Schedule Worker called, now sending broadcast for PeriodicLocker for $profileId || At time : ${LockHelper.formatTimestamp(System.currentTimeMillis())}")

        val intent = Intent(context, ScheduleLockBroadcastReceiver::class.java)
        intent.action = "ACTION_REPEATING_ALARM_RECEIVER"
        intent.putExtra("PROFILE_ID", profileId)
        context.sendBroadcast(intent)
        wakeLock?.release()
        // Success is returned whatever the receiver later does with the broadcast.
        return Result.success()
    }

    /**
     * Builds the worker from the context and parameters alone; it needs no injected dependencies.
     */
    class Factory : WorkerProvider {
        override fun createWorker(
            appContext: Context,
            workerParameters: WorkerParameters
        ): CoroutineWorker {
            return ScheduleWorker(appContext, workerParameters)
        }
    }
}
