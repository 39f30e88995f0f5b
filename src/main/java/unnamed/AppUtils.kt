package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.renritor.util.LockHelper
import app.renritor.util.LockTimeValidator
import app.renritor.util.PrefManager
import zalteria.dass.Schedule.PeriodicLockService

/** The old version's weekly lock, kept in the settings file (AppConstants), which the main version has no form of. */
object AppUtils {
    /** The old lock notification takes the main version's lock notification id. */
    const val NOTIFICATION_ID = 1021

    /** Stores the weekly lock's next start and its length from its times of day ("HH:mm"); unset times change nothing. */
    @JvmStatic
    fun applySchedule(context: Context, from: String?, to: String?) {
        // If either time is unset, both stored values stay as they were.
        if (from == null || to == null) return
        // Minutes since midnight: "21:30" gives 1290.
        val start = minuteOfDay(from)
        // Only the next start of that time is stored; the days are not applied here.
        PrefManager.putLong(context, AppConstants.PERIODIC_START_TIME, LockTimeValidator.nextOccurrence(start / 60, start % 60))
        // The length wraps past midnight: 22:00 to 06:00 is floorMod(360 - 1320, 1440) = 480 min =
        // 28,800,000 ms; equal times give 0.
        PrefManager.putLong(context, AppConstants.LOCK_DURATION, Math.floorMod(minuteOfDay(to) - start, 1440) * 60000L)
    }

    /**
     * Expects "HH:mm": a string with no colon throws IndexOutOfBoundsException, and non-digits
     * throw NumberFormatException.
     */
    private fun minuteOfDay(time: String) = time.split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    /** Arms PeriodicLockService's alarm (request code 845374) at the next start while the weekly lock is on, else cancels it. */
    @JvmStatic
    fun restartPeriodicLock(context: Context) {
        val intent = Intent(context, PeriodicLockService::class.java).setAction("ACTION_REPEATING_ALARM_RECEIVER")
        // The request code, component and action are the same on every call, so cancel matches the
        // alarm set before.
        val alarm = PendingIntent.getBroadcast(context, 845374, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelled first, so a weekly lock turned off leaves no alarm behind.
        alarmManager.cancel(alarm)
        if (!PrefManager.hasFlag(context, AppConstants.PERIODIC_LOCK_ENABLED)) return
        // Recomputes the next start before arming, so a stale start time is not used.
        applySchedule(context, PrefManager.getString(context, AppConstants.SCHEDULE_FROM), PrefManager.getString(context, AppConstants.SCHEDULE_TO))
        LockHelper.setReceiverEnabled(ComponentName(context, PeriodicLockService::class.java), context, true)
        // setExact fires once, so each later start has to be armed by another call.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrefManager.getLong(context, AppConstants.PERIODIC_START_TIME), alarm)
    }

    /** Ends the running lock once device admin is removed. */
    @JvmStatic
    fun refreshState(context: Context) = PrefManager.putBoolean(context, AppConstants.ALARM_STATUS, false)

    /** Counts the locks the weekly lock has started. */
    @JvmStatic
    fun incrementLockedCount(context: Context) =
        PrefManager.putLong(context, LOCKED_COUNT, PrefManager.getLong(context, LOCKED_COUNT) + 1)

    private const val LOCKED_COUNT = "LOCKED_COUNT"

    /** The time the running lock ends, e.g. "09:30 PM". */
    @JvmStatic
    fun formatUnlockTime(context: Context): String =
        LockHelper.formatTime(PrefManager.getLong(context, AppConstants.DEVICE_LOCK_RELEASE_TIME))
}
