package zalteria.dass

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.os.Looper
import android.provider.ContactsContract
import androidx.room.Room
import app.di.DatabaseModule
import app.lock.model.ScheduleLockData
import app.renritor.util.LocaleSettings
import app.renritor.util.LockHelper
import app.renritor.util.LockTimeValidator
import app.renritor.util.PrefManager
import com.adventovate.data.database.AppDb
import devicelock.LockTestSupport
import model.entity.ScheduleLockEntity
import model.entity.WeekLockEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import unnamed.AppConstants
import unnamed.CallingPermissionHelper
import zalteria.dass.Calling.EmergencyCall
import zalteria.dass.Schedule.PeriodicLockService
import zalteria.dass.ScheduleMultipleForDaily.DailyAlarmReceiver
import zalteria.dass.lockmeout.presentation.ui.callingaction.EmergencyCallTest
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity
import zalteria.dass.notification.TimerNotificationService
import zalteria.dass.notification.TimerNotificationServiceWithoutCalling
import zalteria.dass.receivers.BootReceiver
import zalteria.dass.receivers.PhoneUnlockedReceiver
import zalteria.dass.reminder.FinalUnlockedBroadcast
import java.time.Duration
import java.util.Calendar

/** The old version's lock handlers: the weekly and daily alarms, the relock on unlock, the lock notification. */
@RunWith(RobolectricTestRunner::class)
class OldLockTest {
    private val app = LockTestSupport.app
    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so today - 1 indexes a Sunday-first list.
     */
    private val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The schedule bounds are written as "HH:mm" strings straight into the preference file, not
     * through PrefManager.
     */
    private fun putString(key: String, value: String) =
        app.getSharedPreferences("lockmeout_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply()

    /** The alarms set for [receiver], as (time, intent). */
    private fun alarmsFor(receiver: Class<*>): List<ScheduledAlarm> =
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    @Test
    fun theWeeklyLockLocksOnlyOnItsDayAndArmsItsNextStart() {
        LockTestSupport.makeAdmin()
        val start = System.currentTimeMillis()
        PrefManager.putBoolean(app, AppConstants.PERIODIC_LOCK_ENABLED, true)
        PrefManager.putLong(app, AppConstants.PERIODIC_START_TIME, start)
        PrefManager.putLong(app, AppConstants.LOCK_DURATION, 3_600_000)
        putString(AppConstants.SCHEDULE_FROM, "22:00")
        putString(AppConstants.SCHEDULE_TO, "23:30")

        // No day flag is set for today yet, so this run must not lock and must only re-arm the
        // next start.
        PeriodicLockService().onReceive(app, Intent("ACTION_REPEATING_ALARM_RECEIVER"))
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)
        // single() also shows that re-arming replaces the earlier alarm instead of adding a second
        // one.
        assertEquals(LockTimeValidator.nextOccurrence(22, 0), alarmsFor(PeriodicLockService::class.java).single().triggerAtMs)

        val days = listOf("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY")
        // Day keys are the upper-case English day name plus "_LOCK", e.g. "MONDAY_LOCK".
        PrefManager.putBoolean(app, days[today - 1] + "_LOCK", true)
        // Start and duration are set afresh so the release below is measured from a one-hour lock.
        PrefManager.putLong(app, AppConstants.PERIODIC_START_TIME, start)
        PrefManager.putLong(app, AppConstants.LOCK_DURATION, 3_600_000)
        PrefManager.setCallingEnabled(app, true)
        PeriodicLockService().onReceive(app, Intent("ACTION_REPEATING_ALARM_RECEIVER"))
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
        assertTrue(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))
        // The release alarm fires one second after the end: start + 3_600_000 + 1000.
        assertEquals(start + 3_600_000 + 1000, alarmsFor(FinalUnlockedBroadcast::class.java).single().triggerAtMs)
        assertEquals(LockTimeValidator.nextOccurrence(22, 0), alarmsFor(PeriodicLockService::class.java).single().triggerAtMs)
        // After locking, the stored duration is the schedule's span: 22:00 to 23:30 is 90 min,
        // 5_400_000 ms.
        assertEquals(90 * 60_000L, PrefManager.getLong(app, AppConstants.LOCK_DURATION))
        // Calling is on but its permissions were never given: the notification without the dialer.
        assertEquals(
            "zalteria.dass.notification.TimerNotificationServiceWithoutCalling",
            shadowOf(app).nextStartedService.component!!.className
        )
    }

    private fun schedule(startHour: Int, endHour: Int, onToday: Boolean): Int {
        // Seven day flags with d[0] as Sunday. Only today's is true, and only when onToday.
        val d = (Calendar.SUNDAY..Calendar.SATURDAY).map { it == today && onToday }
        // Start is startHour:30 and end is endHour:15. With lockDurationMillis 0, the length comes
        // from the two times (9:30 to 11:15 gives 105 min below).
        val lock = ScheduleLockEntity(
            startTimeMillis = LockTimeValidator.timeOfDayToMillis(startHour, 30),
            endTimeMillis = LockTimeValidator.timeOfDayToMillis(endHour, 15), lockDurationMillis = 0,
            startTimeInHumanReadableFormat = "", endTimeInHumanReadableFormat = "",
            weekLockEntity = WeekLockEntity(d[0], d[1], d[2], d[3], d[4], d[5], d[6]),
            enabledStatus = true, runningStatus = false, label = ""
        )
        // Using the app's own database name lets the receiver read these rows. Main-thread queries
        // are allowed because the test runs there, and the handle is closed after the one insert.
        val db = Room.databaseBuilder(app, AppDb::class.java, DatabaseModule.DATABASE_NAME).allowMainThreadQueries().build()
        // blockingGet waits for the insert. The returned row id is what the receiver gets as
        // "ProfileId".
        return db.getScheduleLockDao().insertScheduleLock(ScheduleLockData.mapper.fromEntity(lock)).blockingGet().toInt()
            .also { db.close() }
    }

    @Test
    fun theDailyProfileLocksOnItsDayAndItsNextAlarmBringsItBack() {
        LockTestSupport.makeAdmin()
        // Profiles on either side of the chosen one make the receiver pick by id, not by position.
        schedule(7, 8, onToday = false)
        val profile = schedule(9, 11, onToday = true)
        schedule(20, 21, onToday = false)
        val start = System.currentTimeMillis()
        PrefManager.putLong(app, AppConstants.PERIODIC_START_TIME, start)
        putString(AppConstants.SCHEDULE_FROM, "22:00")
        putString(AppConstants.SCHEDULE_TO, "23:30")

        DailyAlarmReceiver().onReceive(app, Intent().putExtra("ProfileId", profile))
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
        // 9:30 to 11:15 is 105 min, counted from PERIODIC_START_TIME rather than from the
        // profile's clock time.
        val release = start + 105 * 60_000L
        assertEquals(release, PrefManager.getLong(app, AppConstants.DEVICE_LOCK_RELEASE_TIME))
        assertEquals(release + 1000, alarmsFor(FinalUnlockedBroadcast::class.java).single().triggerAtMs)
        val next = alarmsFor(DailyAlarmReceiver::class.java).single()
        // The next daily alarm takes the 22:00 start from SCHEDULE_FROM, not the profile's own
        // time.
        assertEquals(LockTimeValidator.nextOccurrence(22, 0), next.triggerAtMs)

        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setIsDeviceLocked(false)
        // Firing the alarm's own saved intent while unlocked shows it still carries the profile id
        // and locks again.
        DailyAlarmReceiver().onReceive(app, shadowOf(next.operation).savedIntent)
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
    }

    /** Three profiles, the middle one on today from [startHour]:30 to [endHour]:15, the weekly lock starting now. */
    private fun dailyProfiles(startHour: Int, endHour: Int): List<Int> {
        val ids = listOf(schedule(7, 8, onToday = false), schedule(startHour, endHour, onToday = true), schedule(20, 21, onToday = false))
        PrefManager.putLong(app, AppConstants.PERIODIC_START_TIME, System.currentTimeMillis())
        putString(AppConstants.SCHEDULE_FROM, "22:00")
        putString(AppConstants.SCHEDULE_TO, "23:30")
        return ids
    }

    @Test
    fun anOvernightDailyProfileLocksUntilItsEndNextMorning() {
        LockTestSupport.makeAdmin()
        val profile = dailyProfiles(22, 6)[1]
        val start = PrefManager.getLong(app, AppConstants.PERIODIC_START_TIME)
        DailyAlarmReceiver().onReceive(app, Intent().putExtra("ProfileId", profile))
        // An end before the start rolls over to the next day: 22:30 to 6:15 is 7 h 45 min, 465
        // min.
        assertEquals(start + (7 * 60 + 45) * 60_000L, PrefManager.getLong(app, AppConstants.DEVICE_LOCK_RELEASE_TIME))
    }

    @Test
    fun theDailyAlarmLetsItsWakeLockGoAndWithoutAdminDoesNotLock() {
        // Destructuring takes the first two ids: the 7:30 profile, off today, and the one on
        // today. This today shadows the property.
        val (notToday, today) = dailyProfiles(9, 11)
        DailyAlarmReceiver().onReceive(app, Intent().putExtra("ProfileId", notToday))
        // A run that does not lock must still release its wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        DailyAlarmReceiver().onReceive(app, Intent().putExtra("ProfileId", today))
        // Without device admin the lock is recorded but the phone is not locked, and the wake lock
        // is still released.
        assertTrue(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun anUnlockDuringALockLocksAgainAndAfterItsEndShowsTheLockOver() {
        LockTestSupport.makeAdmin()
        PrefManager.putBoolean(app, AppConstants.ALARM_STATUS, true)
        PrefManager.putLong(app, AppConstants.DEVICE_LOCK_RELEASE_TIME, System.currentTimeMillis() + 30 * 60_000L)
        // ALARM_STATUS set with 30 min left counts as a running lock.
        PhoneUnlockedReceiver().onReceive(app, Intent(Intent.ACTION_USER_PRESENT))
        assertEquals("Keeping you out for 30 more min", ShadowToast.getTextOfLatestToast())
        // The relock is not immediate: the home screen is shown and the lock follows within 500
        // ms.
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)
        idle(500)
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)

        // One millisecond past the release, the same unlock ends the lock instead.
        PrefManager.putLong(app, AppConstants.DEVICE_LOCK_RELEASE_TIME, System.currentTimeMillis() - 1)
        PhoneUnlockedReceiver().onReceive(app, Intent(Intent.ACTION_USER_PRESENT))
        assertFalse(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))
        assertEquals(DeviceUnlockedActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLockNotificationShowsTheEndOpensTheDialerAndStopsAtTheEnd() {
        val end = System.currentTimeMillis() + 60_000L
        PrefManager.putLong(app, AppConstants.DEVICE_LOCK_RELEASE_TIME, end)
        // 60_000 under "minutes" runs the notice for one minute.
        val controller = Robolectric.buildService(TimerNotificationService::class.java, Intent().putExtra("minutes", 60_000L))
        val service = controller.create().startCommand(0, 1).get()
        // 1021 is both the posted notification's id and the foreground id.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1021)
        assertEquals("Locked until " + LockHelper.formatTime(end), shadowOf(shown).contentTitle)
        assertEquals("Tap to make an emergency call", shadowOf(shown).contentText)
        assertEquals(EmergencyCall::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        assertEquals(1021, shadowOf(service).lastForegroundNotificationId)
        assertFalse(shadowOf(service).isStoppedBySelf)
        // 61 s is one second past the one-minute end.
        idle(61_000)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aSecondStartOfTheLockNotificationRunsUntilItsOwnEnd() {
        val controller = Robolectric.buildService(TimerNotificationService::class.java, Intent().putExtra("minutes", 60_000L))
        val service = controller.create().startCommand(0, 1).get()
        // The first start would end at 60 s. Restarting at 30 s moves the end to 90 s, so the
        // service still runs at 70 s and has stopped by 91 s.
        idle(30_000)
        controller.withIntent(Intent().putExtra("minutes", 60_000L)).startCommand(0, 2)
        idle(40_000)
        assertFalse(shadowOf(service).isStoppedBySelf)
        idle(21_000)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    private val alarmManager get() = app.getSystemService(AlarmManager::class.java)

    private fun state(receiver: Class<*>) = app.packageManager.getComponentEnabledSetting(ComponentName(app, receiver))

    /**
     * generateSequence stops at the first null, so this empties a shadow queue and returns what it
     * held.
     */
    private fun <T> drain(next: () -> T?): List<T> = generateSequence(next).toList()

    /** The weekly lock stored for today (22:00 to 23:30) and its alarm fired now: the phone locks for an hour. */
    private fun weeklyLockFires(): Long {
        LockTestSupport.makeAdmin()
        val start = System.currentTimeMillis()
        PrefManager.putBoolean(app, AppConstants.PERIODIC_LOCK_ENABLED, true)
        PrefManager.putBoolean(app, listOf("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY")[today - 1] + "_LOCK", true)
        PrefManager.putLong(app, AppConstants.PERIODIC_START_TIME, start)
        PrefManager.putLong(app, AppConstants.LOCK_DURATION, 3_600_000)
        putString(AppConstants.SCHEDULE_FROM, "22:00")
        putString(AppConstants.SCHEDULE_TO, "23:30")
        // Sent as a broadcast rather than a direct onReceive, so the registered receivers run too.
        // idle(0) delivers it.
        app.sendBroadcast(Intent(app, PeriodicLockService::class.java).setAction("ACTION_REPEATING_ALARM_RECEIVER"))
        idle(0)
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
        // The returned release is the start plus the one-hour duration.
        return start + 3_600_000
    }

    private fun unlock() {
        shadowOf(LockTestSupport.keyguard).setIsDeviceLocked(false)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        // Covers the relock, which lands within 500 ms of an unlock.
        idle(600)
    }

    @Test
    fun anUnlockDuringTheWeeklyLockWithCallingOffLocksAgain() {
        weeklyLockFires()
        unlock()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Keeping you out for"))
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
    }

    @Test
    fun theDialerOpenedFromTheLockNoticeIsNotLockedAgain() {
        // Calling is fully enabled with its permissions and one contact, so the lock starts the
        // notice with the dialer.
        shadowOf(app).grantPermissions(*LocaleSettings.contactPermissions)
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, EmergencyCallTest.PhoneBook(listOf("Zoe" to "555 0100")))
        CallingPermissionHelper().enableCalling(app)
        weeklyLockFires()
        // The service is built from the intent the lock started, so its notice carries the dialer
        // tap.
        Robolectric.buildService(TimerNotificationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val tap = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1021).contentIntent
        Robolectric.buildActivity(EmergencyCall::class.java, shadowOf(tap).savedIntent).setup()
        // Toasts are counted after the dialer opens, so only toasts from the unlock could change
        // the count.
        val toasts = ShadowToast.shownToastCount()
        unlock()
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun theLocksEndUndoesItsStartAndTheNextAlarmLocksAgain() {
        // Calling is on without its permissions, so the lock runs the notice without the dialer,
        // which the end must stop.
        PrefManager.setCallingEnabled(app, true)
        weeklyLockFires()
        // While locked, the weekly receiver is disabled; the end must turn it back on.
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state(PeriodicLockService::class.java))
        alarmsFor(FinalUnlockedBroadcast::class.java).single().operation!!.send()
        idle(0)
        assertFalse(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))
        // filterNotNull drops intents without a component, so only the end screen is compared.
        assertEquals(listOf(DeviceUnlockedActivity::class.java.name),
            drain { shadowOf(app).nextStartedActivity }.map { it.component?.className }.filterNotNull())
        assertTrue(drain { shadowOf(app).nextStoppedService }.any { it.component!!.className == TimerNotificationServiceWithoutCalling::class.java.name })
        // The end turns off the unlock and boot receivers and turns the weekly and daily receivers
        // back on.
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state(PhoneUnlockedReceiver::class.java))
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state(BootReceiver::class.java))
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state(PeriodicLockService::class.java))
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state(DailyAlarmReceiver::class.java))

        shadowOf(LockTestSupport.keyguard).setIsDeviceLocked(false)
        // The weekly alarm outlives the lock's end, and firing it locks again.
        alarmsFor(PeriodicLockService::class.java).single().operation!!.send()
        idle(0)
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
        assertTrue(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))
    }

    private fun restart() {
        // Cancelling every alarm and unlocking mirrors a reboot, so the boot receiver has to
        // restore what the lock needs.
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation) }
        shadowOf(LockTestSupport.keyguard).setIsDeviceLocked(false)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle(600)
    }

    @Test
    fun aRestartDuringTheLockRestoresItOrWithoutTheRebootLockEndsIt() {
        PrefManager.putBoolean(app, AppConstants.REBOOT_LOCK, true)
        val release = weeklyLockFires()
        restart()
        // With the reboot lock on, a restart locks again and re-arms the release one second after
        // the end.
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Keeping you out for"))
        assertEquals(release + 1000, alarmsFor(FinalUnlockedBroadcast::class.java).single().triggerAtMs)

        PrefManager.putBoolean(app, AppConstants.REBOOT_LOCK, false)
        // Empties the started-activity queue so the count below covers only the second restart.
        drain { shadowOf(app).nextStartedActivity }
        restart()
        // With the reboot lock off, a restart ends the lock: flag cleared, end screen shown once,
        // unlock receiver off.
        assertFalse(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)
        assertEquals(1, drain { shadowOf(app).nextStartedActivity }.count { it.component?.className == DeviceUnlockedActivity::class.java.name })
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state(PhoneUnlockedReceiver::class.java))
    }

    @Test
    fun aRestartWithTheRebootLockLocksOnlyAsAdminAndPastTheReleaseEndsTheLock() {
        PrefManager.putBoolean(app, AppConstants.REBOOT_LOCK, true)
        val release = weeklyLockFires()
        // Admin is removed so the boot receiver cannot lock; it must still re-arm the release.
        app.getSystemService(android.app.admin.DevicePolicyManager::class.java)
            .removeActiveAdmin(ComponentName(app, zalteria.dass.lockmeout.admin.KMOAdmin::class.java))
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation) }
        shadowOf(LockTestSupport.keyguard).setIsDeviceLocked(false)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED)) // before the unlock receiver's relock
        assertFalse(LockTestSupport.keyguard.isDeviceLocked)
        assertEquals(release + 1000, alarmsFor(FinalUnlockedBroadcast::class.java).single().triggerAtMs)
        // Lets work posted after the boot receiver run out before the release is moved into the
        // past.
        idle(600)

        // A release already past makes the next restart end the lock and re-enable the weekly
        // receiver.
        PrefManager.putLong(app, AppConstants.DEVICE_LOCK_RELEASE_TIME, System.currentTimeMillis() - 1)
        drain { shadowOf(app).nextStartedActivity }
        restart()
        assertFalse(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))
        assertEquals(1, drain { shadowOf(app).nextStartedActivity }.count { it.component?.className == DeviceUnlockedActivity::class.java.name })
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state(PeriodicLockService::class.java))
    }
}
