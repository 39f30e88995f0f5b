package billing

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.update.api.UpdateServer
import com.google.android.play.core.appupdate.AppUpdateStandIn
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity
import java.time.Duration

/** The main screen checks the update server (the mockwebserver replacement) and acts on the stored answer through Play Core. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    /**
     * Kept so the base URL can be restored after each test.
     */
    private val surefireUrl = System.getProperty("lockmeout.update.url")
    private lateinit var server: UpdateServer

    @Before
    fun setUp() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Play Core state is shared across tests.
        AppUpdateStandIn.reset()
        // The version Play Core offers. The app itself is 107.
        AppUpdateStandIn.publishedVersionCode = 110
    }

    @After
    fun tearDown() {
        server.server.shutdown()
        System.setProperty("lockmeout.update.url", surefireUrl ?: "http://localhost:9/")
    }

    /** Starts the main screen against a server with these versions; returns it once Play Core was asked for an update. */
    private fun startAgainst(latest: Int, minimum: Int): MainActivity {
        server = UpdateServer(latest, minimum)
        System.setProperty("lockmeout.update.url", server.server.url("/").toString())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Up to 100 rounds of 100 ms looper time plus 20 ms real time, for the check that runs off
        // the main thread. Rounds after a flow has started do nothing.
        repeat(100) {
            if (AppUpdateStandIn.startedFlows.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
        // Blocks until the app's request has arrived.
        assertEquals("107", server.server.takeRequest().requestUrl.queryParameter("versionCode"))
        return activity
    }

    @Test
    fun aHardAnswerStartsTheImmediateUpdate() {
        // 107 is below the minimum 108, so the update is hard.
        startAgainst(110, 108)
        assertEquals(listOf(AppUpdateType.IMMEDIATE), AppUpdateStandIn.startedFlows)
    }

    @Test
    fun aLatestVersionWithMoreDigitsIsNewer() {
        // 1000 must count as newer than 107 by number. As text, "1000" sorts before "107".
        AppUpdateStandIn.publishedVersionCode = 1000
        startAgainst(1000, 108)
        assertEquals(listOf(AppUpdateType.IMMEDIATE), AppUpdateStandIn.startedFlows)
    }

    @Test
    fun aSoftAnswerDownloadsInTheBackgroundAndOffersARestart() {
        // 107 is at or above 100 but below 110, so the update is soft.
        val activity = startAgainst(110, 100)
        assertEquals(listOf(AppUpdateType.FLEXIBLE), AppUpdateStandIn.startedFlows)
        // Lets the finished download show its restart prompt.
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        assertTrue(decor.find("An update has just been downloaded.")!!.isShown)
        decor.find("Restart")!!.performClick()
        assertTrue(AppUpdateStandIn.completed)
    }

    /**
     * Depth-first search that returns the first view whose text equals text exactly.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }
}
