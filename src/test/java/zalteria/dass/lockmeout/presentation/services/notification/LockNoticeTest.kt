package zalteria.dass.lockmeout.presentation.services.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.renritor.util.LockHelper
import devicelock.LockTestSupport
import devicelock.LockTestSupport.app
import devicelock.LockTestSupport.idleUntil
import devicelock.LockTestSupport.runningLocks
import kotlinx.coroutines.runBlocking
import model.entity.RunningLockEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.receivers.UnlockedNotificationBroadcast

/** The other versions' lock notices: the countdown while a lock runs, the notice once the phone is unlocked. */
@RunWith(RobolectricTestRunner::class)
class LockNoticeTest {
    /**
     * A missing text becomes the string "null", so the assertion fails rather than throwing.
     */
    private fun text(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun timerServiceShowsWhenTheRunningLockEnds() {
        LockTestSupport.initWorkManager()
        val start = System.currentTimeMillis()
        runBlocking {
            runningLocks().insertRunningLock(RunningLockEntity(startTimeMillis = start, startTimeInHumanReadableFormat = null,
                lockDuration = 60 * 60_000L, weekLockEntity = null, runningStatus = true, lockType = 1, workId = "w"))
        }
        val service = shadowOf(Robolectric.buildService(TimerNotificationService::class.java).create().get())
        // The running lock is read in the background, so the notification appears some time after
        // create().
        assertTrue(idleUntil { service.lastForegroundNotification != null })
        assertEquals(1021, service.lastForegroundNotificationId)
        // The text is locked_until, a space, and the end time, here start + 60 minutes.
        assertEquals(app.getString(R.string.locked_until) + " " + LockHelper.formatTime(start + 60 * 60_000L),
            text(service.lastForegroundNotification))
    }

    @Test
    fun aTimerServiceDestroyedBeforeTheLockIsReadShowsNothing() {
        LockTestSupport.initWorkManager()
        runBlocking {
            runningLocks().insertRunningLock(RunningLockEntity(startTimeMillis = System.currentTimeMillis(), startTimeInHumanReadableFormat = null,
                lockDuration = 60 * 60_000L, weekLockEntity = null, runningStatus = true, lockType = 1, workId = "w"))
        }
        // The service is destroyed right after create(), before it can have read the lock.
        val service = shadowOf(Robolectric.buildService(TimerNotificationService::class.java).create().destroy().get())
        // Two seconds of real time let any background read finish. Idling the looper then runs
        // whatever it posted.
        Thread.sleep(2000)
        ShadowLooper.idleMainLooper()
        assertNull(service.lastForegroundNotification)
    }

    @Test
    fun unlockedNoticePosts() {
        app.sendBroadcast(Intent(app, UnlockedNotificationBroadcast::class.java))
        ShadowLooper.idleMainLooper()
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1024)
        assertEquals(app.getString(R.string.device_unlocked_label), text(notice))
        // An ongoing notification cannot be swiped away by the user.
        assertTrue(notice.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }
}
