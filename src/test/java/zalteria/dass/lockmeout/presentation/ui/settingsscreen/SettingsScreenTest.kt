package zalteria.dass.lockmeout.presentation.ui.settingsscreen

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.renritor.util.PrefManager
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
import zalteria.dass.lockmeout.databinding.SettingsBinding

/** The second settings screen: each switch, when pressed, stores its setting and has its effect. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private lateinit var activity: SettingsActivity
    private lateinit var screen: SettingsBinding

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The first child of the content view is the root of the data-binding layout, and
        // getBinding returns its SettingsBinding.
        screen = DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    }

    /** Grants the pending permission request as the system does (Activity.dispatchRequestPermissionsResult). */
    private fun grantPermissions() {
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // These extra keys are the ones the platform's dispatch reads. Every result is
        // PERMISSION_GRANTED.
        val result = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchRequestPermissionsResult",
            from(Int::class.javaPrimitiveType, asked.requestCode), from(Intent::class.java, result))
    }

    private fun answerDialog(button: Int) {
        // Idling first lets the dialog show. Idling after the click runs the button's handler.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun switchesStoreAndApplyTheirSettings() {
        val switches = screen.settingsContainer
        // The reboot-lock switch stores its flag and confirms with a toast.
        switches.setLockAfterRebootSwitch.performClick()
        assertTrue(PrefManager.hasFlag(app, "reboot_lock"))
        assertEquals(activity.getString(R.string.lock_retained_toast), ShadowToast.getTextOfLatestToast())

        // This switch stores ALERTS_DISABLED and turns vibration off on the lock notification
        // channel.
        switches.enableLogsSwitch.performClick()
        assertTrue(PrefManager.hasFlag(app, "ALERTS_DISABLED"))
        assertFalse(app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(activity.getString(R.string.lock_notification_channel_id)).shouldVibrate())

        // Calling stays off while the permission request is pending. Only the granted result
        // stores it and keeps the switch checked.
        switches.enableCallingSwitch.performClick()
        assertFalse(PrefManager.isCallingEnabled(app))
        grantPermissions()
        assertTrue(PrefManager.isCallingEnabled(app))
        assertTrue(switches.enableCallingSwitch.isChecked)

        // Disabling the lock screen waits for the dialog. The setting is stored only on the
        // positive button.
        switches.disableLockScreenSwitch.performClick()
        assertFalse(PrefManager.isLockScreenDisabled(app))
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(PrefManager.isLockScreenDisabled(app))
        assertTrue(switches.disableLockScreenSwitch.isChecked)
    }

    @Test
    fun cancellingTheLockScreenDialogTurnsTheSwitchBackOff() {
        screen.settingsContainer.disableLockScreenSwitch.performClick()
        // The negative button stores nothing and turns the switch back off.
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(PrefManager.isLockScreenDisabled(app))
        assertFalse(screen.settingsContainer.disableLockScreenSwitch.isChecked)
    }
}
