package zalteria.dass.lockmeout.presentation.ui.debugview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import app.renritor.util.PrefManager
import debug.LogFileFragment
import debug.LogListFragment
import devicelock.LockTestSupport.app
import logging.AppLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import zalteria.dass.lockmeout.R

/** The log screen over the files the app's logger writes. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    private lateinit var activity: DebugActivity

    @Before
    fun setUp() {
        // Logging is switched on and a file is written before the activity is built, so the list
        // has an entry to show.
        PrefManager.putBoolean(app, "LogsEnabled", true)
        AppLogger.logToFile("BootReceiver", "lock restored", "BootReceiver.txt")
        activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
    }

    @Test
    fun listsTheLogFilesAndOpensOne() {
        activity.findViewById<View>(R.id.view_logs_button).performClick()
        // The button adds the list fragment through a transaction on the main looper. Idling
        // commits it before the lookup below.
        ShadowLooper.idleMainLooper()
        val list = activity.supportFragmentManager.fragments.single { it is LogListFragment }.requireView() as ListView
        // The list shows file names without the extension, so "BootReceiver.txt" appears as
        // "BootReceiver".
        assertEquals("BootReceiver", list.adapter.getItem(0))
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0L)
        ShadowLooper.idleMainLooper()
        val page = activity.supportFragmentManager.fragments.single { it is LogFileFragment }.requireView() as ScrollView
        assertTrue((page.getChildAt(0) as TextView).text.contains("BootReceiver: lock restored"))
    }

    @Test
    fun exportSendsTheLogFiles() {
        activity.findViewById<View>(R.id.export_button).performClick()
        // The export starts a chooser, and the send intent is carried in its EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val files = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Only the single file written in setUp is expected among the streams.
        assertEquals(listOf("BootReceiver.txt"), files.map { it.lastPathSegment })
    }
}
