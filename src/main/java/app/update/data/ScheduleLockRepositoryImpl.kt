/*
 * Reads and writes schedule lock profiles, converting between DAO rows and entities. Observers
 * share one LiveData sorted by start time. One-shot reads and updates are suspend calls, while
 * insertion returns an Rx Single.
 */
package app.update.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.lock.model.ScheduleLockData
import app.schedule.db.ScheduleLockDao
import app.repository.ScheduleLockRepository
import app.update.util.applySchedulers
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.entity.ScheduleLockEntity

class ScheduleLockRepositoryImpl(private val scheduleLockDao: ScheduleLockDao) : ScheduleLockRepository {
    /**
     * Used only by getAllScheduleLocks; the other suspend calls run on the caller's context.
     */
    private val dispatcher = Dispatchers.IO

    /**
     * Built once per repository instance, so every caller of observeScheduleLocks shares this one
     * LiveData. Each emission is re-sorted by start time, earliest first.
     */
    private val scheduleLocks: LiveData<List<ScheduleLockEntity>> = scheduleLockDao.getScheduleLockProfiles().map {
        //extension function used
        it.toSortedStartTimes()
    }

    override fun observeScheduleLocks(): LiveData<List<ScheduleLockEntity>> {
        return scheduleLocks
    }

    /**
     * Returns null when no profile matches the id.
     */
    override suspend fun getScheduleLock(profileId: Int): ScheduleLockEntity? {
        return scheduleLockDao.fetchScheduleLockProfile(profileId)?.toEntity()
    }

    /**
     * Returns the DAO's result for the update unchanged.
     */
    override suspend fun updateScheduleLock(lockProfile: ScheduleLockEntity): Int {
        return scheduleLockDao.updateScheduleLock(ScheduleLockData.mapper.fromEntity(lockProfile))
    }


    override suspend fun getAllScheduleLocks(): List<ScheduleLockEntity>? {
        var entityLocks: List<ScheduleLockEntity>? = null

        // The query runs on the IO dispatcher; a null DAO result stays null rather than becoming
        // an empty list.
        withContext(dispatcher) {
            entityLocks = scheduleLockDao.getAllScheduleLockProfiles()?.map {
                it.toEntity()
            }
        }
        return entityLocks
    }

    fun insertScheduleLock(lockProfile: ScheduleLockEntity): Single<Long> {
        // Schedulers come from the applySchedulers extension; nothing is inserted until the Single
        // is subscribed.
        return scheduleLockDao.insertScheduleLock(ScheduleLockData.mapper.fromEntity(lockProfile)).applySchedulers()
    }

    /**
     * Returns the DAO's result for the delete unchanged.
     */
    suspend fun deleteScheduleLock(profileId: Int): Int {
        return scheduleLockDao.deleteScheduleLock(profileId)
    }


    //extension function
    private fun List<ScheduleLockData>.toSortedStartTimes(): List<ScheduleLockEntity> {
        // sortedBy is stable, so locks with equal start times keep the DAO's order; start times
        // 900, 300, 300 come out as 300, 300, 900.
        return this.map {
            it.toEntity()
        }.sortedBy {
            it.startTimeMillis
        }
    }
}
