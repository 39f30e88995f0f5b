/*
 * Stores a single running lock through the DAO. It rejects locks longer than a day, reads the
 * current lock back as an entity, and clears it asynchronously on the injected dispatcher.
 */
package app.update.data

import android.app.AlarmManager
import app.lock.model.RunningLockData
import app.schedule.db.RunningLockDao
import app.repository.RunningLockRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import model.entity.RunningLockEntity

class RunningLockRepositoryImpl(private val runningLockDao: RunningLockDao, private val ioDispatcher: CoroutineDispatcher) : RunningLockRepository {


    override suspend fun insertRunningLock(runningLock: RunningLockEntity): Long? {
        //Can't create a lock for more than 24 hrs
        return if (runningLock.lockDuration > AlarmManager.INTERVAL_DAY) {
            null
        } else {
            runningLockDao.insertRunningLock(RunningLockData.mapper.fromEntity(runningLock))
        }
    }

    override suspend fun getRunningLock(): RunningLockEntity? {
        return runningLockDao.getRunningLock()?.toEntity()
    }


    override fun clearRunningLock() {
        // Fire-and-forget: this returns before the row is deleted, so an immediate getRunningLock
        // may still see the old lock.
        CoroutineScope(ioDispatcher).launch {
            Logger.tag("RunningLockRepository").log("removeRunningLock()")
            runningLockDao.removeRunningLock()

        }
    }
}
