/*
 * Holds a lock that is in effect and maps it to and from RunningLockEntity. The optional nested
 * week schedule goes through WeekLockData's own mappers, so both directions handle the weekday
 * flags the same way.
 */
package app.lock.model

import model.entity.RunningLockEntity

data class RunningLockData(
    val profileId: Int,
    val startTimeMillis: Long,
    val startTimeInHumanReadableFormat: String?,
    val lockDuration: Long,
    val weekLockProfile: WeekLockData?,
    val runningStatus: Boolean,
    val lockType: Int,
    val workId: String
) {

    /**
     * A null weekLockProfile stays null in the entity; any other value is converted with
     * WeekLockData.toEntity.
     */
    fun toEntity() =

        RunningLockEntity(
            profileId = profileId,
            startTimeMillis = startTimeMillis,
            startTimeInHumanReadableFormat = startTimeInHumanReadableFormat,
            lockDuration = lockDuration,
            weekLockEntity = weekLockProfile?.toEntity(),
            runningStatus = runningStatus,
            lockType = lockType,
            workId = workId
        )
    companion object mapper {
        // Inside with(profile), each bare name on the right of an argument reads the entity's
        // property, and the name on the left is this class's parameter.
        fun fromEntity(profile: RunningLockEntity) = with(profile) {
            RunningLockData(
                profileId = profileId,
                startTimeMillis = startTimeMillis,
                startTimeInHumanReadableFormat = startTimeInHumanReadableFormat,
                lockDuration = lockDuration,
                weekLockProfile = weekLockEntity?.let {
                    // Runs only when the entity has a week schedule, so a running lock without one
                    // comes back with weekLockProfile set to null.
                    WeekLockData.fromEntity(
                        it
                    )
                },
                runningStatus = runningStatus,
                lockType = lockType,
                workId = workId
            )
        }
    }
}
