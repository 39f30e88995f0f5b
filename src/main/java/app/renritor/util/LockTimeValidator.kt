package app.renritor.util

import android.app.AlarmManager
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

object LockTimeValidator {
    // region Constants
    private val TAG: String = LockTimeValidator::class.java.simpleName
    const val TIME_FORMAT_12_H_MIN = "hh:mm"
    const val TIME_FORMAT_12_H_MIN_AA = "hh:mm aa"

    // endregion
    // region Lazy Properties

    private val hourValues: List<String> by lazy {
        (0..23).map { it.toString().padStart(2, '0') }
    }

    /**
     * There are thirteen entries, "00" through "12", so zero is included.
     */
    val twelveHourValues: List<String> by lazy {
        (0..12).map { it.toString().padStart(2, '0') }
    }

    val minuteValues: List<String> by lazy {
        (0..59).map { it.toString().padStart(2, '0') }
    }

    // endregion

    // region Conversion Methods
    fun millisToMinutes(duration: Long): Long = Math.abs((duration / 60000))
    /**
     * The multiplication is done in Long, so a large minute count cannot overflow Int. abs turns
     * -5 into 300000.
     */
    fun minutesToMillis(minutes: Int): Long = Math.abs(minutes * 60000L)
    // endregion

    // region Formatting Methods

    /**
     * Formats milliseconds into a human-readable time string (e.g., "02:30 PM").
     *
     * Uses the device's default locale and time zone.
     *
     * @param millis Time in milliseconds since epoch.
     * @return Formatted time string, or fallback 24-hour format if formatting fails.
     */
    fun formatTimeWithAmPm(millis: Long): String = try {
        // The aa marker gives output like "02:30 PM" in an English locale. On failure it falls
        // back to 24-hour "HH:mm".
        formatTime(TIME_FORMAT_12_H_MIN_AA, millis)
    } catch (e: Exception) {
        logException(TAG, e)
        formatTime("HH:mm", millis)
    }

    fun formatDateTime(localDateTime: LocalDateTime): String {
        // This uses the same pattern as parseDateTime, so the output parses back to an equal
        // value.
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss.SSS")
        return localDateTime.format(formatter)
    }

    fun parseDateTime(localDateTime: String): LocalDateTime {
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss.SSS")
        // Throws DateTimeParseException unless the input matches the pattern exactly, including
        // milliseconds.
        return LocalDateTime.parse(localDateTime, formatter)
    }

    fun formatTime12Hour(millis: Long): String = try {
        formatTime(TIME_FORMAT_12_H_MIN, millis)
    } catch (e: Exception) {
        logException(TAG, e)
        formatTime(TIME_FORMAT_12_H_MIN, millis)
    }

    fun formatAmPm(millis: Long): String = try {
        formatTime("aa", millis)
    } catch (e: Exception) {
        logException(TAG, e)
        formatTime("aa", millis)
    }

    /**
     * SimpleDateFormat is not thread-safe, so a new one is built on each call. It uses the default
     * locale and time zone.
     */
    private fun formatTime(pattern: String, millis: Long) = java.text.SimpleDateFormat(
        pattern, Locale.getDefault()
    )
        .format(Calendar.getInstance().apply { this.timeInMillis = millis }.time)

    // endregion

    // region Time Calculation Methods

    /**
     * Adjusts a timestamp to represent today's occurrence of the specified time slot.
     * If [nextDay] is set and that time has already passed, snaps to tomorrow.
     *
     * @param millis Absolute time in milliseconds since epoch (uses only hour and minute from this value).
     * @param nextDay Whether to roll over to tommorrow
     * @return Adjusted timestamp in milliseconds.
     */

    fun parseTimeOfDay(millis: Long, nextDay: Boolean): Long {
        val hour = LockHelper.formatDate("HH", millis).toInt()
        val min = LockHelper.formatDate("mm", millis).toInt()
        // Only the hour and minute of millis are kept; the date comes from now. The second is
        // fixed at 2 and the millisecond at 0.
        return Calendar.getInstance().run {
            set(Calendar.DAY_OF_WEEK, get(Calendar.DAY_OF_WEEK))
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, min)
            set(Calendar.SECOND, 2)
            set(Calendar.MILLISECOND, 0)
            // For example, 07:30 requested at 09:00 with nextDay true gives 07:30:02 tomorrow,
            // which is INTERVAL_DAY (86,400,000 ms) later.
            val triggerTime = timeInMillis
            if (nextDay && triggerTime < System.currentTimeMillis())
                triggerTime + AlarmManager.INTERVAL_DAY
            else
                triggerTime
        }
    }

    /**
     * Returns a timestamp holding only the given hour and minute on a cleared calendar date.
     *
     * @param hour Hour of day (0-23).
     * @param minute Minute of hour.
     * @return Timestamp for that time of day.
     */
    fun timeOfDayToMillis(hour: Int, minute: Int = 0): Long {
        val cal = Calendar.getInstance().apply {
            // clear() resets the date to the epoch in the default time zone. In UTC, hour 1 with
            // minute 30 returns 5,400,000.
            clear()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        return cal.timeInMillis
    }

    /** The next time the clock shows [hour]:[minute] (today, or tomorrow once passed). */
    fun nextOccurrence(hour: Int, minute: Int): Long = parseTimeOfDay(timeOfDayToMillis(hour, minute), true)

    // endregion

    // region Validation Methods

    /**
     * Checks if the current time lies within [lengthInMillis] after [millisInTimeSlot].
     *
     * @param millisInTimeSlot The time to validate
     * @param lengthInMillis Validity window starting at [millisInTimeSlot]
     * @return `true` if time is in valid window
     */
    fun isInTimeWindow(millisInTimeSlot: Long, lengthInMillis: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // The start is inclusive and the end exclusive. With slot 1000 and length 500, it is true
        // for 1000 through 1499.
        return (currentTime >= millisInTimeSlot) && (lengthInMillis + millisInTimeSlot) > currentTime
    }

    /**
     * Determines if an alarm is due to trigger now based on a time-of-day timestamp.
     *
     * Converts the time-of-day millis to today's occurrence and checks that the current
     * time is before the end of [windowInMillis] after that time and at most one minute
     * before or five minutes after it.
     *
     * @param timeOfDayMillis Time-of-day timestamp (date is ignored)
     * @param windowInMillis Window duration in milliseconds
     * @return `true` if current time falls within the alarm's trigger window
     */
    fun isAlarmDue(timeOfDayMillis: Long, windowInMillis: Long): Boolean {
        val now = System.currentTimeMillis()
        val todayScheduled = parseTimeOfDay(timeOfDayMillis, false)
        // If today's slot is 08:00:02, this is true from 07:59:02 until 08:05:02, but never at or
        // after the slot plus windowInMillis.
        return (todayScheduled + windowInMillis) > now &&
                if (todayScheduled > now) Math.abs(todayScheduled - now) <= 60000
                else Math.abs(todayScheduled - now) <= 1000 * 60 * 5
    }
// endregion

}
