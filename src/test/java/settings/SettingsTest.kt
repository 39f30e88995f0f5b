package settings

import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.SettingsMainBinding
import app.renritor.util.PrefManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.admin.KMOAdmin
import zalteria.dass.lockmeout.presentation.services.notification.StayAliveService
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity
import zalteria.dass.lockmeout.presentation.ui.splash.SplashActivity
import java.time.Duration

/** Settings, opened from the main menu: each switch, when pressed, stores its setting and has its effect. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var main: MainActivity
    private lateinit var screen: SettingsMainBinding
    private val dpm get() = app.getSystemService(DevicePolicyManager::class.java)

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
        LockTestSupport.makeAdmin()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        answerPermissions(false) // the notification permission the main screen asks for on start
        shadowOf(main).clickMenuItem(R.id.action_settings)
        // The menu click commits the settings fragment through posted work. Without idling,
        // single() finds no SettingsFragment and throws.
        ShadowLooper.idleMainLooper()
        val fragment = main.supportFragmentManager.fragments.single { it is SettingsFragment }
        // getBinding returns null for a view not inflated through data binding, so the !! fails at
        // once if the layout stops being bound.
        screen = DataBindingUtil.getBinding(fragment.requireView())!!
    }

    /** Answers the pending permission request as the system does (Activity.dispatchRequestPermissionsResult). */
    private fun answerPermissions(granted: Boolean) {
        val asked = shadowOf(main).lastRequestedPermission
        // Granting in the shadow before dispatching keeps permission checks in step with the
        // answer. A denial leaves the permissions ungranted.
        if (granted) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // One result code per requested name, in the same order, under the extras the platform
        // delivers them in.
        val result = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size) {
                if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            })
        // The request code must be the one the screen asked with, or its handler will not match
        // the answer.
        ReflectionHelpers.callInstanceMethod<Unit>(main, "dispatchRequestPermissionsResult",
            from(Int::class.javaPrimitiveType, asked.requestCode), from(Intent::class.java, result))
        ShadowLooper.idleMainLooper()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The button's follow-up work is posted, so the looper is run before anything is checked.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun rebootLockAndStayAliveSwitches() {
        // Each switch starts off here, so one click turns it on and stores its flag.
        screen.content.rebootSwitch.performClick()
        assertTrue(PrefManager.hasFlag(app, "reboot_lock"))
        assertEquals(main.getString(R.string.lock_retained_toast), ShadowToast.getTextOfLatestToast())

        screen.content.alwaysRunningSwitch.performClick()
        assertTrue(PrefManager.hasFlag(app, "StayAlive"))
        assertEquals(ComponentName(app, StayAliveService::class.java), shadowOf(app).nextStartedService.component)
    }

    @Test
    fun emergencyCallingAsksForThePermissionsFirst() {
        // Pressing only asks for contacts and calling, in that order. The flag stays off until the
        // answer arrives.
        screen.content.emergencyCallSwitch.performClick()
        assertFalse(PrefManager.isCallingEnabled(app))
        assertEquals(listOf("android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())

        answerPermissions(true)
        assertTrue(PrefManager.isCallingEnabled(app))
        assertTrue(screen.content.emergencyCallSwitch.isOn)
    }

    @Test
    fun lockScreenSwitchIsStoredOnlyWhenConfirmed() {
        // The click only opens a confirmation dialog; the flag is written by its positive button.
        screen.content.notificationAlertsSwitch.performClick()
        assertFalse(PrefManager.hasFlag(app, "isLockScreenDisabled"))
        confirm()
        assertTrue(PrefManager.hasFlag(app, "isLockScreenDisabled"))
    }

    @Test
    fun alertsSwitchSilencesTheUnlockedChannel() {
        screen.content.removeAlertsSwitch.performClick()
        assertTrue(PrefManager.hasFlag(app, "ALERTS_DISABLED"))
        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(main.getString(R.string.unlocked_notification_channel_id))
        assertFalse(channel.shouldVibrate())
    }

    @Test
    fun deviceAdminOffRemovesTheAdmin() {
        // setUp made the app device admin, so the switch opens on.
        assertTrue(screen.content.adminLockSwitch.isOn)
        screen.content.adminLockSwitch.performClick()
        confirm()
        // The admin removal and the switch's refresh are given 300 ms of main-looper time.
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(300))
        assertFalse(dpm.isAdminActive(ComponentName(app, KMOAdmin::class.java)))
        assertFalse(screen.content.adminLockSwitch.isOn)
    }

    @Test
    fun languageRestartsTheAppInThatLanguage() {
        screen.content.contactLink.performClick()
        ShadowLooper.idleMainLooper()
        val list = dialog().listView
        // Item 1 of the language list is German. performItemClick needs a real row view, so the
        // adapter builds one.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        ShadowLooper.idleMainLooper()
        assertEquals("de", PrefManager.getSavedLanguage(app))
        assertTrue(main.isFinishing)

        val restart = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // Exactly these two flags: the old task is cleared, so no screen in the old language stays
        // on the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        // Starting the splash screen from the captured intent checks that the saved language is
        // applied when the app comes back.
        val restarted = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        assertEquals("de", restarted.resources.configuration.locales[0].language)
    }
}
