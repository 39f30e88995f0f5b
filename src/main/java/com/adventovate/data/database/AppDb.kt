package com.adventovate.data.database

import androidx.room.RoomDatabase
import app.schedule.db.AppUpdateProfileDao
import app.schedule.db.RunningLockDao
import app.schedule.db.ScheduleLockDao

/**
 * The app's Room database (tables ScheduleLockProfile, RunningLockProfile, AppUpdateProfile);
 * AppDb_Impl beside it is its hand-written implementation, found by Room.databaseBuilder.
 */
abstract class AppDb : RoomDatabase() {
    abstract fun getScheduleLockDao(): ScheduleLockDao

    abstract fun getRunningLockDao(): RunningLockDao

    abstract fun getAppUpdateProfileDao(): AppUpdateProfileDao
}
