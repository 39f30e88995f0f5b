package zalteria.dass.lockmeout.presentation.services.schedulerecurring

import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.di.DatabaseModule
import app.lock.model.ScheduleLockData
import app.renritor.util.LockTimeValidator
import devicelock.LockTestSupport
import devicelock.LockTestSupport.app
import devicelock.LockTestSupport.idleUntil
import devicelock.LockTestSupport.keyguard
import devicelock.LockTestSupport.runningLocks
import io.reactivex.rxjava3.schedulers.Schedulers.io
import kotlinx.coroutines.runBlocking
import model.entity.ScheduleLockEntity
import model.entity.WeekLockEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.services.notification.TimerNotificationService
import zalteria.dass.lockmeout.workmanager.ScheduleWorker
import scheduling.WorkScheduler
import java.util.Calendar

/** The other versions' schedule workers: each hands its profile on to a receiver that locks for the schedule. */
@RunWith(RobolectricTestRunner::class)
class RecurringLockTest {
    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
        LockTestSupport.makeAdmin()
    }

    /** A 90-minute schedule starting this minute, chosen for today or for every other day. */
    private fun storeStartingNow(today: Boolean): Int {
        val now = Calendar.getInstance()
        // The start is this hour and minute, in milliseconds since midnight.
        val start = LockTimeValidator.timeOfDayToMillis(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
        // Calendar counts SUNDAY (1) through SATURDAY (7), so d[0] is Sunday. With today = false
        // every day except today is chosen.
        val d = (Calendar.SUNDAY..Calendar.SATURDAY).map { (it == now.get(Calendar.DAY_OF_WEEK)) == today }
        val lock = ScheduleLockEntity(startTimeMillis = start, endTimeMillis = start + 90 * 60_000L,
            lockDurationMillis = 90 * 60_000L, startTimeInHumanReadableFormat = "", endTimeInHumanReadableFormat = "",
            weekLockEntity = WeekLockEntity(d[0], d[1], d[2], d[3], d[4], d[5], d[6]),
            enabledStatus = true, runningStatus = false, label = "Now")
        // The returned row id is the profile id handed to the workers.
        return DatabaseModule().database().getScheduleLockDao()
            .insertScheduleLock(ScheduleLockData.mapper.fromEntity(lock)).subscribeOn(io()).blockingGet().toInt()
    }

    private fun runWorker(worker: Class<out ListenableWorker>, profileId: Int) {
        WorkManager.getInstance(app).enqueue(
            OneTimeWorkRequest.Builder(worker).setInputData(workDataOf("PROFILE_ID" to profileId)).build())
    }

    @Test
    fun onItsDayTheReceiverLocksAndNotifies() {
        val id = storeStartingNow(today = true)
        runWorker(ScheduleWorker::class.java, id)
        assertTrue(idleUntil { keyguard.isKeyguardLocked })
        assertEquals(app.getString(R.string.device_locked_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(TimerNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(90 * 60_000L, runBlocking { runningLocks().getRunningLock() }!!.lockDuration)
        // The unlock work for this profile is tagged "UnlockedWorker" plus its id.
        assertEquals(WorkInfo.State.ENQUEUED,
            WorkManager.getInstance(app).getWorkInfosByTag("UnlockedWorker$id").get().single().state)
    }

    @Test
    fun theLocksEndStopsItsNotice() {
        val id = storeStartingNow(today = true)
        runWorker(ScheduleWorker::class.java, id)
        assertTrue(idleUntil { keyguard.isKeyguardLocked })
        val service = Robolectric.buildService(TimerNotificationService::class.java, shadowOf(app).nextStartedService).create()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(idleUntil { notifications.getNotification(1021) != null })

        // Ends the lock now instead of after its 90 minutes.
        WorkScheduler.enqueueUnlocked(app, System.currentTimeMillis(), profileId = id, noDelayPlease = true)
        assertTrue(idleUntil { runBlocking { runningLocks().getRunningLock() } == null })
        assertEquals(TimerNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Robolectric only records the stop. Destroying the service here is what must remove
        // notification 1021.
        service.destroy()
        assertNull(notifications.getNotification(1021))
    }

    @Test
    fun onAnotherDayNothingLocks() {
        runWorker(ScheduleWorker::class.java, storeStartingNow(today = false))
        // The worker releases this wake lock when it is done. Only after that do the checks below
        // prove that nothing locked.
        assertTrue(idleUntil {
            ShadowPowerManager.getLatestWakeLock()?.let { shadowOf(it).tag == "renritor:WakeLockPeriodicTag" && !it.isHeld } == true
        })
        assertFalse(keyguard.isKeyguardLocked)
        assertNull(runBlocking { runningLocks().getRunningLock() })
    }

    @Test
    fun theOtherScheduleWorkerHandsItsProfileToTheScheduleLock() {
        // This is the ScheduleWorker in the schedulelock package, not the one imported above.
        runWorker(zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleWorker::class.java, storeStartingNow(today = true))
        assertTrue(idleUntil { keyguard.isKeyguardLocked })
    }
}
