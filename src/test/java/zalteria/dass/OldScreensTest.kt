package zalteria.dass

import android.Manifest
import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import app.renritor.util.PrefManager
import com.android.billingclient.api.PlayStoreStandIn
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast
import settings.SettingsFragment
import unnamed.AppConstants
import unnamed.CallingPermissionHelper
import zalteria.dass.Calling.EmergencyCall
import zalteria.dass.Container.MainActivity
import zalteria.dass.Schedule.PeriodicLockService
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.admin.KMOAdmin
import zalteria.dass.lockmeout.presentation.ui.callingaction.EmergencyCallTest
import zalteria.dass.userHelpActivities.FAQActivity
import java.time.Duration

/** The old version's screens: its home screen, dialer, FAQ and help screens. */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    private val app = LockTestSupport.app
    private val admin = ComponentName(app, KMOAdmin::class.java)

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
        // Products and launched purchases are reset so one test's catalogue does not carry into
        // the next.
        PlayStoreStandIn.reset()
    }

    /** Starts [screen] with the app made device admin (as the screen's own DevicePolicyManager sees it). */
    private fun <T : Activity> asAdmin(screen: Class<T>): T = Robolectric.buildActivity(screen)
        .also { shadowOf(it.get().getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(admin) }.setup().get()

    private fun isAdmin(screen: Activity) = screen.getSystemService(DevicePolicyManager::class.java).isAdminActive(admin)

    /**
     * Two seconds of main-looper time lets posted menu and billing work finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun theHomeScreenShowsItsTabsAndItsMenuItemsStartTheirTargets() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Single lock", "Schedule lock"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        fun press(id: Int): Intent? {
            // clickMenuItem returns false when nothing handles the item, which fails the assert.
            assertTrue(shadowOf(home).clickMenuItem(id))
            idle()
            return shadowOf(home).nextStartedActivity
        }
        assertEquals(FAQActivity::class.java.name, press(R.id.faq)!!.component!!.className)
        assertEquals("https://www.facebook.com/samplepage", press(R.id.nav_fbPage)!!.dataString)
        assertEquals("market://details?id=zalteria.dass.lockmeout", press(R.id.action_rate)!!.dataString)
        // The mail intent is wrapped in a chooser, so it is read from EXTRA_INTENT.
        val mail = press(R.id.action_contact)!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(mail.dataString!!.startsWith("mailto:support%40mail.example?subject=Keep%20Me%20Out%20support"))
        // Settings opens as a fragment in this screen, not as a new activity.
        press(R.id.action_settings)
        assertTrue(home.supportFragmentManager.fragments.any { it is SettingsFragment })
    }

    @Test
    fun theHomeScreenArmsTheWeeklyLockThatIsOnWithoutItsAlarm() {
        // The weekly lock is on and starts an hour ahead with no alarm set. Opening the home
        // screen must arm it at that start.
        val start = System.currentTimeMillis() + 3_600_000
        PrefManager.putBoolean(app, AppConstants.PERIODIC_LOCK_ENABLED, true)
        PrefManager.putLong(app, AppConstants.PERIODIC_START_TIME, start)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val alarm = shadowOf(home.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(start, alarm.triggerAtMs)
        assertEquals(PeriodicLockService::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun donateBuysPremiumOnlyWhenThePurchaseCompletes() {
        PlayStoreStandIn.addProduct("premiumsub", "€1.99")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        shadowOf(home).clickMenuItem(R.id.action_donate)
        idle()
        assertEquals(listOf("premiumsub"), PlayStoreStandIn.launchedSkus)
        // Launching the purchase alone must not grant premium.
        assertFalse(PrefManager.hasFlag(home, AppConstants.KEY_PREMIUM))

        PlayStoreStandIn.completePurchase("premiumsub")
        idle()
        assertTrue(PrefManager.isSavedFlagSet(home))
        assertEquals("Donation successful - Please Restart App to remove ads", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDialerListsTheContactsCallsTheTypedNumberAndLocksAgainOnLeavingDuringALock() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)
        ShadowContentResolver.registerProviderInternal(
            ContactsContract.AUTHORITY, EmergencyCallTest.PhoneBook(listOf("Zoe" to "555 0100", "anna" to "555 0101"))
        )
        CallingPermissionHelper().enableCalling(app)
        // ALARM_STATUS marks a running lock, so leaving the dialer must lock again.
        PrefManager.putBoolean(app, AppConstants.ALARM_STATUS, true)
        val controller = Robolectric.buildActivity(EmergencyCall::class.java)
            .also { shadowOf(it.get().getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(admin) }.setup()
        val dialer = controller.get()
        idle()
        assertEquals(2, dialer.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // The emergency flag is raised while the dialer is open and cleared once it closes.
        assertTrue(PrefManager.isEmergency(dialer))

        dialer.findViewById<EditText>(R.id.number).setText("112")
        dialer.findViewById<android.view.View>(R.id.callBtn).performClick()
        val call = shadowOf(dialer).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:112", call.dataString)

        // Pausing and stopping is how leaving the dialer is driven. It then finishes itself,
        // clears the flag and locks.
        controller.pause().stop()
        idle()
        assertTrue(dialer.isFinishing)
        assertFalse(PrefManager.isEmergency(dialer))
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
    }

    @Test
    fun theFaqSwitchAsksForAndRemovesDeviceAdminButNotDuringALock() {
        val faq = Robolectric.buildActivity(FAQActivity::class.java).setup().get()
        val switch = faq.findViewById<Switch>(R.id.device_admin_switch)
        assertFalse(switch.isChecked)
        // Setting isChecked fires the switch's listener as a tap would, which asks for device
        // admin.
        switch.isChecked = true
        val ask = shadowOf(faq).nextStartedActivityForResult.intent
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.action)
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName::class.java))
        // A cancelled admin request turns the switch back off.
        shadowOf(faq).receiveResult(ask, Activity.RESULT_CANCELED, null)
        assertFalse(switch.isChecked)

        val granted = asAdmin(FAQActivity::class.java)
        val on = granted.findViewById<Switch>(R.id.device_admin_switch)
        assertTrue(on.isChecked)
        on.isChecked = false
        assertFalse(isAdmin(granted))

        PrefManager.putBoolean(app, AppConstants.ALARM_STATUS, true)
        // During a lock the switch is disabled, so admin cannot be dropped.
        assertFalse(asAdmin(FAQActivity::class.java).findViewById<Switch>(R.id.device_admin_switch).isEnabled)
    }

    @Test
    fun bothHelpScreensTurnCallingOnAndOffAndRemoveDeviceAdmin() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)
        // The help screens in both packages must behave alike, so each runs the same steps.
        for (screen in listOf(zalteria.dass.userHelpActivities.HelpActivity::class.java, zalteria.dass.startuphelp.HelpActivity::class.java)) {
            val help = asAdmin(screen)
            val calling = help.findViewById<Switch>(R.id.enableCallingSwitch)
            assertFalse(calling.isChecked)
            calling.performClick()
            assertTrue(PrefManager.isCallingEnabled(help))
            calling.performClick()
            assertFalse(PrefManager.isCallingEnabled(help))

            val adminSwitch = help.findViewById<Switch>(R.id.device_admin_switch)
            assertTrue(adminSwitch.isChecked)
            // Turning the admin switch off removes the admin at once. Turning it on again only
            // asks, through the add-admin screen.
            adminSwitch.performClick()
            assertFalse(isAdmin(help))
            adminSwitch.performClick()
            assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(help).nextStartedActivityForResult.intent.action)
        }
    }
}
