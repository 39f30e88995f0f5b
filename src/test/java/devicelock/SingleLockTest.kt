package devicelock

import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkInfo
import devicelock.LockTestSupport.app
import devicelock.LockTestSupport.idleUntil
import devicelock.LockTestSupport.keyguard
import devicelock.LockTestSupport.runningLocks
import devicelock.LockTestSupport.uniqueWork
import kotlinx.coroutines.runBlocking
import model.entity.RunningLockEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import scheduling.WorkScheduler
import wheel.MenuSpinner
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity
import java.time.Duration

/** The single lock from the main screen's first tab to its end. */
@RunWith(RobolectricTestRunner::class)
class SingleLockTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var screen: ActivityController<AppCompatActivity>

    @Before
    fun setUp() {
        // Set up before the fragment, so its work goes to the inline WorkManager.
        LockTestSupport.initWorkManager()
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = screen.get()
        // A plain activity hosts the fragment alone. commitNow adds it before the wheels are
        // looked up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SingleLockFragment()).commitNow()
        ShadowLooper.idleMainLooper()
    }

    /** Picks hours and minutes on the wheels and presses the lock button; true when the warning dialog opened. */
    private fun pickAndPressLock(hourPos: Int, minutePos: Int): Boolean {
        activity.findViewById<MenuSpinner>(R.id.circular_hour_menu).setSelection(hourPos)
        activity.findViewById<MenuSpinner>(R.id.circular_minutes_menu).setSelection(minutePos)
        (activity.findViewById<View>(R.id.tv_lock_label).parent as View).performClick()
        ShadowLooper.idleMainLooper()
        // The warning dialog is a fragment, so it is found in the fragment list.
        return activity.supportFragmentManager.fragments.any { it is LockWarningDialog }
    }

    private fun confirm() {
        activity.findViewById<View>(R.id.btn_lock).performClick()
        ShadowLooper.idleMainLooper()
        // The interstitial (ads stand-in) shows first; the lock starts once it is closed.
        ShadowDialog.getLatestDialog()?.dismiss()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun lockOfOneHourThirtyLocksStoresAndNotifies() {
        // Without device admin, the app asks for it instead of warning (see the last test).
        LockTestSupport.makeAdmin()
        assertTrue(pickAndPressLock(1, 10)) // "01" hours, "30" minutes
        confirm()
        assertTrue(idleUntil { keyguard.isKeyguardLocked })
        val lock = runBlocking { runningLocks().getRunningLock() }!!
        assertEquals(1, lock.lockType)
        // 90 minutes is 5,400,000 ms, and up to a minute either way is accepted.
        assertTrue(Math.abs(lock.lockDuration - 90 * 60_000L) < 60_000L)
        assertEquals(WorkInfo.State.RUNNING, uniqueWork("SingleLockWorker").single().state)
        // The unlock at the lock's end waits its turn.
        assertEquals(WorkInfo.State.ENQUEUED, uniqueWork("UnlockedWorker0").single().state)
        val text = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1021)
            .extras.getCharSequence("android.text").toString()
        assertTrue(text, text.startsWith(app.getString(R.string.locked_until)))
        // Confirming closed the warning.
        assertTrue(activity.supportFragmentManager.fragments.none { it is LockWarningDialog })

        // An unlock during the lock locks again and tells the minutes left.
        shadowOf(keyguard).setKeyguardLocked(false)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        assertTrue(idleUntil {
            // Each round also moves the activity's looper on by one second, so posted delayed work
            // runs.
            shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1)); keyguard.isKeyguardLocked
        })
        // With 90 minutes set, the minutes left start with 9.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.keeping_u_out) + " 9"))
    }

    @Test
    fun endOfLockClearsItAndShowsTheUnlockedScreen() {
        val repo = runningLocks()
        // A one-minute single lock, already stored.
        runBlocking { repo.insertRunningLock(RunningLockEntity(startTimeMillis = 1_000L, startTimeInHumanReadableFormat = null, lockDuration = 60_000L,
            weekLockEntity = null, runningStatus = true, lockType = 1, workId = "w")) }
        // With no delay, the unlock work runs at once on the inline WorkManager.
        WorkScheduler.enqueueUnlocked(app, System.currentTimeMillis(), profileId = 0, noDelayPlease = true)
        assertTrue(idleUntil { runBlocking { repo.getRunningLock() } == null })
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1022) != null)
        // The unlocked screen is started without any user action.
        val shown = shadowOf(app).nextStartedActivity
        assertEquals(DeviceUnlockedActivity::class.java.name, shown.component!!.className)
        // The unlocked screen turns the relock receiver off.
        Robolectric.buildActivity(DeviceUnlockedActivity::class.java, shown).setup()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, ActionUnlockReceiver::class.java)))
    }

    @Test
    fun theWarningKeepsItsMessageWhenTheScreenTurns() {
        LockTestSupport.makeAdmin()
        assertTrue(pickAndPressLock(1, 10))
        val message = activity.findViewById<TextView>(R.id.tv_warn_msg).text.toString()
        // Recreated as on a rotation. The dialog must come back with the same text.
        activity = screen.recreate().get()
        ShadowLooper.idleMainLooper()
        assertEquals(message, activity.findViewById<TextView>(R.id.tv_warn_msg).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_lock).visibility)
    }

    @Test
    fun zeroAndOverLimitAreRefused() {
        LockTestSupport.makeAdmin()
        // Zero hours and zero minutes open no warning.
        assertTrue(!pickAndPressLock(0, 0))
        assertTrue(pickAndPressLock(23, 16)) // 23 h 59 min, over the 23 h limit
        confirm()
        // The over-limit duration is refused only on confirming, with a toast, and no lock work is
        // enqueued.
        assertEquals(app.getString(R.string.max_duration_error), ShadowToast.getTextOfLatestToast())
        assertTrue(uniqueWork("SingleLockWorker").isEmpty())
    }

    @Test
    fun withoutDeviceAdminAsksForIt() {
        // Without device admin no warning opens, and the app asks for admin instead.
        assertTrue(!pickAndPressLock(1, 0))
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.action)
        assertTrue(uniqueWork("SingleLockWorker").isEmpty())
    }
}
