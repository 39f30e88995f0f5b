package zalteria.dass.lockmeout.scheduler

import android.content.Context
import model.entity.RunningLockEntity
import model.entity.ScheduleLockEntity

/** Answers the steps of [ScheduleLockCreator], each on the main thread. */
interface ScheduleLockListener {
    /** No lock is running: the schedule may be loaded. */
    fun scheduleNextLock(context: Context)

    /** Today's occurrence is stored as the running lock, which ends at [endTime]. */
    fun lockAt(context: Context, endTime: Long)

    /**
     * A running lock is already stored; it is passed on as read.
     */
    fun onRunningLockChecked(runningLockProfile: RunningLockEntity, context: Context)

    /**
     * Only called when a schedule exists for the requested profileId.
     */
    fun onScheduleLockLoaded(scheduleLockProfile: ScheduleLockEntity, context: Context)

    /**
     * Used both when the schedule is missing and when the running lock could not be stored.
     */
    fun onScheduleLoadFailed(context: Context)
}
