package app.schedule2

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.lock.model.ScheduleLockData
import app.renritor.util.LockTimeValidator
import app.schedule.RecurringLockScheduler
import app.schedule.detail.ScheduleCalculator
import app.schedule.detail.ScheduleLockDetailFragment
import app.melsavel.LockScheduleHelper
import com.github.angads25.toggle.widget.LabeledSwitch
import app.update.data.RunningLockRepositoryImpl
import app.update.data.ScheduleLockRepositoryImpl
import com.adventovate.data.database.AppDb
import com.android.billingclient.api.PlayStoreStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.entity.ScheduleLockEntity
import model.entity.WeekLockEntity
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import scheduling.WorkScheduler
import timepicker.UpdatedTimePickerFragment
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.admin.KMOAdmin
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockBroadcastReceiver
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockWorker
import java.time.Duration
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executor

/** Schedule locks: list, create on the edit screen, lock on schedule, switch off and on. */
@RunWith(RobolectricTestRunner::class)
class ScheduleLockTest {
    private val app = ApplicationProvider.getApplicationContext<LockApplication>()
    /**
     * A getter, so each use reads the application's AlarmManager again. Activities have their own,
     * see the save test.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private lateinit var db: AppDb

    @Before
    fun setUp() {
        // Runs every task on the calling thread, so enqueued work and its worker run before
        // enqueue returns.
        val sync = Executor { it.run() }
        // The application's worker factory is used so that injected workers get their
        // repositories.
        val config = Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .setExecutor(sync).setTaskExecutor(sync).build()
        // Replaces the WorkManager singleton, so getInstance in the app and in the tests returns
        // this synchronous one.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(ComponentName(app, KMOAdmin::class.java))
        // The tests rely on the app's repositories reading rows stored through this handle.
        // allowMainThreadQueries is needed because store() and the reads run on the test thread,
        // which Robolectric treats as the main thread.
        db = Room.databaseBuilder(app, AppDb::class.java, "lock_database").allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = db.close()

    /**
     * Polls for up to 10 seconds. Each pass runs queued main-looper tasks, such as the
     * Main-dispatched callbacks, then sleeps 10 ms so IO threads can progress.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Advances the looper clock by 2 seconds to run delayed posts due in that window; no real time
     * passes.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * A null list is read as no schedules.
     */
    private fun schedules() = runBlocking { ScheduleLockRepositoryImpl(db.getScheduleLockDao()).getAllScheduleLocks().orEmpty() }

    /**
     * One tag per profile, for example "ScheduleLockWorker5" for profile 5.
     */
    private fun works(id: Int) = WorkManager.getInstance(app).getWorkInfosByTag("ScheduleLockWorker$id").get()

    private fun listScreen(): Pair<AppCompatActivity, ScheduleLockFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = ScheduleLockFragment()
        // commitNow makes the list's view exist before settle() and the caller use it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        settle()
        return activity to list
    }

    /**
     * Counts only rows laid out as child views, not the adapter's item count.
     */
    private fun rows(list: ScheduleLockFragment) =
        list.requireView().findViewById<RecyclerView>(R.id.schedule_list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    /** The list's add button pressed: the list's activity and the edit screen's view. */
    private fun editScreen(): Pair<AppCompatActivity, View> {
        val (activity, list) = listScreen()
        list.requireView().findViewById<View>(R.id.layout_btn_schedule).performClick()
        settle()
        // single() fails if the add button opened no edit screen or more than one.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<ScheduleLockDetailFragment>().single().requireView()
    }

    /** Picks a time on the picker the edit screen opened: AM/PM, then both wheels centred on their value, then OK. */
    private fun pick(activity: AppCompatActivity, hour12: Int, minute: Int, pm: Boolean) {
        settle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<UpdatedTimePickerFragment>().single()
        val view = picker.requireView()
        view.findViewById<View>(if (pm) R.id.btn_pm else R.id.btn_am).performClick()
        for ((wheel, value) in listOf(R.id.hours_recycler to hour12, R.id.minutes_recycler to minute)) {
            val rv = view.findViewById<RecyclerView>(wheel)
            // Scroll distance is the value times the row height, minus the current offset. For
            // example, 30 with 40 px rows from offset 0 scrolls 1200 px. This assumes equal rows
            // and index equal to value.
            rv.smoothScrollBy(0, value * rv.getChildAt(0).height - rv.computeVerticalScrollOffset())
            settle()
        }
        view.findViewById<View>(R.id.btn_confirm).performClick()
        settle()
    }

    /** Next occurrence of a time of day, as the schedule sets it (second 2). */
    private fun next(h: Int, m: Int): Long = Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m); set(Calendar.SECOND, 2); set(Calendar.MILLISECOND, 0)
        // A time already past today moves to tomorrow. At 23:00, next(22, 0) is 22:00:02 the next
        // day.
        if (timeInMillis < System.currentTimeMillis()) timeInMillis + AlarmManager.INTERVAL_DAY else timeInMillis
    }

    @Test
    fun scheduleMadeOnTheEditScreenIsStoredListedAndScheduled() {
        val (activity, edit) = editScreen()
        edit.findViewById<View>(R.id.start_time).performClick()
        // Start 10:00 PM and end 11:30 PM, which gives the 90 minutes checked below.
        pick(activity, 10, 0, pm = true)
        edit.findViewById<View>(R.id.end_time).performClick()
        pick(activity, 11, 30, pm = true)
        // The default week is Tuesday to Saturday: keep Tuesday and Wednesday.
        val week = edit.findViewById<View>(R.id.week_view)
        // Day views are tagged with their string resource ids, and a click toggles the day.
        listOf(R.string.thursday_, R.string.friday_, R.string.saturday_).forEach { week.findViewWithTag<View>(it).performClick() }
        edit.findViewById<View>(R.id.layout_btn_save).performClick()

        // Robolectric keeps one AlarmManager per context: the edit screen schedules through its activity.
        val screenAlarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        waitFor("the schedule's alarm") { screenAlarms.peekNextScheduledAlarm() != null }
        val saved = schedules().single()
        assertEquals(LockTimeValidator.timeOfDayToMillis(22, 0), saved.startTimeMillis)
        assertEquals(90 * 60_000L, saved.lockDurationMillis)
        // Days are listed Sunday first.
        assertEquals(listOf(false, false, true, true, false, false, false), saved.weekLockEntity.run { listOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday) })
        assertTrue(saved.enabledStatus)
        assertEquals(next(22, 0), screenAlarms.peekNextScheduledAlarm()!!.triggerAtTime)
        assertEquals(WorkInfo.State.ENQUEUED, works(saved.profileId).single().state)
        // Saved: the app goes back to the main screen, whose list shows the new row.
        assertTrue(activity.isFinishing)
        // A fresh list screen is opened because the saving activity is finishing.
        val again = listScreen().second
        waitFor("the new row") { rows(again).any { it.findViewById<TextView>(R.id.schedule_label)?.text?.toString() == "Focus" } }
    }

    /**
     * The insert yields the new row id, which is used as the profileId.
     */
    private fun store(schedule: ScheduleLockEntity): Int =
        db.getScheduleLockDao().insertScheduleLock(ScheduleLockData.mapper.fromEntity(schedule)).blockingGet().toInt()

    private fun startingNow(today: Boolean): ScheduleLockEntity {
        val now = Calendar.getInstance()
        val day = now.get(Calendar.DAY_OF_WEEK)
        val start = LockTimeValidator.timeOfDayToMillis(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
        // Index 0 is Sunday. If today is Tuesday, today = true marks only index 2, and false marks
        // every day but index 2.
        val d = (Calendar.SUNDAY..Calendar.SATURDAY).map { (it == day) == today }
        val week = WeekLockEntity(d[0], d[1], d[2], d[3], d[4], d[5], d[6])
        return ScheduleLockEntity(
            startTimeMillis = start, endTimeMillis = start + 90 * 60_000L, lockDurationMillis = 90 * 60_000L,
            startTimeInHumanReadableFormat = "", endTimeInHumanReadableFormat = "", weekLockEntity = week,
            enabledStatus = true, runningStatus = false, label = "Now"
        )
    }

    /**
     * The action and extras are what the receiver reads. START_TIME_MILLIS is now, so the
     * occurrence is due at once.
     */
    private fun sendAlarm(id: Int) = app.sendBroadcast(
        Intent(app, ScheduleLockBroadcastReceiver::class.java).setAction("ACTION_REPEATING_ALARM_RECEIVER")
            .putExtra("PROFILE_ID", id).putExtra("START_TIME_MILLIS", System.currentTimeMillis())
    )

    /** The backup alarm's broadcast for this schedule, due now: it hands the occurrence to the worker. */
    private fun alarmFires(id: Int) {
        sendAlarm(id)
        // Waits until the receiver has queued work for this profile.
        waitFor("the next occurrence") { works(id).any { it.state == WorkInfo.State.ENQUEUED } }
    }

    @Test
    fun onAChosenDayTheWorkLocksForTheScheduleAndQueuesTheNextOne() {
        val id = store(startingNow(today = true))
        alarmFires(id)
        val running = RunningLockRepositoryImpl(db.getRunningLockDao(), Dispatchers.IO)
        waitFor("the running lock") { runBlocking { running.getRunningLock() } != null }
        assertEquals(90 * 60_000L, runBlocking { running.getRunningLock() }!!.lockDuration)
        waitFor("the device lock") { app.getSystemService(KeyguardManager::class.java).isKeyguardLocked }
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosByTag("UnlockedWorker$id").get().single().state)
        // The following occurrence's alarm lies ahead, on the application's AlarmManager.
        assertTrue(alarms.peekNextScheduledAlarm()!!.triggerAtTime > System.currentTimeMillis())
    }

    @Test
    fun onADayNotChosenTheWorkDoesNotLock() {
        val id = store(startingNow(today = false))
        alarmFires(id)
        // Exactly one finished work: this occurrence ended without a lock.
        waitFor("the occurrence to end") { works(id).count { it.state.isFinished } == 1 }
        assertNull(runBlocking { RunningLockRepositoryImpl(db.getRunningLockDao(), Dispatchers.IO).getRunningLock() })
        assertFalse(app.getSystemService(KeyguardManager::class.java).isKeyguardLocked)
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("UnlockedWorker$id").get().isEmpty())
    }

    @Test
    fun aSwitchedOffOrA23HourScheduleDoesNotLock() {
        // Each case is stored as its own profile.
        for (schedule in listOf(startingNow(today = true).copy(enabledStatus = false),
                startingNow(today = true).copy(lockDurationMillis = 23 * 3_600_000L))) {
            val id = store(schedule)
            sendAlarm(id)
            // FAILED, not just finished: both schedules are refused rather than skipped.
            waitFor("the occurrence to end") { works(id).any { it.state == WorkInfo.State.FAILED } }
            assertNull(runBlocking { RunningLockRepositoryImpl(db.getRunningLockDao(), Dispatchers.IO).getRunningLock() })
            assertFalse(app.getSystemService(KeyguardManager::class.java).isKeyguardLocked)
        }
    }

    @Test
    fun switchingAScheduleOffCancelsItsWorkAndAlarmAndOnSchedulesItAgain() {
        // 22:00 keeps the alarm in the future for any run time before then.
        val id = store(startingNow(today = true).copy(startTimeMillis = LockTimeValidator.timeOfDayToMillis(22, 0)))
        val (activity, list) = listScreen()
        val activityAlarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        // The alarm is set through the activity, so its removal shows on that activity's
        // AlarmManager.
        RecurringLockScheduler.scheduleRecurringLock(activity, LockTimeValidator.timeOfDayToMillis(22, 0), id)
        waitFor("the row") { rows(list).isNotEmpty() }
        val switch = rows(list).single().findViewById<LabeledSwitch>(R.id.schedule_switch)
        assertTrue(switch.isOn)

        switch.performClick()
        waitFor("the switch-off to be stored") { !schedules().single().enabledStatus }
        assertTrue(activityAlarms.scheduledAlarms.isEmpty())
        assertEquals(WorkInfo.State.CANCELLED, works(id).single().state)

        switch.performClick()
        // Switching back on schedules through the application's AlarmManager, not the activity's.
        waitFor("the schedule's alarm and the stored switch-on") { alarms.peekNextScheduledAlarm() != null && schedules().single().enabledStatus }
        assertEquals(next(22, 0), alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        // The cancelled work keeps the tag, so only the unfinished one is checked.
        assertEquals(WorkInfo.State.ENQUEUED, works(id).single { !it.state.isFinished }.state)
    }

    @Test
    fun aRowOpensItsScheduleForEditingAndSavingUpdatesIt() {
        val id = store(startingNow(today = true).copy(startTimeMillis = LockTimeValidator.timeOfDayToMillis(22, 0)))
        val (activity, list) = listScreen()
        waitFor("the row") { rows(list).isNotEmpty() }
        rows(list).single().findViewById<View>(R.id.schedule_container).performClick()
        settle()
        val label = activity.supportFragmentManager.fragments.filterIsInstance<ScheduleLockDetailFragment>().single()
            .requireView().findViewById<TextView>(R.id.label_edit)
        waitFor("the stored label") { label.text.toString() == "Now" }
        label.text = "Night"
        (label.parent as View).findViewById<View>(R.id.layout_btn_save).performClick()
        waitFor("the update") { schedules().single().label == "Night" }
        // Saving keeps the profileId: the row is updated, not added.
        assertEquals(id, schedules().single().profileId)
        waitFor("the schedule's alarm") { shadowOf(activity.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm() != null }
    }

    @Test
    fun anEndEqualToTheStartIsRefusedAndTheLastWeekdayStaysChosen() {
        val (activity, edit) = editScreen()
        edit.findViewById<View>(R.id.end_time).performClick()
        // An end equal to the default start gives zero minutes.
        pick(activity, 9, 0, pm = false)  // the default start is 9:00 AM
        val week = edit.findViewById<View>(R.id.week_view)
        val days = listOf(R.string.tuesday_, R.string.wednesday_, R.string.thursday_, R.string.friday_, R.string.saturday_)
        // All five default days are clicked off; only the last click is refused.
        days.forEach { week.findViewWithTag<View>(it).performClick() }
        // Unchoosing the last chosen day is undone: Saturday stays.
        assertTrue(week.findViewWithTag<View>(R.string.saturday_).isSelected)

        edit.findViewById<View>(R.id.layout_btn_save).performClick()
        settle()
        assertEquals(app.getString(R.string.cant_set_for_zero_min), ShadowToast.getTextOfLatestToast())
        assertTrue(schedules().isEmpty())
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun withoutAPurchaseTheAddButtonStopsAtTwoSchedules() {
        // Two schedules is the limit without a purchase.
        repeat(2) { store(startingNow(today = true)) }
        val (activity, list) = listScreen()
        val add = list.requireView().findViewById<View>(R.id.layout_btn_schedule)
        waitFor("both rows") { rows(list).size == 2 }
        add.performClick()
        settle()
        assertEquals(app.getString(R.string.msg_support_us), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.fragments.none { it is ScheduleLockDetailFragment })
    }

    @Test
    fun aCompletedPremiumPurchaseLetsTheAddButtonPassTwoSchedules() {
        // Cleared so products and purchases from other tests do not carry over.
        PlayStoreStandIn.reset()
        PlayStoreStandIn.addProduct("awesome_purchase", "€9.99")
        repeat(2) { store(startingNow(today = true)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        shadowOf(main).clickMenuItem(R.id.action_premium)
        settle()
        main.findViewById<View>(R.id.btn_donate).performClick()
        PlayStoreStandIn.completePurchase("awesome_purchase")
        val (activity, list) = listScreen()
        waitFor("both rows") { rows(list).size == 2 }
        list.requireView().findViewById<View>(R.id.layout_btn_schedule).performClick()
        settle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is ScheduleLockDetailFragment })
    }

    @Test
    fun theOldHomesPremiumPurchaseLetsItsScheduleTabPassTwoSchedules() {
        PlayStoreStandIn.reset()
        PlayStoreStandIn.addProduct("premiumsub", "€1.99")
        repeat(2) { store(startingNow(today = true)) }
        val home = Robolectric.buildActivity(zalteria.dass.Container.MainActivity::class.java).setup().get()
        // Page 1 holds the schedule list.
        home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).currentItem = 1
        settle()
        val list = home.supportFragmentManager.fragments.filterIsInstance<ScheduleLockFragment>().single()
        waitFor("both rows") { rows(list).size == 2 }
        val add = list.requireView().findViewById<View>(R.id.layout_btn_schedule)
        add.performClick()
        settle()
        assertEquals(app.getString(R.string.msg_support_us), ShadowToast.getTextOfLatestToast())

        shadowOf(home).clickMenuItem(R.id.action_donate)
        settle()
        PlayStoreStandIn.completePurchase("premiumsub")
        settle()
        // The same add button is pressed again, after the purchase.
        add.performClick()
        settle()
        assertTrue(home.supportFragmentManager.fragments.any { it is ScheduleLockDetailFragment })
    }

    @Test
    fun twelveAmIsPickedAsMidnight() {
        val (activity, edit) = editScreen()
        edit.findViewById<View>(R.id.start_time).performClick()
        pick(activity, 12, 0, pm = false)
        assertEquals("12:00 AM", edit.findViewById<TextView>(R.id.start_time).text.toString() + " " +
            edit.findViewById<TextView>(R.id.start_am_pm).text)
    }

    @Test
    fun aCancelledEarlierWorkDoesNotHideTheQueuedLock() {
        val tag = "ScheduleLockWorker5"
        // The delay keeps the earlier work queued until it is cancelled, under the same tag.
        val old = OneTimeWorkRequest.Builder(ScheduleLockWorker::class.java).addTag(tag)
            .setId(UUID.fromString("ffffffff-ffff-ffff-ffff-ffffffffffff")).setInitialDelay(1, TimeUnit.HOURS).build()
        WorkManager.getInstance(app).enqueue(old)
        WorkScheduler.cancelScheduledLock(app, 5)
        WorkScheduler.enqueueScheduleLock(app, startTimeMillis = System.currentTimeMillis() + 3_600_000L, profileId = 5)
        // The cancelled earlier work under the tag must not hide the newly queued one.
        assertTrue(WorkScheduler.isScheduleLockRunning(app, 5))
    }

    @Test
    fun aScheduleRunsPastMidnightAndLocksOnlyOnItsWeekdays() {
        val at = LockTimeValidator::timeOfDayToMillis
        // 22:00 to 06:00 crosses midnight: 2 h + 6 h = 8 h = 28_800_000 ms.
        assertEquals(8 * 3_600_000L, ScheduleCalculator().computeDuration(at(22, 0), at(6, 0)))
        val tuesdays = WeekLockEntity(false, false, true, false, false, false, false)
        // The third field, Tuesday, matches Calendar.TUESDAY.
        assertTrue(LockScheduleHelper.isDayEnabled(tuesdays, Calendar.TUESDAY))
        assertFalse(LockScheduleHelper.isDayEnabled(tuesdays, Calendar.MONDAY))
    }
}
