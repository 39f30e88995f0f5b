/*
 * Holds one flag per weekday, Sunday through Saturday, marking the days on which a lock applies,
 * and converts it to and from WeekLockEntity. The running-lock and schedule-lock models call these
 * mappers for their nested week data.
 */
package app.lock.model

import model.entity.WeekLockEntity

data class WeekLockData(
    val sunday: Boolean,
    val monday: Boolean,
    val tuesday: Boolean,
    val wednesday: Boolean,
    val thursday: Boolean,
    val friday: Boolean,
    val saturday: Boolean
) {

    /**
     * Named arguments keep each day paired with its own field even if the constructor's parameter
     * order changes.
     */
    fun toEntity(): WeekLockEntity = WeekLockEntity(
        sunday = sunday,
        monday = monday,
        tuesday = tuesday,
        wednesday = wednesday,
        thursday = thursday,
        friday = friday,
        saturday = saturday
    )

    companion object WeekLockDataMapper {
        /**
         * will return Constructed [WeekLockData] instance from database [WeekLockEntity]
         */
        fun fromEntity(profile: WeekLockEntity): WeekLockData = with(profile) {
            // The names on the right are the entity's day fields, read through with(profile).
            WeekLockData(
                sunday = sunday,
                monday = monday,
                tuesday = tuesday,
                wednesday = wednesday,
                thursday = thursday,
                friday = friday,
                saturday = saturday
            )
        }
    }
}
