/*
 * On each broadcast, this holds a partial wake lock for at most 20 seconds and syncs the alerts
 * notification channel with the ALERTS_DISABLED flag. Unless alerts are disabled, it vibrates
 * once, then releases the wake lock.
 */
package zalteria.dass.lockmeout.presentation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.os.Vibrator
import app.renritor.util.NotificationChannels
import app.renritor.util.PrefManager
import app.renritor.util.logDefault
import app.renritor.util.logErrorMessage

class FinalUnlockedBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        logDefault("Final Unlocked broadcast call received")

        var wakeLock: PowerManager.WakeLock? = null

        try {
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            wakeLock = powerManager?.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "renritor:WakeLockUnlockedTag"
            )
            wakeLock?.acquire(20000L)
        } catch (e: Exception) {
            // A failure to get the wake lock is only logged, and the alerts work still runs.
            logErrorMessage("Exception : ${e.localizedMessage}")
        }


        val isAlertDisabled = PrefManager.hasFlag(context, "ALERTS_DISABLED")
        NotificationChannels.updateAlertsChannel(context, isAlertDisabled)
        if (!isAlertDisabled) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            // The pattern waits 0 ms, then alternates 250 ms on and 250 ms off, giving three
            // pulses over 1.5 seconds; repeat index -1 plays it once.
            vibrator?.vibrate(
                longArrayOf(
                    0, 250, 250, 250, 250, 250, 250
                ), -1
            )
        }

        wakeLock?.release()
    }
}
