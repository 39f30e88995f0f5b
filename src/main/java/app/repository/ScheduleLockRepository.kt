package app.repository

import androidx.lifecycle.LiveData
import model.entity.ScheduleLockEntity

/** The weekly schedule locks; implemented by app.update.data.ScheduleLockRepositoryImpl. */
interface ScheduleLockRepository {
    fun observeScheduleLocks(): LiveData<List<ScheduleLockEntity>>

    suspend fun getScheduleLock(profileId: Int): ScheduleLockEntity?

    suspend fun updateScheduleLock(lockProfile: ScheduleLockEntity): Int

    suspend fun getAllScheduleLocks(): List<ScheduleLockEntity>?
}
