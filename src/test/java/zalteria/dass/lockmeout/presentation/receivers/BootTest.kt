package zalteria.dass.lockmeout.presentation.receivers

import android.app.NotificationManager
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.DatabaseModule
import app.renritor.util.PrefManager
import app.lock.model.ScheduleLockData
import devicelock.LockTestSupport
import devicelock.LockTestSupport.app
import devicelock.LockTestSupport.idleUntil
import devicelock.LockTestSupport.keyguard
import devicelock.LockTestSupport.runningLocks
import devicelock.LockTestSupport.uniqueWork
import io.reactivex.rxjava3.schedulers.Schedulers.io
import kotlinx.coroutines.runBlocking
import model.entity.RunningLockEntity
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
import org.robolectric.shadows.ShadowLooper
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.services.notification.StayAliveService

/** After a reboot the running lock and the schedules come back; the keep-alive service. */
@RunWith(RobolectricTestRunner::class)
class BootTest {
    private val hour = 3_600_000L
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
    }

    /**
     * Stores a running lock of 90 minutes that began at start.
     */
    private fun storeLock(start: Long) = runBlocking {
        runningLocks().insertRunningLock(RunningLockEntity(startTimeMillis = start, startTimeInHumanReadableFormat = null,
            lockDuration = 90 * 60_000L, weekLockEntity = null, runningStatus = true, lockType = 1, workId = "w"))
    }

    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // The broadcast is only delivered once the main looper runs.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun runningLockIsRestoredForItsRemainingTimeWhenTheSettingIsOn() {
        LockTestSupport.makeAdmin()
        PrefManager.putBoolean(app, "reboot_lock", true)
        // The lock began 30 minutes ago, so 60 of its 90 minutes remain.
        val start = System.currentTimeMillis() - hour / 2
        storeLock(start)
        boot()
        assertTrue(idleUntil { keyguard.isKeyguardLocked })
        assertEquals(WorkInfo.State.ENQUEUED, uniqueWork("UnlockedWorker0").single().state)
        val lock = runBlocking { runningLocks().getRunningLock() }!!
        // The stored start and duration may change, but their sum must still be the original end:
        // start + 90 minutes.
        assertEquals(start + 90 * 60_000L, lock.startTimeMillis + lock.lockDuration)
    }

    @Test
    fun withTheSettingOffTheUserIsToldAndNothingLocks() {
        LockTestSupport.makeAdmin()
        // "reboot_lock" is never set here, so the restore setting counts as off.
        storeLock(System.currentTimeMillis() - hour / 2)
        boot()
        assertTrue(idleUntil { notifications.getNotification(1121) != null })
        assertEquals(app.getString(R.string.desc_reboot_setting_inactive_notify),
            notifications.getNotification(1121).extras.getCharSequence("android.text")?.toString())
        assertTrue(uniqueWork("SingleLockWorker").isEmpty())
        assertFalse(keyguard.isKeyguardLocked)
    }

    @Test
    fun expiredLockIsCleared() {
        // The lock began 2 hours ago and ran for 90 minutes, so it ended 30 minutes before the
        // boot.
        storeLock(System.currentTimeMillis() - 2 * hour)
        boot()
        assertTrue(idleUntil { runBlocking { runningLocks().getRunningLock() } == null })
        assertTrue(uniqueWork("SingleLockWorker").isEmpty())
    }

    @Test
    fun enabledSchedulesAreRegisteredAgainDisabledOnesNot() {
        val dao = DatabaseModule().database().getScheduleLockDao()
        val week = WeekLockEntity(true, true, true, true, true, true, true)
        // Times are milliseconds since midnight: 22:00 to 23:00, on every day of the week.
        val lock = ScheduleLockEntity(startTimeMillis = 22 * hour, endTimeMillis = 23 * hour, lockDurationMillis = hour,
            startTimeInHumanReadableFormat = "10:00 PM", endTimeInHumanReadableFormat = "11:00 PM", weekLockEntity = week,
            enabledStatus = true, runningStatus = false, label = "On")
        // Insert returns the new row id, which the worker tag uses as its suffix.
        val on = dao.insertScheduleLock(ScheduleLockData.mapper.fromEntity(lock)).subscribeOn(io()).blockingGet().toInt()
        val off = dao.insertScheduleLock(ScheduleLockData.mapper.fromEntity(lock.copy(enabledStatus = false))).subscribeOn(io()).blockingGet().toInt()
        boot()
        // Each schedule's work is tagged "ScheduleLockWorker" plus its row id.
        val tagged = { id: Int -> WorkManager.getInstance(app).getWorkInfosByTag("ScheduleLockWorker$id").get() }
        assertTrue(idleUntil { tagged(on).isNotEmpty() })
        assertTrue(tagged(off).isEmpty())
    }

    @Test
    fun keepAliveServiceRunsInTheForegroundUntilStopped() {
        StayAliveService.start(app)
        assertNull(shadowOf(app).nextStartedService) // setting off: not started
        PrefManager.putBoolean(app, "StayAlive", true)
        StayAliveService.start(app)
        val intent = shadowOf(app).nextStartedService
        // Runs the service from the very intent that start() sent.
        val service = Robolectric.buildService(StayAliveService::class.java, intent).create().startCommand(0, 1)
        assertEquals(1023, shadowOf(service.get()).lastForegroundNotificationId)
        assertTrue(notifications.getNotification(1023) != null)
        StayAliveService.stop(app)
        assertEquals(StayAliveService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        // Destroying the service removes its foreground notification 1023.
        assertNull(notifications.getNotification(1023))
    }
}
