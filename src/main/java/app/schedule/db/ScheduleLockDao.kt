package app.schedule.db

import androidx.lifecycle.LiveData
import app.lock.model.ScheduleLockData
import io.reactivex.rxjava3.core.Single

/** Table ScheduleLockProfile; implemented by ScheduleLockProfileDaoImpl. */
interface ScheduleLockDao {
    fun insertScheduleLock(scheduleLockData: ScheduleLockData): Single<Long>

    suspend fun getAllScheduleLockProfiles(): List<ScheduleLockData>?

    fun getScheduleLockProfiles(): LiveData<List<ScheduleLockData>>

    suspend fun deleteScheduleLock(profileId: Int): Int

    suspend fun updateScheduleLock(scheduleLockData: ScheduleLockData): Int

    suspend fun fetchScheduleLockProfile(profileId: Int): ScheduleLockData?
}
