/*
 * Room row for a scheduled lock with start, end and duration in milliseconds plus readable time
 * strings; Room autogenerates the id when it is left at 0.
 */
package model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "schedule_lock_entity")
data class ScheduleLockEntity(
    @PrimaryKey (autoGenerate = true)
    var profileId: Int=0,
    var startTimeMillis: Long ,
    var endTimeMillis: Long,
    var lockDurationMillis: Long ,
    var startTimeInHumanReadableFormat: String,
    var endTimeInHumanReadableFormat: String,
    @Embedded
    var weekLockEntity: WeekLockEntity,
    val enabledStatus:Boolean,
    var runningStatus:Boolean,
    var label:String
)
