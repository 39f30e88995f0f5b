package zalteria.dass.lockmeout.presentation.widget

import android.app.Activity
import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import devicelock.LockTestSupport
import devicelock.LockTestSupport.app
import devicelock.LockTestSupport.idleUntil
import devicelock.LockTestSupport.keyguard
import devicelock.LockTestSupport.runningLocks
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import store.DurationStore
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity

/** The home-screen widget, set up with a duration, starts a lock of that duration. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private var widgetId = 0

    /**
     * The value is read once when the test is built, so restore() puts back what was set before.
     * If it was unset, restore() clears it.
     */
    private val contexts = System.getProperty("robolectric.createActivityContexts")

    @After
    fun restore() {
        contexts?.let { System.setProperty("robolectric.createActivityContexts", it) }
            ?: System.clearProperty("robolectric.createActivityContexts")
    }

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
        // The widget id is bound to the app's widget manager, and configure() passes it to the
        // screen.
        widgetId = widgets.createWidget(SingleLockWidget::class.java, R.layout.widget_single_lock)
    }

    /** Opens the configure screen; its time picker dialog comes up at once. */
    private fun configure(): Pair<Activity, AlertDialog> {
        // With its own activity context the screen would see another (empty) widget manager than the app's.
        System.setProperty("robolectric.createActivityContexts", "false")
        val intent = Intent(app, SingleLockWidgetConfigureActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(SingleLockWidgetConfigureActivity::class.java, intent).setup().get()
        // The picker dialog fragment is shown from the screen's startup, and idling commits it so
        // the tag lookup finds it.
        ShadowLooper.idleMainLooper()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("SnapTimePickerDialog") as DialogFragment).dialog
        return activity to dialog as AlertDialog
    }

    /**
     * This is a depth-first search that returns the view itself or the first descendant of the
     * class.
     */
    private fun View.find(cls: Class<out View>): View? = if (cls.isInstance(this)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(cls) } }

    @Test
    fun fortyFiveMinutesAreStoredShownAndLockedFromTheTap() {
        val (activity, dialog) = configure()
        (dialog.window!!.decorView.find(TimePicker::class.java) as TimePicker).apply { hour = 0; minute = 45 }
        // The picker was set to 0 h 45 min, so confirming stores a 45-minute duration.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent must carry the same widget id with RESULT_OK for the host to keep the
        // widget.
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // Started services are only recorded here. The refresh is run by building
        // LockDurationService from the recorded intent (flags 0, start id 1).
        val refresh = shadowOf(app).nextStartedService
        Robolectric.buildService(LockDurationService::class.java, refresh).create().startCommand(0, 1)
        assertEquals(45L, DurationStore(app).getDuration())
        val view = widgets.getViewFor(widgetId)
        // Hours and minutes are shown as two digits each, "00" and "45".
        assertEquals("00", view.findViewById<TextView>(R.id.tv_lock_duration_hrs).text.toString())
        assertEquals("45", view.findViewById<TextView>(R.id.tv_lock_duration_min).text.toString())

        // The tap opens the main screen with ACTION_START_LOCK, which locks for the stored 45 minutes.
        view.findViewById<View>(R.id.btn_start_lock).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals("ACTION_START_LOCK", open.action)
        // Locking needs an active device admin.
        LockTestSupport.makeAdmin()
        System.setProperty("robolectric.createActivityContexts", "true")
        Robolectric.buildActivity(MainActivity::class.java, open).setup()
        // The lock comes from posted work, so this polls until the keyguard reports locked.
        assertTrue(idleUntil { keyguard.isKeyguardLocked })
        val lock = runBlocking { runningLocks().getRunningLock() }!!
        // 45 × 60 000 = 2 700 000 ms. Up to one second of slack allows for time passing between
        // the tap and the lock.
        assertTrue(Math.abs(lock.lockDuration - 45 * 60_000L) < 1_000L)
    }

    @Test
    fun cancellingLeavesTheWidgetUnconfigured() {
        val (activity, dialog) = configure()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Back after cancelling finishes the screen with RESULT_CANCELED.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // Without a confirmed duration, no refresh service is started and the stored duration
        // stays 0.
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(0L, DurationStore(app).getDuration())
    }
}
