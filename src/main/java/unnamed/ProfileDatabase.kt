package unnamed

import android.content.Context
import app.di.DatabaseModule
import app.renritor.util.LockHelper
import app.update.data.ScheduleLockRepositoryImpl
import kotlinx.coroutines.runBlocking
import model.entity.ScheduleLockEntity

/** The daily lock profiles: the main version's schedules (its Room database), earliest start first. */
class ProfileDatabase(private val context: Context) {
    fun getAllProfiles(): ArrayList<Profile> {
        // Opens a new database on each call and closes it in finally, even when the query throws.
        val db = DatabaseModule().database()
        try {
            // runBlocking holds the caller until the query ends.
            val locks = runBlocking { ScheduleLockRepositoryImpl(db.getScheduleLockDao()).getAllScheduleLocks() }
            // A null result gives an empty list.
            return locks.orEmpty().mapTo(ArrayList()) { Profile(it) }
        } finally {
            db.close()
        }
    }
}

/** One schedule as the daily receiver reads it: active 1 or 0, its times of day, its days "True" or "False". */
class Profile(private val lock: ScheduleLockEntity) {
    val id get() = lock.profileId
    /**
     * 1 when the schedule is enabled, else 0.
     */
    val active get() = if (lock.enabledStatus) 1 else 0
    /**
     * The hour in 24-hour form, read back from formatted text: a start at 21:05 gives 21 and 5.
     */
    val startHour get() = LockHelper.formatDate("HH", lock.startTimeMillis).toInt()
    val startMinute get() = LockHelper.formatDate("mm", lock.startTimeMillis).toInt()
    val endHour get() = LockHelper.formatDate("HH", lock.endTimeMillis).toInt()
    val endMinute get() = LockHelper.formatDate("mm", lock.endTimeMillis).toInt()
    val sunday get() = day(lock.weekLockEntity.sunday)
    val monday get() = day(lock.weekLockEntity.monday)
    val tuesday get() = day(lock.weekLockEntity.tuesday)
    val wednesday get() = day(lock.weekLockEntity.wednesday)
    val thursday get() = day(lock.weekLockEntity.thursday)
    val friday get() = day(lock.weekLockEntity.friday)
    val saturday get() = day(lock.weekLockEntity.saturday)

    /**
     * Capitalised "True" or "False", matched as text by the daily receiver.
     */
    private fun day(on: Boolean) = if (on) "True" else "False"
}
