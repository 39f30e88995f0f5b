package zalteria.dass.lockmeout.presentation.ui

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.renritor.util.PrefManager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import devicelock.LockTestSupport
import devicelock.SingleLockFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity
import zalteria.dass.lockmeout.presentation.ui.onboarding.OnBoardingActivity
import zalteria.dass.lockmeout.presentation.ui.splash.SplashActivity
import java.time.Duration

/** The app's start: splash → onboarding (first start) or main screen (later starts). */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private val app: LockApplication get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
    }

    private fun nextActivity(activity: Activity): String? {
        // Three seconds of looper time pass the splash delay.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun firstStartShowsOnboarding() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash screen's view is reported to analytics.
        val (event, params) = FirebaseAnalytics.getInstance(app).loggedEvents.last()
        assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW to "SPLASH_SCREEN", event to params!!.getString(FirebaseAnalytics.Param.SCREEN_NAME))
        assertEquals(OnBoardingActivity::class.java.name, nextActivity(splash))
        // The splash finishes itself after starting the onboarding.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterStartGoesToMain() {
        // With this flag set the app counts as already onboarded.
        PrefManager.putBoolean(app, "USER_ONBOARDED", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextActivity(splash))
    }

    @Test
    fun finishingOnboardingOpensMainWithBothTabs() {
        LockTestSupport.makeAdmin() // the admin page shows its controls once the app is device admin
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val next = onboarding.findViewById<Button>(R.id.btn_next)
        // Intro, explanation, device admin, permissions: the fourth press ends the onboarding.
        repeat(4) {
            // Each page is given time to show before the check that Next is visible.
            shadowOf(onboarding.mainLooper).idleFor(Duration.ofSeconds(3))
            assertTrue(next.isShown)
            next.performClick()
            shadowOf(onboarding.mainLooper).idleFor(Duration.ofSeconds(1))
        }
        assertTrue(PrefManager.hasFlag(app, "USER_ONBOARDED"))
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // These expected titles are the English strings.
        assertEquals(listOf("Single lock", "Schedule lock"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(main.supportFragmentManager.fragments.any { it is SingleLockFragment })
    }

    @Test
    fun adminPageSwitchAsksForDeviceAdmin() {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Two presses move past the intro and the explanation to the device admin page.
        repeat(2) {
            shadowOf(onboarding.mainLooper).idleFor(Duration.ofSeconds(3))
            onboarding.findViewById<Button>(R.id.btn_next).performClick()
        }
        shadowOf(onboarding.mainLooper).idleFor(Duration.ofSeconds(1))
        onboarding.findViewById<View>(R.id.device_admin_toggle).performClick()
        shadowOf(onboarding.mainLooper).idle()
        // makeAdmin() is not called here, so the toggle has to ask the system for device admin.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(onboarding).nextStartedActivity?.action)
    }
}
