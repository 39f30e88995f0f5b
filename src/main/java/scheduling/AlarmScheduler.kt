/*
 * Sets and cancels exact wake-up alarms that deliver a broadcast Intent. Both paths build the
 * PendingIntent the same way, so an alarm is found again from an equal intent with the same
 * requestCode.
 */
package scheduling

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object AlarmScheduler {

    /**
     * FLAG_UPDATE_CURRENT reuses a matching PendingIntent and swaps in the new extras;
     * FLAG_IMMUTABLE stops the receiving side from changing it.
     */
    private fun buildBroadcastIntent(context: Context, intent: Intent, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    private fun cancelPendingAlarm(alarmManager: AlarmManager, pendingIntent: PendingIntent): PendingIntent {
        alarmManager.cancel(pendingIntent)
        return pendingIntent
    }

    fun cancelAlarm(context: Context, intent: Intent, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = buildBroadcastIntent(context, intent, requestCode)
        // Also cancels the PendingIntent itself, so holders of it can no longer send it.
        pendingIntent.cancel()
        cancelPendingAlarm(alarmManager, pendingIntent)
    }

    fun scheduleExactAlarm(context: Context, intent: Intent, startTimeMillis: Long, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = buildBroadcastIntent(context, intent, requestCode)
        cancelPendingAlarm(alarmManager, pendingIntent)
        // RTC_WAKEUP reads startTimeMillis as wall-clock epoch time and wakes the device to
        // deliver the broadcast.
        @Suppress("DEPRECATION")
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTimeMillis, pendingIntent)
    }
}
