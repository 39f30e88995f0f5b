package zalteria.dass.lockmeout.presentation.ui.mainscreen

import android.content.Intent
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
import org.robolectric.shadows.ShadowLooper
import settings.SettingsFragment
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.feedback.WebViewActivity
import zalteria.dass.lockmeout.presentation.ui.onboarding.OnBoardingActivity

/** The main screen's toolbar menu: each item starts what the code starts; back leaves the stacked settings. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drops what onStart started (the notification permission request).
        while (shadowOf(main).nextStartedActivity != null) Unit
    }

    /**
     * clickMenuItem returns false for an unhandled item. Idling runs posted work, and the result
     * is the next started activity or null.
     */
    private fun press(itemId: Int): Intent? {
        assertTrue(shadowOf(main).clickMenuItem(itemId))
        ShadowLooper.idleMainLooper()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun itemsStartTheirScreensAndLinks() {
        // Each press takes one started activity off the queue, so the checks pair up with the
        // presses in order.
        assertEquals(OnBoardingActivity::class.java.name, press(R.id.action_help)!!.component!!.className)
        assertEquals(WebViewActivity::class.java.name, press(R.id.action_feedback)!!.component!!.className)

        val rate = press(R.id.action_rate)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // The store link carries the app's own package name.
        assertEquals("market://details?id=zalteria.dass.lockmeout", rate.dataString)

        // No Facebook app here: the web page opens (in a Custom Tab).
        val page = press(R.id.action_fb_page)!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.facebook.com/samplepage", page.dataString)

        // The mail intent comes wrapped in a chooser. The '@' of the address is percent-encoded as
        // %40 in the mailto URI.
        val chooser = press(R.id.action_contact)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:support%40mail.example?subject="))
    }

    @Test
    fun settingsOpenOnTopAndBackCloses() {
        // Settings opens as a fragment inside this activity, so no activity is started and press
        // returns null.
        assertEquals(null, press(R.id.action_settings))
        assertTrue(main.supportFragmentManager.fragments.any { it is SettingsFragment })

        // Back pops the stacked settings fragment first; the activity stays open.
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(main.supportFragmentManager.fragments.any { it is SettingsFragment })
        assertFalse(main.isFinishing)
    }
}
