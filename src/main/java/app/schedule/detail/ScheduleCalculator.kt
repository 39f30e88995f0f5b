/*
 * Builds a default schedule and does the duration math for the schedule editor.
 * buildDefaultSchedule picks raw start and end instants based on the 24-hour setting. It reduces
 * each instant to an hour and minute, rebuilds time-of-day values from them, and takes the lock
 * length from computeDuration on the raw instants. computeDuration treats an end earlier than the
 * start as falling on the next day. formatDuration turns a duration into text for the
 * scheduled-lock message.
 */
package app.schedule.detail

import android.app.AlarmManager
import app.renritor.util.DeviceInfo
import app.renritor.util.LockHelper
import app.renritor.util.LockTimeValidator
import java.util.Calendar
import kotlin.math.abs
import model.entity.ScheduleLockEntity
import model.entity.WeekLockEntity

class ScheduleCalculator {
    fun buildDefaultSchedule(): ScheduleLockEntity {
        // With 24-hour format the default window starts two hours from now and lasts two hours, so
        // the duration is 7,200,000 ms. Otherwise it spans time-of-day values 9 to 17.
        val startTime = if (DeviceInfo.is24HourFormat()) {
            System.currentTimeMillis() + 2 * AlarmManager.INTERVAL_HOUR
        } else {
            LockTimeValidator.timeOfDayToMillis(9)
        }

        val end = if (DeviceInfo.is24HourFormat()) {
            startTime + 2 * AlarmManager.INTERVAL_HOUR
        } else {
            LockTimeValidator.timeOfDayToMillis(17)
        }

        // Only hour and minute survive this step, so the seconds and milliseconds of the current
        // time are dropped from the stored start.
        val startTimeHour = Integer.parseInt(LockHelper.formatDate("HH", startTime))
        val startTimeMinute = Integer.parseInt(LockHelper.formatDate("mm", startTime))
        val startTimeMillis = LockTimeValidator.timeOfDayToMillis(startTimeHour, startTimeMinute)
        val startTimeReadable = LockTimeValidator.formatTimeWithAmPm(startTime)
        // The duration comes from the raw instants, not from the rebuilt startTimeMillis and
        // endTimeMillis.
        val duration = computeDuration(startTime, end)
        val endTimeHour = Integer.parseInt(LockHelper.formatDate("HH", end))
        val endTimeMinute = Integer.parseInt(LockHelper.formatDate("mm", end))

        val endTimeMillis = LockTimeValidator.timeOfDayToMillis(endTimeHour, endTimeMinute)
        val endTimeReadable = LockTimeValidator.formatTimeWithAmPm(end)

        // The default schedule enables Tuesday through Saturday.
        val weekData = WeekLockEntity(
            monday = false, tuesday = true, wednesday = true, thursday = true,
            friday = true, saturday = true, sunday = false
        )

        return ScheduleLockEntity(
            startTimeMillis = startTimeMillis,
            endTimeMillis = endTimeMillis,
            lockDurationMillis = duration,
            startTimeInHumanReadableFormat = startTimeReadable,
            endTimeInHumanReadableFormat = endTimeReadable,
            weekLockEntity = weekData,
            enabledStatus = true,
            runningStatus = false,
            label = ""
        )
    }

    fun formatDuration(durationMillis: Long): String {
        return when {
            // The test is strictly greater, so exactly 3,600,000 ms falls into the next branch and
            // reads "60 minutes". For example, 5,400,000 ms gives 1 hour and 30 minutes.
            durationMillis > AlarmManager.INTERVAL_HOUR -> {
                val hours = (durationMillis / AlarmManager.INTERVAL_HOUR).toInt()
                // Leftover seconds are truncated. For example, 3,659,000 ms gives 1 hour and 0
                // minutes.
                val minutes = ((durationMillis - hours * AlarmManager.INTERVAL_HOUR) / 60000L).toInt()
                "$hours hours and $minutes minutes"
            }
            durationMillis >= 60000L -> {
                val minutes = (durationMillis / 60000L).toInt()
                "$minutes minutes"
            }
            else -> ""
        }
    }

    fun computeDuration(start: Long, end: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = start
        val startDate = calendar.time

        // An end time earlier than the start means the lock ends on the next day
        val endDate = if (end < start) {
            calendar.timeInMillis = end + AlarmManager.INTERVAL_DAY
            calendar.time
        } else {
            calendar.timeInMillis = end
            calendar.time
        }

        // abs keeps the result positive even when end plus one day still lands before start, which
        // happens when the gap exceeds a day.
        val diffMillis = abs(endDate.time - startDate.time)

        // A span of a full day or more collapses to 0. Equal start and end also give 0, which
        // saveSchedule rejects.
        return if (diffMillis < AlarmManager.INTERVAL_DAY) diffMillis else 0L
    }
}
