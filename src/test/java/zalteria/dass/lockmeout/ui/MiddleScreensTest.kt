package zalteria.dass.lockmeout.ui

import android.Manifest
import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.DialogInterface
import android.content.Intent
import android.content.ComponentName
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.renritor.util.PrefManager
import devicelock.LockTestSupport
import logging.AppLogger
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import unnamed.AppConstants
import unnamed.CallingPermissionHelper
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.admin.KMOAdmin
import zalteria.dass.lockmeout.presentation.ui.callingaction.EmergencyCallTest
import zalteria.dass.lockmeout.ui.callingAction.EmergencyCall
import zalteria.dass.lockmeout.ui.faqScreen.FAQActivity
import zalteria.dass.lockmeout.ui.settingsScreen.SettingsActivity
import java.io.File
import java.time.Duration

/** The middle version's screens: its dialer, its FAQ with the set-up switches, its settings. */
@RunWith(RobolectricTestRunner::class)
class MiddleScreensTest {
    private val app = LockTestSupport.app

    @Before
    fun setUp() {
        LockTestSupport.initWorkManager()
        // Two contacts are registered whose names differ in case, for the search and ordering
        // checks.
        ShadowContentResolver.registerProviderInternal(
            ContactsContract.AUTHORITY, EmergencyCallTest.PhoneBook(listOf("Zoe" to "555 0100", "anna" to "555 0101"))
        )
    }

    /**
     * Two seconds of looper time run delayed posts such as dialogs and relocks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun answerDialog(button: Int) {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /** Grants the screen's last permission request, as the system answers it (Activity.dispatchRequestPermissionsResult). */
    private fun grantLastRequest(screen: Activity) {
        val asked = shadowOf(screen).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // A fresh IntArray is all zeros, and PERMISSION_GRANTED is 0, so every permission is
        // reported granted.
        val result = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size))
        ReflectionHelpers.callInstanceMethod<Unit>(screen, "dispatchRequestPermissionsResult",
            from(Int::class.javaPrimitiveType, asked.requestCode), from(Intent::class.java, result))
    }

    @Test
    fun theDialerListsAndSearchesTheContactsCallsAndLocksAgainOnLeaving() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)
        CallingPermissionHelper().enableCalling(app)
        val controller = Robolectric.buildActivity(EmergencyCall::class.java).setup()
        val dialer = controller.get()
        val list = dialer.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        // The dialer sets the emergency flag while it is open.
        assertTrue(PrefManager.isEmergency(dialer))

        // "AN" matches only "anna", so the search ignores case.
        dialer.findViewById<EditText>(R.id.searchText).setText("AN")
        assertEquals(1, list.adapter!!.itemCount)
        // A search with no match, "x", shows the whole list again.
        dialer.findViewById<EditText>(R.id.searchText).setText("x")
        assertEquals(2, list.adapter!!.itemCount)

        dialer.findViewById<EditText>(R.id.number).setText("112")
        dialer.findViewById<android.view.View>(R.id.callBtn).performClick()
        val call = shadowOf(dialer).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The typed number is called directly with ACTION_CALL.
        assertEquals("tel:112", call.dataString)

        // Leaving the dialer finishes it, clears the emergency flag, goes home and locks again.
        controller.pause().stop()
        idle()
        assertTrue(dialer.isFinishing)
        assertFalse(PrefManager.isEmergency(dialer))
        assertTrue(shadowOf(dialer).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(LockTestSupport.keyguard.isDeviceLocked)
    }

    @Test
    fun theFaqSwitchesAskForAndRemoveDeviceAdminAndDisableTheLockScreenOnlyIfConfirmed() {
        val faq = Robolectric.buildActivity(FAQActivity::class.java).setup().get()
        val admin = faq.findViewById<Switch>(R.id.device_admin_switch)
        assertFalse(admin.isChecked)
        admin.performClick()
        // Without admin, turning the switch on asks the system to add it.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(faq).nextStartedActivity.action)

        LockTestSupport.makeAdmin()
        // Set so the check below shows that removing admin clears it.
        PrefManager.putBoolean(app, AppConstants.ALARM_STATUS, true)
        val granted = Robolectric.buildActivity(FAQActivity::class.java).setup().get()
        val on = granted.findViewById<Switch>(R.id.device_admin_switch)
        assertTrue(on.isChecked)
        on.performClick()
        assertFalse(app.getSystemService(DevicePolicyManager::class.java).isAdminActive(ComponentName(app, KMOAdmin::class.java)))
        assertFalse(PrefManager.hasFlag(app, AppConstants.ALARM_STATUS))

        val lockScreen = granted.findViewById<Switch>(R.id.disable_lock_screen_switch)
        lockScreen.performClick()
        Runtime.getRuntime().gc()
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        // Cancelling the dialog stores nothing and unchecks the switch.
        assertFalse(PrefManager.isLockScreenDisabled(app))
        assertFalse(lockScreen.isChecked)
        lockScreen.performClick()
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(PrefManager.isLockScreenDisabled(app))
        assertTrue(lockScreen.isChecked)

        granted.findViewById<android.view.View>(R.id.continue_btn_faq).performClick()
        // Continue opens the battery optimisation settings.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(granted).nextStartedActivity.action)
        // The help text holds a clickable span that opens a video link.
        val help = granted.findViewById<TextView>(R.id.help_video_btn)
        (help.text as Spanned).getSpans(0, help.text.length, ClickableSpan::class.java)[0].onClick(help)
        assertEquals("vnd.youtube:oppo_battery_help", shadowOf(granted).nextStartedActivity.dataString)
    }

    @Test
    fun anInterruptedCallingRequestLeavesCallingOff() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        val calling = settings.findViewById<Switch>(R.id.enable_calling_switch)
        calling.performClick()
        // Empty arrays are what arrives when a request is interrupted. 1231 is the calling request
        // code.
        settings.onRequestPermissionsResult(1231, emptyArray(), IntArray(0))
        assertFalse(PrefManager.isCallingEnabled(app))
        assertFalse(calling.isChecked)
    }

    @Test
    fun theSettingsSwitchesStoreTheirSettingsAndTheLogsSwitchTurnsOnTheFileLog() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        settings.findViewById<Switch>(R.id.set_lock_after_reboot_switch).performClick()
        assertTrue(PrefManager.hasFlag(app, "reboot_lock"))
        assertEquals(settings.getString(R.string.lock_retained_toast), ShadowToast.getTextOfLatestToast())

        val calling = settings.findViewById<Switch>(R.id.enable_calling_switch)
        calling.performClick()
        // Calling asks under request code 1231, logs under 1242.
        assertEquals(1231, shadowOf(settings).lastRequestedPermission.requestCode)
        assertFalse(PrefManager.isCallingEnabled(app))
        grantLastRequest(settings)
        assertTrue(PrefManager.isCallingEnabled(app))
        // "anna" comes before "Zoe", so the stored contacts are sorted ignoring case.
        assertEquals(listOf("anna", "Zoe"), AppConstants.CONTACTS.map { it.name })
        assertTrue(calling.isChecked)

        val logs = settings.findViewById<Switch>(R.id.enable_logs_switch)
        logs.performClick()
        assertEquals(1242, shadowOf(settings).lastRequestedPermission.requestCode)
        // The logs flag stays off until the request is granted.
        assertFalse(PrefManager.hasFlag(app, "LogsEnabled"))
        grantLastRequest(settings)
        assertTrue(logs.isChecked)
        AppLogger.logToFile("Settings", "logs on", "Settings.txt")
        // Each entry is appended as "tag: message" and a newline to the named file in filesDir.
        assertTrue(File(app.filesDir, "Settings.txt").readText().endsWith("Settings: logs on\n"))
        // Turning the switch off clears the flag again.
        logs.performClick()
        assertFalse(PrefManager.hasFlag(app, "LogsEnabled"))

        val lockScreen = settings.findViewById<Switch>(R.id.disable_lock_screen_switch)
        lockScreen.performClick()
        Runtime.getRuntime().gc()
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(lockScreen.isChecked)

        assertTrue(settings.findViewById<android.view.View>(R.id.ad_view_settings_main).isShown)
        shadowOf(settings).clickMenuItem(R.id.action_rate)
        assertEquals("market://details?id=zalteria.dass.lockmeout", shadowOf(settings).nextStartedActivity.dataString)
        shadowOf(settings).clickMenuItem(R.id.action_contact)
        val mail = shadowOf(settings).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The address is percent-encoded in the mailto URI.
        assertTrue(mail.dataString!!.startsWith("mailto:support%40mail.example"))
    }
}
