package app.renritor.util

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import scheduling.AlarmScheduler
import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver
import zalteria.dass.lockmeout.presentation.receivers.BootReceiver
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockBroadcastReceiver
import java.util.Locale

/**
 * Lock helpers: the schedule's backup alarm, the lock's receivers, permissions and time texts.
 */
object LockHelper {

    /** The backup alarm RecurringLockScheduler sets for a schedule: same receiver, action and request code. */
    private fun alarmIntent(context: Context) =
        Intent(context, ScheduleLockBroadcastReceiver::class.java).apply {
            action = "ACTION_REPEATING_ALARM_RECEIVER"
        }

    fun cancelAlarm(context: Context, profileId: Int) =
        AlarmScheduler.cancelAlarm(context, alarmIntent(context), profileId)

    fun isAlarmScheduled(context: Context, profileId: Int): Boolean =
        PendingIntent.getBroadcast(
            context, profileId, alarmIntent(context),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) != null

    fun setReceiverEnabled(component: ComponentName, context: Context, enabled: Boolean) {
        context.packageManager.setComponentEnabledSetting(
            component,
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /** Enables the receivers a lock relies on (relock on unlock, restore on boot, schedule alarm). */
    fun enableReceivers(context: Context) {
        listOf(
            ActionUnlockReceiver::class.java,
            BootReceiver::class.java,
            ScheduleLockBroadcastReceiver::class.java
        ).forEach { setReceiverEnabled(ComponentName(context, it), context, true) }
    }

    /** True when the contacts and call permissions of emergency calling are granted. */
    fun hasPermissions(context: Context): Boolean = allGranted(context, LocaleSettings.contactPermissions)

    /** True when the storage permissions the settings' logs switch asks for are granted. */
    fun hasLogPermissions(context: Context): Boolean = allGranted(context, LocaleSettings.storagePermissions)

    private fun allGranted(context: Context, permissions: Array<String>) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun formatDate(pattern: String, millis: Long): String =
        java.text.SimpleDateFormat(pattern, Locale.getDefault()).format(millis)

    fun formatTimestamp(millis: Long): String = formatDate("dd/MM/yyyy HH:mm:ss.SSS", millis)

    fun formatTime(millis: Long): String = LockTimeValidator.formatTimeWithAmPm(millis)

    /** The time of day as stored for a schedule's start or end (see [LockTimeValidator.timeOfDayToMillis]). */
    fun toTimeLimitMillis(hour: Int, minute: Int): Long = LockTimeValidator.timeOfDayToMillis(hour, minute)

    /** Drops the seconds and milliseconds, so an end time shows as the minute it falls in. */
    fun normalizeToTime(millis: Long): Long = millis - millis % 60000

    fun capitalizeWords(text: String): String =
        text.split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }

    fun getScheduledMessage(startTimeMillis: Long, duration: String): String =
        "Lock scheduled at ${formatTime(startTimeMillis)} for $duration"
}
