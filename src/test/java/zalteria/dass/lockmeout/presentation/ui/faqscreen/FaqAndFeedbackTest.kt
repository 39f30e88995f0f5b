package zalteria.dass.lockmeout.presentation.ui.faqscreen

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.webkit.WebView
import com.github.angads25.toggle.widget.LabeledSwitch
import devicelock.LockTestSupport
import devicelock.LockTestSupport.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.admin.KMOAdmin
import zalteria.dass.lockmeout.presentation.ui.feedback.WebViewActivity

/** The FAQ's device-admin switch follows the admin state and changes it; the feedback screen loads its form. */
@RunWith(RobolectricTestRunner::class)
class FaqAndFeedbackTest {
    /**
     * Getters, so both values are built from the test application each time they are used.
     */
    private val admin get() = ComponentName(app, KMOAdmin::class.java)
    private val dpm get() = app.getSystemService(DevicePolicyManager::class.java)

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
    }

    private fun adminSwitch(faq: FaqActivity) = faq.findViewById<LabeledSwitch>(R.id.switch_device_admin)

    @Test
    fun adminSwitchOffRemovesTheAdmin() {
        // The admin is made active before the screen is built, because the switch takes its state
        // at setup.
        LockTestSupport.makeAdmin()
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        assertTrue(adminSwitch(faq).isOn)
        // Turning the switch off removes the admin at once, with no confirmation step.
        adminSwitch(faq).performClick()
        assertFalse(dpm.isAdminActive(admin))
    }

    @Test
    fun adminSwitchOnAsksForTheAdmin() {
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        assertFalse(adminSwitch(faq).isOn)
        // Turning it on cannot grant admin directly. It asks the system with
        // ACTION_ADD_DEVICE_ADMIN naming KMOAdmin.
        adminSwitch(faq).performClick()
        val ask = shadowOf(faq).nextStartedActivity
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.action)
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName::class.java))
    }

    @Test
    fun feedbackLoadsTheForm() {
        val feedback = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val web = feedback.findViewById<WebView>(R.id.web_view)
        // The form needs JavaScript, so the setting must be on as well as the URL loaded.
        assertEquals("https://feedback.example/form", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }
}
