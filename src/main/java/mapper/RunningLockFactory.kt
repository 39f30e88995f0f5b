package mapper

import model.entity.RunningLockEntity
import model.entity.ScheduleLockEntity

/** Builds the running-lock record of a schedule lock (lock type 2). */
object RunningLockFactory {
    /**
     * The readable start time is copied from the schedule lock, not derived from
     * startTimeUntilLocked, so the two can differ.
     */
    fun createRunningLock(scheduleLock: ScheduleLockEntity, startTimeUntilLocked: Long, uuid: String) =
        RunningLockEntity(
            profileId = scheduleLock.profileId,
            startTimeMillis = startTimeUntilLocked,
            startTimeInHumanReadableFormat = scheduleLock.startTimeInHumanReadableFormat,
            lockDuration = scheduleLock.lockDurationMillis,
            weekLockEntity = scheduleLock.weekLockEntity,
            runningStatus = scheduleLock.runningStatus,
            lockType = 2,
            workId = uuid
        )
}
