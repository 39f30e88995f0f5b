/*
 * Room row for the lock in progress; because the id defaults to 1, saving without an id reuses one
 * row, and the day flags become columns.
 */
package model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "running_lock_entity")
data class RunningLockEntity(
    @PrimaryKey(autoGenerate = false)
    val profileId: Int = 1,
    val startTimeMillis: Long,
    val startTimeInHumanReadableFormat: String?,
    val lockDuration: Long,
    @Embedded
    val weekLockEntity: WeekLockEntity?,
    val runningStatus:Boolean,
    val lockType:Int,
    val workId:String
)
