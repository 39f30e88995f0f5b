/*
 * Shows four stored on/off settings as switches and writes each tap back through Prefs. onCreate
 * attaches one click listener per switch. The calling and log switches may first ask for runtime
 * permissions, and onRequestPermissionsResult stores their flag only when every permission is
 * granted. updateSwitchStates re-reads all four flags from storage on create, on resume, after
 * each permission result and whenever the lock-screen key changes, so the switches show what is
 * stored rather than what was tapped. When Prefs.isSavedFlagSet is false a banner ad is loaded,
 * shown once it loads, and paused, resumed and destroyed along with the activity.
 */
package zalteria.dass.lockmeout.ui.settingsScreen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Switch
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.R.id as ViewIds
import unnamed.AppConstants as PrefKeys
import app.renritor.util.LockHelper
import app.renritor.util.PrefManager as Prefs
import unnamed.CallingPermissionHelper
import zalteria.dass.lockmeout.base.activity.BaseActivity
import app.renritor.util.ContactHelper
import app.renritor.util.LocaleSettings
import zalteria.dass.lockmeout.presentation.ui.removelockscreendialog.RemoveLockScreenDialog

class SettingsActivity : BaseActivity() {
    /**
     * Request codes tell onRequestPermissionsResult which switch started a request, so the two
     * values must stay different.
     */
    private val callingRequestCode = 1231
    private val logsRequestCode = 1242

    override fun getLayoutId() = R.layout.settingscontainer

    /** The settings file holds its change listeners weakly: this keeps the screen's one alive. */
    private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Overwrites each switch from storage. For example, if a permission is refused, the flag is
     * never written and this call puts the switch back to unchecked.
     */
    private fun updateSwitchStates() {
        findViewById<Switch>(ViewIds.set_lock_after_reboot_switch).isChecked = Prefs.hasFlag(this, PrefKeys.REBOOT_LOCK)
        findViewById<Switch>(ViewIds.enable_calling_switch).isChecked = Prefs.isCallingEnabled(this)
        findViewById<Switch>(ViewIds.enable_logs_switch).isChecked = Prefs.hasFlag(this, PrefKeys.ENABLE_LOGS)
        findViewById<Switch>(ViewIds.disable_lock_screen_switch).isChecked = Prefs.hasFlag(this, PrefKeys.DISABLE_LOCK_SCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The ad is requested only when the saved flag is unset. The view is made visible only
        // from onAdLoaded, so a failed load never changes its visibility here.
        if (!Prefs.isSavedFlagSet(this)) {
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(ViewIds.ad_view_settings_main).loadAd(adRequest)
            findViewById<AdView>(ViewIds.ad_view_settings_main)
                .setAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        findViewById<AdView>(ViewIds.ad_view_settings_main).setVisibility(View.VISIBLE)
                        super.onAdLoaded()
                    }
                })
        }

        findViewById<Switch>(ViewIds.set_lock_after_reboot_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A Switch has already flipped its checked state when the click reaches this
                // listener, so isChecked is the new value the user picked.
                if ((v as Switch).isChecked) {
                    Prefs.putBoolean(this@SettingsActivity, PrefKeys.REBOOT_LOCK, true)
                    Toast.makeText(
                        this@SettingsActivity,
                        resources.getString(R.string.lock_retained_toast),
                        Toast.LENGTH_LONG
                    ).show()
                } else
                    Prefs.putBoolean(this@SettingsActivity, PrefKeys.REBOOT_LOCK, false)
            }
        })

        findViewById<Switch>(ViewIds.enable_calling_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((v as Switch).isChecked) {
                    // On API 23 and above, without the needed permissions nothing is stored yet;
                    // the flag is written only after a full grant in onRequestPermissionsResult.
                    // Below API 23 permissions come with install, so calling is enabled right
                    // away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LockHelper.hasPermissions(this@SettingsActivity)) {
                        ActivityCompat.requestPermissions(this@SettingsActivity, LocaleSettings.contactPermissions, callingRequestCode)
                    } else {
                        Prefs.setCallingEnabled(this@SettingsActivity, true)
                        CallingPermissionHelper().enableCalling(this@SettingsActivity)
                    }
                } else {
                    // Turning calling off also clears the shared callingList, and any exception
                    // thrown while clearing it is swallowed.
                    Prefs.setCallingEnabled(this@SettingsActivity, false)
                    try {
                        PrefKeys.callingList = null
                    } catch (ignored: Exception) {
                    }
                }
            }
        })

        findViewById<Switch>(ViewIds.disable_lock_screen_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((v as Switch).isChecked) {
                    // The flag is stored before the dialog opens. The dialog cannot be dismissed
                    // by back or an outside tap, so it has to be closed through its own controls.
                    Prefs.setLockScreenDisabled(this@SettingsActivity, true)
                    val dialog = RemoveLockScreenDialog()
                    dialog.isCancelable = false
                    dialog.show(supportFragmentManager, "TAG")
                } else {
                    Prefs.setLockScreenDisabled(this@SettingsActivity, false)
                }
            }
        })

        findViewById<Switch>(ViewIds.enable_logs_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((v as Switch).isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LockHelper.hasLogPermissions(this@SettingsActivity)) {
                        ActivityCompat.requestPermissions(this@SettingsActivity, LocaleSettings.storagePermissions, logsRequestCode)
                    } else {
                        Prefs.putBoolean(this@SettingsActivity, PrefKeys.ENABLE_LOGS, true)
                    }
                } else {
                    Prefs.putBoolean(this@SettingsActivity, PrefKeys.ENABLE_LOGS, false)
                }
            }
        })

        // Only a change to DISABLE_LOCK_SCREEN triggers a refresh, which lets a change made
        // elsewhere while the screen is open, such as from the dialog, show up on the switch.
        Prefs.getPreferences(this).registerOnSharedPreferenceChangeListener(object :
            SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
                if (key == PrefKeys.DISABLE_LOCK_SCREEN)
                    updateSwitchStates()
            }

        }.also { preferenceListener = it })

        // Initial sync, which runs after every listener is attached.
        updateSwitchStates()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResultsAll: IntArray) {
        // Any other request code only leads to the refresh at the end.
        if (requestCode == callingRequestCode) {
            // all() is true on an empty array, which the platform may deliver when the request is
            // interrupted, so an empty result counts as no grant.
            if (grantResultsAll.isNotEmpty() && grantResultsAll.all { it == PackageManager.PERMISSION_GRANTED }) {
                // Enables calling only when every requested permission was granted; a single
                // denial leaves the stored flag unchanged.
                Prefs.setCallingEnabled(this, true)
                CallingPermissionHelper().enableCalling(this)
            }
        } else if (requestCode == logsRequestCode) {
            if (grantResultsAll.isNotEmpty() && grantResultsAll.all { it == PackageManager.PERMISSION_GRANTED })
                Prefs.putBoolean(this@SettingsActivity, PrefKeys.ENABLE_LOGS, true)
        }
        // Runs whatever the outcome, so a switch that was tapped on and then denied is unchecked
        // again.
        updateSwitchStates()
    }

    override fun onPause() {
        // findViewById returns null when the layout has no view with this id, so the check keeps
        // the pause call off a missing view.
        if (findViewById<AdView>(ViewIds.ad_view_settings_main) != null) {
            findViewById<AdView>(ViewIds.ad_view_settings_main).pause()
        }
        super.onPause()
    }

    override fun onResume() {
        // Settings may have changed while the screen was in the background, so the switches are
        // synced again before the ad resumes.
        updateSwitchStates()
        if (findViewById<AdView>(ViewIds.ad_view_settings_main) != null) {
            findViewById<AdView>(ViewIds.ad_view_settings_main).resume()
        }
        super.onResume()
    }

    override fun onDestroy() {
/* Called before the activity is destroyed */
        if (findViewById<AdView>(ViewIds.ad_view_settings_main) != null) {
            findViewById<AdView>(ViewIds.ad_view_settings_main).destroy() // Destroy the AdView.
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.settings_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_contact -> {
                ContactHelper.sendSupportEmail(this)
                return true
            }
            R.id.action_rate -> {
                // A market: URI opens the installed store app on this package's page. If no app
                // handles it, the ActivityNotFoundException is logged, and the item still counts
                // as handled.
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

                return true
            }
            // The toolbar's up arrow behaves exactly like the back button.
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
