package com.eldelor.data.database

import androidx.room.RoomDatabase
import app.schedule.db.RunningLockDao
import app.schedule.db.ScheduleLockDao
import dao.BillingInfoDao
import dao.DayStatsDao
import dao.SessionStatsDao
import dao.UserLockStatsDao

/**
 * The usage-statistics store (tables DayStatsProfile, SessionStatsProfile, UserLockStatsProfile,
 * beside this version's lock tables); AppDb_Impl beside it is its hand-written implementation.
 */
abstract class AppDb : RoomDatabase() {
    /**
     * Lock-table DAOs come first, then one per statistics table; each is abstract, for AppDb_Impl
     * to supply.
     */
    abstract fun profileDao(): ScheduleLockDao

    abstract fun runningLockDao(): RunningLockDao

    abstract fun dayStatsDao(): DayStatsDao

    abstract fun sessionStatsDao(): SessionStatsDao

    abstract fun billingInfoDao(): BillingInfoDao

    abstract fun userLockStatsDao(): UserLockStatsDao

    companion object {
        const val DATABASE_NAME = "statistics_database"
    }
}
