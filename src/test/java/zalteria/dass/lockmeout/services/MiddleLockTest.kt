package zalteria.dass.lockmeout.services

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.renritor.util.LockHelper
import app.renritor.util.LockTimeValidator
import app.renritor.util.PrefManager
import devicelock.LockTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import org.robolectric.shadows.ShadowToast
import unnamed.AppConstants
import zalteria.dass.lockmeout.services.notification.TimerNotificationService
import zalteria.dass.lockmeout.ui.callingAction.EmergencyCall
import zalteria.dass.lockmeout.worker.MyWorker
import zalteria.dass.lockmeout.worker.ScheduledWorker
import zalteria.dass.reminder.FinalUnlockedBroadcast
import java.time.Duration
import java.util.Calendar

/** The middle version's weekly lock: its receiver, its workers and its lock notification. */
@RunWith(RobolectricTestRunner::class)
class MiddleLockTest {
    private val app = LockTestSupport.app
    /**
     * DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), which matches days[day - 1].
     */
    private val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    private val days = listOf("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY")

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
        LockTestSupport.makeAdmin()
        PrefManager.putBoolean(app, AppConstants.PERIODIC_LOCK_ENABLED, true)
        // The window 22:00–23:30 is 90 minutes, which is the release offset checked below.
        app.getSharedPreferences("lockmeout_prefs", Context.MODE_PRIVATE).edit()
            .putString(AppConstants.SCHEDULE_FROM, "22:00").putString(AppConstants.SCHEDULE_TO, "23:30").apply()
    }

    /**
     * Alarms are matched by the receiver their PendingIntent targets.
     */
    private fun alarmsFor(receiver: Class<*>): List<ScheduledAlarm> =
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    /**
     * The key is the upper-case day name plus "_LOCK", e.g. "MONDAY_LOCK".
     */
    private fun lockOn(day: Int) = PrefManager.putBoolean(app, days[day - 1] + "_LOCK", true)

    @Test
    fun theWeeklyLockLocksOnItsDayAndArmsTheNextStartButNotDuringAnEmergencyCall() {
        // today % 7 + 1 is tomorrow's number: Saturday 7 gives 1 (Sunday), Tuesday 3 gives 4. No
        // lock follows, but the next 22:00 start is still armed.
        lockOn(today % 7 + 1)
        PeriodicLocker().onReceive(app, Intent("ACTION_REPEATING_ALARM_RECEIVER"))
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)
        assertEquals(LockTimeValidator.nextOccurrence(22, 0), alarmsFor(PeriodicLocker::class.java).single().triggerAtMs)

        lockOn(today)
        // During an emergency call the receiver neither locks nor arms the unlock alarm.
        PrefManager.setEmergency(app, true)
        PeriodicLocker().onReceive(app, Intent("ACTION_REPEATING_ALARM_RECEIVER"))
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)
        assertTrue(alarmsFor(FinalUnlockedBroadcast::class.java).isEmpty())

        PrefManager.setEmergency(app, false)
        val start = System.currentTimeMillis()
        // The release time is reckoned from this stored start, so start + 90 min is exact.
        PrefManager.putLong(app, AppConstants.PERIODIC_START_TIME, start)
        PeriodicLocker().onReceive(app, Intent("ACTION_REPEATING_ALARM_RECEIVER"))
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
        assertTrue(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))
        assertEquals(start + 90 * 60_000L, PrefManager.getLong(app, AppConstants.DEVICE_LOCK_RELEASE_TIME))
        // The unlock alarm fires one second after the release time.
        assertEquals(start + 90 * 60_000L + 1000, alarmsFor(FinalUnlockedBroadcast::class.java).single().triggerAtMs)
        // After three receives there is still one start alarm, so rearming replaces the earlier
        // alarm.
        assertEquals(LockTimeValidator.nextOccurrence(22, 0), alarmsFor(PeriodicLocker::class.java).single().triggerAtMs)
        // Locking starts the lock notification service.
        assertEquals(TimerNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun theScheduledWorkerStartsTheWeeklyLockUnlessALockRunsAndMyWorkerJustSucceeds() {
        lockOn(today)
        // With ALARM_STATUS already set, the worker must not start a second lock.
        PrefManager.putBoolean(app, AppConstants.ALARM_STATUS, true)
        val work = WorkManager.getInstance(app)
        work.enqueue(OneTimeWorkRequest.from(ScheduledWorker::class.java)).result.get()
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)

        PrefManager.putBoolean(app, AppConstants.ALARM_STATUS, false)
        work.enqueue(OneTimeWorkRequest.from(ScheduledWorker::class.java)).result.get()
        // The lock arrives through posted work, so this polls.
        assertTrue(LockTestSupport.idleUntil { LockTestSupport.keyguard.isDeviceLocked })
        assertTrue(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))

        val noOp = OneTimeWorkRequest.from(MyWorker::class.java)
        work.enqueue(noOp)
        // MyWorker only has to reach SUCCEEDED.
        assertTrue(LockTestSupport.idleUntil { work.getWorkInfoById(noOp.id).get().state == WorkInfo.State.SUCCEEDED })
    }

    @Test
    fun theLockNotificationShowsTheEndAndWithCallingOpensTheDialer() {
        // The release is one minute ahead, and the notification text formats it with
        // LockHelper.formatTime.
        val end = System.currentTimeMillis() + 60_000L
        PrefManager.putLong(app, AppConstants.DEVICE_LOCK_RELEASE_TIME, end)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val plain = Robolectric.buildService(TimerNotificationService::class.java).create().get()
        assertEquals("Locked until " + LockHelper.formatTime(end), shadowOf(notifications.getNotification(1021)).contentText)
        // 1021 is both the posted notification's id and the foreground id.
        assertEquals(1021, shadowOf(plain).lastForegroundNotificationId)

        // With calling on and the lock screen disabled, the end moves to the title. The tap opens
        // EmergencyCall, and a SCREEN_ON receiver is registered.
        PrefManager.setCallingEnabled(app, true)
        PrefManager.setLockScreenDisabled(app, true)
        // A second instance posts under the same id, replacing the first notification.
        Robolectric.buildService(TimerNotificationService::class.java).create()
        val shown = notifications.getNotification(1021)
        assertEquals("Locked until " + LockHelper.formatTime(end), shadowOf(shown).contentTitle)
        assertEquals("Tap to make an emergency call", shadowOf(shown).contentText)
        assertEquals(EmergencyCall::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_SCREEN_ON) })
    }

    @Test
    fun anUnlockDuringTheWeeklyLockLocksAgain() {
        lockOn(today)
        PrefManager.putLong(app, AppConstants.PERIODIC_START_TIME, System.currentTimeMillis())
        // 3 600 000 ms is one hour.
        PrefManager.putLong(app, AppConstants.LOCK_DURATION, 3_600_000)
        // Sent as a broadcast rather than a direct onReceive, so it goes through the registered
        // path.
        app.sendBroadcast(Intent(app, PeriodicLocker::class.java).setAction("ACTION_REPEATING_ALARM_RECEIVER"))
        assertTrue(LockTestSupport.idleUntil { LockTestSupport.keyguard.isDeviceLocked })
        // The notification service is built from the recorded intent so that its receivers are
        // registered for the unlock below.
        Robolectric.buildService(TimerNotificationService::class.java, shadowOf(app).nextStartedService).create()

        // This simulates the user getting past the keyguard.
        shadowOf(LockTestSupport.keyguard).setIsDeviceLocked(false)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        // The relock is posted with a delay, and 600 ms of looper time runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Keeping you out for"))
    }
}
