package app.schedule.db

import app.lock.model.RunningLockData

/** Table RunningLockProfile (one row: the lock in force); implemented by RunningLockDaoImpl. */
interface RunningLockDao {
    suspend fun insertRunningLock(runningLockData: RunningLockData): Long?

    suspend fun getRunningLock(): RunningLockData?

    suspend fun removeRunningLock()
}
