/*
 * Represents a scheduled lock: its start and end as millis and as display strings, its duration,
 * weekday pattern, enabled and running flags, and its label. It converts to and from
 * ScheduleLockEntity. Unlike the running-lock model, the week schedule here cannot be null, so
 * both directions always convert it through WeekLockData's mappers.
 */
package app.lock.model

import model.entity.ScheduleLockEntity

/**
 * data class which wraps {@link ScheduleLockEntity}
 */
data class ScheduleLockData(
    val profileId: Int,
    val startTimeMillis: Long,
    val startTimeInHumanReadableFormat: String,
    val endTimeMillis: Long,
    val endTimeInHumanReadableFormat: String,
    val lockDurationMillis: Long,
    val weekLockProfile: WeekLockData,
    val enabledStatus: Boolean,
    val runningStatus: Boolean,
    val label: String
) {

    /**
     * Every field is copied unchanged. The millis values are not checked against their
     * human-readable strings, and lockDurationMillis is not checked against endTimeMillis minus
     * startTimeMillis.
     */
    fun toEntity() = ScheduleLockEntity(
        profileId = profileId,
        startTimeMillis = startTimeMillis,
        endTimeMillis = endTimeMillis,
        startTimeInHumanReadableFormat = startTimeInHumanReadableFormat,
        endTimeInHumanReadableFormat = endTimeInHumanReadableFormat,
        lockDurationMillis = lockDurationMillis,
        weekLockEntity = weekLockProfile.toEntity(),
        enabledStatus = enabledStatus,
        runningStatus = runningStatus,
        label = label
    )

    companion object mapper {
        /**
         * function which deliver us [ScheduleLockData] from [ScheduleLockEntity]
         */
        fun fromEntity(scheduleLockEntity: ScheduleLockEntity): ScheduleLockData = with(
            scheduleLockEntity
        ) {
            // Fields are read from the receiver entity. The week schedule is read through the
            // explicit parameter, which is the same object as the receiver.
            ScheduleLockData(
                profileId = profileId,
                startTimeMillis = startTimeMillis,
                startTimeInHumanReadableFormat = startTimeInHumanReadableFormat,
                endTimeMillis = endTimeMillis,
                endTimeInHumanReadableFormat = endTimeInHumanReadableFormat,
                lockDurationMillis = lockDurationMillis,
                weekLockProfile = WeekLockData.fromEntity(scheduleLockEntity.weekLockEntity),
                enabledStatus = enabledStatus,
                runningStatus = runningStatus,
                label = label
            )
        }
    }
}
