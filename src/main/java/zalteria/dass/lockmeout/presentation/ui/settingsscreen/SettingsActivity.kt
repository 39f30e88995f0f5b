/*
 * Shows the settings screen. Four switches mirror stored PrefManager flags (lock after reboot,
 * emergency calling, lock screen removal and the ALERTS_DISABLED flag), and their handlers write
 * those flags back. refreshSwitches detaches the listeners, sets each switch from its flag and
 * then reattaches them, so syncing from storage is kept apart from user toggles. Turning on lock
 * screen removal opens RemoveLockScreenDialog, and its view model event triggers a refresh.
 * Turning on calling may request permissions whose result stores the setting. On Android O and
 * later, a settings view model event opens the lock notification channel's system page. An ad
 * banner is loaded only while the saved flag is unset, and the menu offers back, support email and
 * store rating.
 */
package zalteria.dass.lockmeout.presentation.ui.settingsscreen

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.databinding.SettingsBinding
import presentation.ui.baseclasses.BaseActivity
import zalteria.dass.lockmeout.presentation.ui.removelockscreendialog.RemoveLockScreenDialog
import zalteria.dass.lockmeout.presentation.ui.removelockscreendialog.RemoveLockScreenViewModel
import app.renritor.util.logErrorMessage
import app.renritor.util.logException
import app.renritor.util.LockHelper
import app.renritor.util.ContactHelper
import app.renritor.util.UIUtils
import app.renritor.util.LocaleSettings
import app.renritor.util.PrefManager
import settings.SettingsViewModel
import zalteria.dass.lockmeout.BR

class SettingsActivity : BaseActivity<SettingsBinding, SettingsViewModel>() {
    // data binding variable id of the view model
    private val viewModelVariableId: Int = BR.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog view model is created with this activity as owner and stored on the settings
        // view model; whenever its lockScreenRemovedEvent fires, the switches are re-read from
        // preferences.
        viewModel.dialogViewModel =
            ViewModelProvider(this, viewModelFactory)[RemoveLockScreenViewModel::class.java]
        (viewModel.dialogViewModel as RemoveLockScreenViewModel).lockScreenRemovedEvent.observe(this, Observer<Void?> {
            refreshSwitches()
        })
        // ACTION_CHANNEL_NOTIFICATION_SETTINGS and notification channels exist only from API 26,
        // so the observer is attached only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewModel.getRefreshEvent().observe(this, Observer<Void?> {
                openChannelSettings()
            })
        }
        setSupportActionBar(viewBinding.toolbar)
        setupDependencies()
        // The banner is made visible only in onAdLoaded, so if loading fails it stays with the
        // visibility the layout gave it.
        if (!PrefManager.isSavedFlagSet(this)) {
            viewBinding.adViewSettingsMain.loadAd(AdRequest.Builder().build())
            val adView: AdView = viewBinding.adViewSettingsMain
            adView.adListener = object: AdListener() {
                override fun onAdLoaded() {
                    viewBinding.adViewSettingsMain.visibility = View.VISIBLE
                    super.onAdLoaded()
                }
            }

        }
    }

    /** The toolbar's home button leads back (onOptionsItemSelected answers android.R.id.home). */
    private fun setupDependencies() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The ad view is destroyed before super so it is released while the binding is still
        // alive.
        viewBinding.adViewSettingsMain.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> super.onBackPressed()

            R.id.action_contact -> ContactHelper.sendSupportEmail(this)

            R.id.action_rate -> {
                val uri = Uri.parse("market://details?id=$packageName")
                val rateIntent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(rateIntent)
                } catch (e: ActivityNotFoundException) {
                    logException(logTag, e)
                }
            }
        }
        // Returns true for every item, including ids not matched above, so each selection counts
        // as handled.
        return true
    }

    /**********************************************
     *******CHECKBOX HANDLERS and STATE CHANGER******
     ***********************************************/

    /*
         Handles maintaining checkbox state, actual storing related to permission is handled in permission results
         If calling is disabled -> state changes directly
         If it's enabled -> check for necessary permission first
     */

    private val lockScreenListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Checking writes no preference here; the dialog cannot be cancelled, and the switch
            // is brought back in line with the stored flag when its event calls refreshSwitches.
            if (isChecked) {
                val removeLockConfirm = RemoveLockScreenDialog()
                removeLockConfirm.isCancelable = false
                removeLockConfirm.show(supportFragmentManager, "TAG")
            } else {
                PrefManager.setLockScreenDisabled(this@SettingsActivity, false)
                refreshSwitches()
            }
        }
    }

    private val callingListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                // Below Android M, permissions are granted at install, so the flag is stored at
                // once; otherwise request code 1231 is answered by the matching branch of
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LockHelper.hasPermissions(this@SettingsActivity)) {
                    ActivityCompat.requestPermissions(
                        this@SettingsActivity,
                        LocaleSettings.contactPermissions,
                        1231
                    )
                } else {
                    PrefManager.setCallingEnabled(this@SettingsActivity, true)
                }
            } else {
                PrefManager.setCallingEnabled(this@SettingsActivity, false)
            }
        }
    }

    private val rebootLockListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                Toast.makeText(this@SettingsActivity, getString(R.string.lock_retained_toast), Toast.LENGTH_LONG).show()
            }
            // The same reboot_lock key is written for both states and read back by
            // refreshSwitches; the toast appears only when turning it on.
            PrefManager.putBoolean(this@SettingsActivity, "reboot_lock", isChecked)
        }
    }

    private val alertsListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // An app cannot change most settings of an existing notification channel, so the lock
            // channel is deleted and recreated from UIUtils.createLockChannel with the new value;
            // failures are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.deleteNotificationChannel(getString(R.string.lock_notification_channel_id));
                    notificationManager.createNotificationChannel(
                        UIUtils.createLockChannel(
                            this@SettingsActivity,
                            isChecked
                        )
                    )
                } catch (e: Exception) {
                    logErrorMessage("Exception while deleting notification channel : ${e.localizedMessage}")
                }
            }
            // Written on every API level; TimerNotificationService reads this same key when it
            // builds its foreground notification.
            PrefManager.putBoolean(this@SettingsActivity, "ALERTS_DISABLED", isChecked)
        }
    }

    // binding variables of the switches' listeners: calling, lock screen, reboot lock, alerts
    private fun clearBindingListeners() {
        // Cleared first so setting isChecked from stored flags is kept apart from user toggles;
        // without this, restoring a checked lock-screen switch would show the removal dialog
        // again.
        viewBinding.setVariable(BR.emergencyCallListener, null)
        viewBinding.setVariable(BR.remLockScreenListener, null)
        viewBinding.setVariable(BR.deviceRebootListener, null)
        viewBinding.setVariable(BR.removeAlertsListener, null)
    }

    private fun refreshSwitches() {
        clearBindingListeners()
        // The enableLogsSwitch shows the ALERTS_DISABLED flag, the same key alertsListener writes.
        viewBinding.settingsContainer.setLockAfterRebootSwitch.isChecked =
            PrefManager.hasFlag(this, "reboot_lock")
        viewBinding.settingsContainer.enableCallingSwitch.isChecked =
            PrefManager.isCallingEnabled(this)
        viewBinding.settingsContainer.disableLockScreenSwitch.isChecked =
            PrefManager.hasFlag(this, "isLockScreenDisabled")
        viewBinding.settingsContainer.enableLogsSwitch.isChecked =
            PrefManager.hasFlag(this, "ALERTS_DISABLED")
        bindSwitchListeners()
    }

    private fun bindSwitchListeners() {
        viewBinding.setVariable(BR.emergencyCallListener, callingListener)
        viewBinding.setVariable(BR.remLockScreenListener, lockScreenListener)
        viewBinding.setVariable(BR.deviceRebootListener, rebootLockListener)
        viewBinding.setVariable(BR.removeAlertsListener, alertsListener)
    }

    private fun openChannelSettings() {
        val intent = Intent().apply {
            // The target channel is named by package and channel id, the same id alertsListener
            // deletes and recreates.
            action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            putExtra(
                Settings.EXTRA_CHANNEL_ID,
                getString(R.string.lock_notification_channel_id)
            )
        }
        startActivity(intent)
    }


    override fun onPause() {
        viewBinding.adViewSettingsMain.pause()
        super.onPause()
    }

    /*
         Stores the setting once every requested permission is granted, then refreshes the switches.
     */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResultsAll: IntArray) {
        when (requestCode) {
            1242 -> {
                // Starting from isNotEmpty makes an empty result, as from a cancelled request,
                // count as denied; for example, [GRANTED, DENIED] also ends false.
                var isAllPermissionGranted = grantResultsAll.isNotEmpty()
                for (result in grantResultsAll) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAllPermissionGranted = false
                    }
                }
                if (isAllPermissionGranted) {
                    PrefManager.putBoolean(this, "LogsEnabled", true)
                }
            }
            1231 -> {
                var isAllPermissionGranted = grantResultsAll.isNotEmpty()
                for (result in grantResultsAll) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAllPermissionGranted = false
                    }
                }
                if (isAllPermissionGranted) {
                    // Calling is stored only when every permission was granted; on denial nothing
                    // is written and the refresh below unchecks the switch.
                    PrefManager.setCallingEnabled(this, true)
                }
            }
        }
        // Runs for every request code so the switches always match what was stored, whatever the
        // outcome.
        refreshSwitches()
    }

    override fun onResume() {
        // Re-reads all flags on each return to the screen, so changes made elsewhere, such as by
        // the removal dialog, show up.
        refreshSwitches()
        viewBinding.adViewSettingsMain.resume()
        super.onResume()
    }

    override fun getViewModelClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java
    }

    override fun getViewModelVariableId(): Int {
        return viewModelVariableId
    }

    override fun getLayoutId(): Int {
        return R.layout.settings_container
    }

}
