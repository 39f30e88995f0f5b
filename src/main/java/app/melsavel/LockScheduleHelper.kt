/*
 * Maps a calendar weekday to the matching flag of a weekly lock entity, and arms a lock's release
 * by enabling receivers, logging the time, then queuing the release as work keyed by the request
 * code.
 */
package app.melsavel

import android.content.Context
import model.entity.WeekLockEntity
import app.renritor.util.LockHelper
import app.renritor.util.logTagged
import scheduling.WorkScheduler
import java.util.Calendar

object LockScheduleHelper {

    /**
     * The default is evaluated on each call, so leaving out the day checks the device's current
     * weekday; any value outside Calendar.SUNDAY to Calendar.SATURDAY yields false rather than
     * throwing.
     */
    fun isDayEnabled(weekViewData: WeekLockEntity, dayOfWeek: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)): Boolean =
        when (dayOfWeek) {
            Calendar.SUNDAY -> weekViewData.sunday
            Calendar.MONDAY -> weekViewData.monday
            Calendar.TUESDAY -> weekViewData.tuesday
            Calendar.WEDNESDAY -> weekViewData.wednesday
            Calendar.THURSDAY -> weekViewData.thursday
            Calendar.FRIDAY -> weekViewData.friday
            Calendar.SATURDAY -> weekViewData.saturday
            else -> false
        }

    /**
     * The request code is passed on as the work's profile id, so it decides which lock this
     * release belongs to.
     */
    fun scheduleLockRelease(context: Context, timeMillis: Long, requestCode: Int) {
        LockHelper.enableReceivers(context)
        logTagged("LockCreatorHelper", "Setting lock release time as : " + LockHelper.formatTimestamp(timeMillis) + "  for " + requestCode)
        // A pending release with the same request code is replaced by this lock's end.
        WorkScheduler.enqueueUnlocked(context, timeMillis, profileId = requestCode)
    }
}
