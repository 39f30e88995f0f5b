package app.repository

import model.entity.RunningLockEntity

/** The lock in force; implemented by app.update.data.RunningLockRepositoryImpl. */
interface RunningLockRepository {
    suspend fun insertRunningLock(runningLock: RunningLockEntity): Long?

    suspend fun getRunningLock(): RunningLockEntity?

    fun clearRunningLock()
}
