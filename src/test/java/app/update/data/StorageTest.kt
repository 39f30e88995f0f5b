package app.update.data

import android.app.Application
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.adventovate.data.database.AppDb
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.entity.RunningLockEntity
import model.entity.ScheduleLockEntity
import model.entity.WeekLockEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The lock repositories on the app's Room database (AppDb_Impl and the DAO implementations). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageTest {
    private lateinit var db: AppDb
    private val week = WeekLockEntity(false, true, false, true, false, false, false)
    /**
     * Starts at 22:00 (79,200,000 ms), ends at 23:30 (84,600,000 ms) and locks for 90 min
     * (5,400,000 ms).
     */
    private val night = ScheduleLockEntity(
        startTimeMillis = 22 * 3_600_000L, endTimeMillis = 23 * 3_600_000L + 1_800_000L,
        lockDurationMillis = 5_400_000L, startTimeInHumanReadableFormat = "10:00 PM",
        endTimeInHumanReadableFormat = "11:30 PM", weekLockEntity = week,
        enabledStatus = true, runningStatus = false, label = "Night"
    )
    private val lock = RunningLockEntity(
        startTimeMillis = 1_000L, startTimeInHumanReadableFormat = "10:00 PM", lockDuration = 5_400_000L,
        weekLockEntity = null, runningStatus = true, lockType = 1, workId = "work-1"
    )

    @Before
    fun setUp() {
        // LiveData and Room's executors run inline; Rx results arrive on the calling thread.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Each test gets a new in-memory database, so ids and rows never carry over.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDb::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        db.close()
        // Reset here so the inline executors and the trampoline scheduler do not reach later
        // tests.
        RxAndroidPlugins.reset()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    @Test
    fun scheduleLockIsSavedListedReadUpdatedAndDeleted() = runBlocking {
        val repo = ScheduleLockRepositoryImpl(db.getScheduleLockDao())
        var listed: List<ScheduleLockEntity>? = null
        // Observed before any insert. With the inline executors, the list is refreshed after each
        // write.
        repo.observeScheduleLocks().observeForever { listed = it }
        // Starts at 23:00, after night, and is inserted first, so the listed order cannot come
        // from insert order.
        val late = night.copy(startTimeMillis = 23 * 3_600_000L, label = "Late")
        val lateId = repo.insertScheduleLock(late).blockingGet().toInt()
        val id = repo.insertScheduleLock(night).blockingGet().toInt()
        // The stored row differs from night only by its generated id.
        val saved = night.copy(profileId = id)

        assertEquals(saved, repo.getScheduleLock(id))
        // Listed earliest start first, whatever the insert order.
        assertEquals(listOf(saved, late.copy(profileId = lateId)), listed)
        assertEquals(2, repo.getAllScheduleLocks()?.size)

        val off = saved.copy(enabledStatus = false)
        // Update and delete return the number of rows they touched.
        assertEquals(1, repo.updateScheduleLock(off))
        assertEquals(off, repo.getScheduleLock(id))
        assertEquals(1, repo.deleteScheduleLock(id))
        assertNull(repo.getScheduleLock(id))
        assertEquals(listOf(late.copy(profileId = lateId)), listed)
    }

    @Test
    fun runningLockIsStoredReadReplacedAndCleared() = runBlocking {
        val repo = RunningLockRepositoryImpl(db.getRunningLockDao(), Dispatchers.IO)
        // A null result means the lock was refused.
        assertNotNull(repo.insertRunningLock(lock))
        assertEquals(lock, repo.getRunningLock())
        // One running lock: a schedule's lock under the same fixed id takes its place.
        val scheduled = lock.copy(weekLockEntity = week, lockType = 2, workId = "work-2")
        repo.insertRunningLock(scheduled)
        assertEquals(scheduled, repo.getRunningLock())

        repo.clearRunningLock()
        // Clearing does not wait for the delete.
        withTimeout(5_000) { while (repo.getRunningLock() != null) delay(10) }
    }

    @Test
    fun runningLockOverTwentyFourHoursIsRefused() = runBlocking {
        val repo = RunningLockRepositoryImpl(db.getRunningLockDao(), Dispatchers.IO)
        // This is one millisecond over 24 h (86,400,000 ms). Insert returns null and nothing is
        // stored.
        assertNull(repo.insertRunningLock(lock.copy(lockDuration = 86_400_001L)))
        assertNull(repo.getRunningLock())
    }
}
