/*
 * One flag per weekday, stored as columns when embedded in the lock entities.
 */
package model.entity

data class WeekLockEntity(
    val sunday: Boolean,
    val monday: Boolean,
    val tuesday:Boolean,
    val wednesday:Boolean,
    val thursday:Boolean,
    val friday:Boolean,
    val saturday:Boolean,
)
