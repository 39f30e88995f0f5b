/*
 * Runs a settings screen whose switches are backed by PrefManager flags and the device-admin
 * state, plus a language picker, a version label and, when the stored flag is unset, a banner ad.
 * syncToggles runs on each resume and after a permission result: it unbinds every switch listener,
 * reloads each switch from stored state and binds the listeners again. Each listener saves its own
 * setting and may go on to a confirm dialog, a permission request, a device-admin request, a
 * notification-channel rebuild or starting and stopping StayAliveService. SettingsViewModel events
 * open the language dialog and the system channel settings.
 */
package settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.AdToolbarBinding
import app.navigation.AppRestarter
import toast.ToastUtils
import app.renritor.util.LocaleSettings
import app.renritor.util.VersionInfo
import app.renritor.util.LockHelper
import app.renritor.util.NotificationChannels
import app.renritor.util.PrefManager
import app.renritor.util.logFormatted
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import presentation.ui.baseclasses.BaseFragment
import presentation.viewmodel.ToolbarViewModel
import java.util.Locale
import zalteria.dass.lockmeout.presentation.services.notification.StayAliveService
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class SettingsFragment : BaseFragment<AdToolbarBinding, SettingsViewModel>(
    R.layout.settings_container_new
) {

    /**
     * Lazy, so the provider and viewModelFactory are first reached in onCreate, where backEvent is
     * observed; scoped to this fragment through ViewModelProvider(this, ...).
     */
    private val toolbarViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ToolbarViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getViewModelClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java
    }

    private fun getPreferredLanguage(): String {
        // Only the language part is used, e.g. "en" for an en-US device, so region variants match
        // a listed code by language alone.
        val deviceLanguage = Locale.getDefault().language
        val languages = LocaleSettings.languageCodes


        return if (languages.contains(deviceLanguage)) {
            deviceLanguage
        } else {
            // A device language that is not listed falls back to the first listed code; with an
            // empty code list, first() would throw NoSuchElementException.
            languages.first()
        }
    }

    // Creates the dialog once but hands back the builder, which the caller shows
    private fun buildLanguageDialog(context: Context): MaterialAlertDialogBuilder {

        return MaterialAlertDialogBuilder(
            context,
            R.style.ThemeOverlay_App_MaterialAlertDialog
        ).setTitle(getString(R.string.label_select_lang))
            .setItems(LocaleSettings.languageNames.toTypedArray())
        { dialogInterface, pos ->

            val code = LocaleSettings.languageCodes[pos]

            // Choosing the language already saved closes the dialog without restarting the app.
            if (PrefManager.getSavedLanguage(context) == code) {
                return@setItems
            }

            // The code is saved before the restart so that the restarted app reads the new choice.
            PrefManager.setSavedLanguage(context, code)

            AppRestarter.restartApp(activity)
        }.apply { create() }
    }

    private fun onLanguageClicked(n: Void?) {
        context?.let { buildLanguageDialog(it).show() }
    }

    private fun onBackEvent(n: Void?) {
        activity?.onBackPressed()
    }

    /**
     * Turning the switch on saves nothing yet; showRemoveScreenLockDialog decides. Turning it off
     * saves false and reloads every switch.
     */
    private val screenLockToggle: OnToggledListener = object : OnToggledListener {
        override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
            if (isOn) {
                showRemoveScreenLockDialog()
            } else {
                context?.let {
                    PrefManager.setLockScreenDisabled(it, false)
                    syncToggles(it)
                }
            }
        }
    }

    private val emergencyCallToggle: OnToggledListener = object : OnToggledListener {
        override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
            if (isOn) {
                // From API 23 the contact permissions are runtime permissions. Below that they are
                // granted at install, so calling is enabled at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LockHelper.hasPermissions(
                        requireContext()
                    )
                ) {
                    // Request code 1231 must match the branch in onRequestPermissionsResult.
                    // Calling is only enabled there, after every permission is granted.
                    // Asked through the fragment, so the answer reaches its onRequestPermissionsResult.
                    requestPermissions(
                        LocaleSettings.contactPermissions,
                        1231
                    )
                } else {
                    // Reached when the permissions are already held or the device is below API 23.
                    PrefManager.setCallingEnabled(requireContext(), true)
                }
            } else {
                PrefManager.setCallingEnabled(requireContext(), false)
            }
        }
    }

    private val rebootLockToggle: OnToggledListener = object : OnToggledListener {
        override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
            if (isOn) {
                ToastUtils.showToast(
                    getString(R.string.lock_retained_toast),
                    context,
                    Toast.LENGTH_LONG
                )
            }
            // Saved under "reboot_lock", the key syncToggles reads back. The toast is shown only
            // when the option is turned on.
            PrefManager.putBoolean(requireContext(), "reboot_lock", isOn)
        }
    }

    private val alertsToggle: OnToggledListener = object : OnToggledListener {
        override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
            // Notification channels exist only from API 26. The channel is deleted and created
            // again through createAlertsChannel(isOn), because the app cannot change some settings
            // of an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val notificationManager =
                        activity?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

                    notificationManager?.deleteNotificationChannel(getString(R.string.unlocked_notification_channel_id))
                    notificationManager?.createNotificationChannel(
                        NotificationChannels.createAlertsChannel(requireContext(), isOn)
                    )

                } catch (ex: Exception) {
                    // A failure is only logged, so the preference below is still saved and the
                    // switch keeps its new position.
                    logFormatted("removeAlertsListener", "Exception while deleting notification channel : ${ex.localizedMessage}")
                }
            }
            // The stored value is isOn itself, under the "ALERTS_DISABLED" key that syncToggles
            // reads.
            PrefManager.putBoolean(requireContext(), "ALERTS_DISABLED", isOn)
        }
    }

    private val deviceAdminToggle: OnToggledListener = object : OnToggledListener {
        override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
            if (isOn) {
                // Turning off does not remove the admin at once. The dialog confirms first, and
                // onAdminActivated then sets the switch to the real admin state.
                requestDeviceAdmin()
            } else {
                showRemoveAdminDialog()
            }
        }
    }

    private val stayAliveToggle: OnToggledListener = object : OnToggledListener {
        override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
            // Both the preference and the service change only while the fragment has a context.
            // When detached, the switch moves but nothing is stored.
            context?.let {
                PrefManager.putBoolean(it, "StayAlive", isOn)
                if (isOn) StayAliveService.start(it) else StayAliveService.stop(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarViewModel.updateToolbar(title = getString(R.string.title_settings))

        // The layout's view model variable is bound to the toolbar view model here, so the toolbar
        // title and back event reach the layout.
        viewBinding.setViewModel(toolbarViewModel)

        viewBinding.content.versionText.text = "Version ${VersionInfo.versionName}"

        // The refresh event leads to openChannelSettings, which needs API 26. Below that,
        // lockButton is hidden so the path is not offered. Observing with viewLifecycleOwner drops
        // the observer when the view is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewModel.getRefreshEvent().observe(viewLifecycleOwner, Observer<Void?> { n ->
                onNotificationSettingsEvent(n)
            })
        }
        else {
            viewBinding.content.lockButton.visibility = View.GONE
        }

        context?.let {
            val isPurchased = PrefManager.isSavedFlagSet(it)

            if (!isPurchased) {
                viewBinding.adView.loadAd(AdRequest.Builder().build())
                // The ad view stays hidden until an ad actually loads; a failed load leaves it
                // hidden.
                viewBinding.adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        viewBinding.adView.visibility = View.VISIBLE
                        super.onAdLoaded()
                    }
                }
            }


            val languageCodes = LocaleSettings.languageCodes
            // A saved language wins; otherwise the device language or the first listed code is
            // shown.
            val currentLanguage =
                if (PrefManager.hasSavedLanguage(it)) {
                    PrefManager.getSavedLanguage(it)
                } else {
                    getPreferredLanguage()
                }

            // The loop finds the current code's index and shows the name at the same index. If
            // nothing matches, contactLink keeps the text from the layout.
            for (i in languageCodes.indices) {
                if (languageCodes[i] == currentLanguage) {
                    viewBinding.content.contactLink.text = LocaleSettings.languageNames[i]
                }
            }
        }

    }

    private fun onNotificationSettingsEvent(n: Void?) {
        openChannelSettings()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun openChannelSettings() {
        // Opens the system page for one notification channel of this app, named by the package and
        // channel-id extras.
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity?.packageName)
        intent.putExtra(
            Settings.EXTRA_CHANNEL_ID,
            getString(R.string.unlocked_notification_channel_id)
        )
        startActivity(intent)
    }

    private fun showRemoveAdminDialog() {
        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_App_MaterialAlertDialog
        )
            .setTitle(resources.getString(R.string.title_remove_device_admin))
            .setMessage(resources.getString(R.string.label_remove_device_admin))
            .setNegativeButton(resources.getString(android.R.string.cancel)) { dialog, _ ->
                onAdminActivated()
            }
            .setPositiveButton(resources.getString(R.string.label_ok)) { dialog, _ ->
                getLockManager().removeAdmin()

                // The admin state is re-read after a 200 ms delay on the main looper rather than
                // at once, so the switch reflects whatever state the admin check reports after
                // removeAdmin has run.
                Handler(Looper.getMainLooper()).postDelayed({
                    onAdminActivated()
                }, 200)

            }
            .show()
    }

    // Binding variable ids of the toggle listeners
    private fun clearListeners() {
        viewBinding.setVariable(BR.emergencyCallListener, null)
        viewBinding.setVariable(BR.remLockScreenListener, null)
        viewBinding.setVariable(BR.deviceRebootListener, null)
        viewBinding.setVariable(BR.removeAlertsListener, null)
        viewBinding.setVariable(BR.deviceAdminListener, null)
        viewBinding.setVariable(BR.alwaysRunningListener, null)
    }

    /**
     * Must bind the same six variables that clearListeners clears, or a switch would be left
     * without a handler after a sync.
     */
    private fun attachListeners() {
        viewBinding.setVariable(BR.emergencyCallListener, emergencyCallToggle)
        viewBinding.setVariable(BR.remLockScreenListener, screenLockToggle)
        viewBinding.setVariable(BR.deviceRebootListener, rebootLockToggle)
        viewBinding.setVariable(BR.removeAlertsListener, alertsToggle)
        viewBinding.setVariable(BR.deviceAdminListener, deviceAdminToggle)
        viewBinding.setVariable(BR.alwaysRunningListener, stayAliveToggle)
    }

    private fun syncToggles(context: Context) {
        // The switches are set while no handler is bound, so restoring saved state cannot open a
        // dialog, request a permission or start the service.
        clearListeners()
        viewBinding.content.rebootSwitch.isOn = PrefManager.hasFlag(context, "reboot_lock")
        viewBinding.content.emergencyCallSwitch.isOn = PrefManager.isCallingEnabled(context)
        // This is the screen-lock switch; showRemoveScreenLockDialog resets it on cancel.
        viewBinding.content.notificationAlertsSwitch.isOn = PrefManager.hasFlag(context, "isLockScreenDisabled")
        viewBinding.content.removeAlertsSwitch.isOn = PrefManager.hasFlag(context, "ALERTS_DISABLED")
        // Read from the lock manager rather than preferences, since the admin can be removed
        // outside the app.
        viewBinding.content.adminLockSwitch.isOn = getLockManager().isAdminActive()
        viewBinding.content.alwaysRunningSwitch.isOn = PrefManager.hasFlag(context, "StayAlive")
        attachListeners()
    }

    /**
     * Apply saves true and leaves the switch on. Cancel turns the switch off and saves false.
     */
    private fun showRemoveScreenLockDialog() {
        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_App_MaterialAlertDialog
        )
            .setTitle(resources.getString(R.string.title_remove_screen))
            .setMessage(resources.getString(R.string.disable_lock_screen_full_alert))
            .setNegativeButton(resources.getString(android.R.string.cancel)) { dialog, _ ->
                viewBinding.content.notificationAlertsSwitch.isOn = false
                context?.let {
                    PrefManager.setLockScreenDisabled(it, false)
                }
            }
            .setPositiveButton(resources.getString(R.string.label_apply)) { dialog, _ ->
                context?.let {
                    PrefManager.setLockScreenDisabled(it, true)
                }
            }
            .show()
    }

    override fun onPause() {
        viewBinding.adView.pause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // With no context nothing is saved and the switches are not reloaded.
        context?.let { context ->
            when (requestCode) {
                // The switch was moved on before the request. The syncToggles call at the end
                // turns it back off unless calling was saved as enabled.
                1231 -> {
                    // An empty result (an interrupted request) grants nothing. syncToggles below
                    // runs in every case, so a denied request puts the switch back to the saved state.
                    if (grantResults.isNotEmpty() && grantResults.all { it == PERMISSION_GRANTED }) {
                        PrefManager.setCallingEnabled(context, true)
                    }
                }
                1242 -> {
                    if (grantResults.isNotEmpty() && grantResults.all { it == PERMISSION_GRANTED }) {
                        // Logging is enabled only when every requested permission was granted;
                        // otherwise the flag keeps its earlier value.
                        PrefManager.putBoolean(context, "LogsEnabled", true)
                    }
                }
            }
            syncToggles(context)
        }
    }

    override fun onResume() {
        context?.let {
            // Reloaded on every return, e.g. from the device-admin or system settings screens,
            // since these settings can change while this screen is hidden.
            syncToggles(it)
        }
        viewBinding.adView.resume()
        super.onResume()
    }

    /**
     * Same unbind, set, rebind pattern as syncToggles, limited to the admin switch so that the
     * update does not call requestDeviceAdmin or the remove dialog.
     */
    override fun onAdminActivated() {
        viewBinding.content.adminLockSwitch.setOnToggledListener(null)
        viewBinding.content.adminLockSwitch.isOn = getLockManager().isAdminActive()
        viewBinding.content.adminLockSwitch.setOnToggledListener(deviceAdminToggle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logScreenView("SETTINGS_SCREEN", SettingsFragment::class.java.simpleName)

        // Observed with the fragment as owner, so each observer is added once per fragment
        // instance rather than once per view.
        viewModel.getReloadEvent().observe(this, Observer<Void?> { n -> onLanguageClicked(n) })
        toolbarViewModel.backEvent.observe(this, Observer<Void?> { n -> onBackEvent(n) })
    }

    override fun onDestroyView() {
        // The ad view is released before the view hierarchy goes away. pause and resume in onPause
        // and onResume follow the same lifecycle.
        viewBinding.adView.destroy()
        super.onDestroyView()
    }
}
