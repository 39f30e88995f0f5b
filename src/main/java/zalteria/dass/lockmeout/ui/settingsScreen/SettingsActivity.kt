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
import zalteria.dass.lockmeout.ViewIds
import zalteria.dass.lockmeout.util.PrefKeys
import zalteria.dass.lockmeout.util.AppUtils
import zalteria.dass.lockmeout.util.Prefs
import zalteria.dass.lockmeout.calling.EmergencyCallHelper
import zalteria.dass.lockmeout.base.activity.BaseActivity

class SettingsActivity : BaseActivity() {
    /**
     * The two request codes must differ so onRequestPermissionsResult can tell which switch asked;
     * their values carry no other meaning.
     */
    private val callingRequestCode = 1231
    private val logsRequestCode = 1242

    override fun getLayoutId() = R.layout.settingscontainer

    private fun updateSwitchStates() {
        findViewById<Switch>(ViewIds.set_lock_after_reboot_switch).isChecked = Prefs.getBoolean(this, PrefKeys.LOCK_AFTER_REBOOT)
        findViewById<Switch>(ViewIds.enable_calling_switch).isChecked = Prefs.isCallingEnabled(this)
        findViewById<Switch>(ViewIds.enable_logs_switch).isChecked = Prefs.getBoolean(this, PrefKeys.ENABLE_LOGS)
        findViewById<Switch>(ViewIds.disable_lock_screen_switch).isChecked = Prefs.getBoolean(this, PrefKeys.DISABLE_LOCK_SCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        setupActionBar()

        // The ad is loaded only for users who are not ad free; the view is made visible from the
        // listener callback, so it stays hidden until that callback fires.
        if (!Prefs.isAdFree(this)) {
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(ViewIds.ad_view_settings_main).loadAd(adRequest)
            findViewById<AdView>(ViewIds.ad_view_settings_main)
                .setAdListener(object : AdListener() {
                    override fun d() {
                        findViewById<AdView>(ViewIds.ad_view_settings_main).setVisibility(View.VISIBLE)
                        super.d()
                    }
                })
        }

        findViewById<Switch>(ViewIds.set_lock_after_reboot_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((v as Switch).isChecked) {
                    Prefs.putBoolean(this@SettingsActivity, PrefKeys.LOCK_AFTER_REBOOT, true)
                    Toast.makeText(
                        this@SettingsActivity,
                        resources.getString(R.string.lock_retained_toast),
                        Toast.LENGTH_LONG
                    ).show()
                } else
                    Prefs.putBoolean(this@SettingsActivity, PrefKeys.LOCK_AFTER_REBOOT, false)
            }
        })

        findViewById<Switch>(ViewIds.enable_calling_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((v as Switch).isChecked) {
                    // Before API 23 permissions are granted at install time, so the preference is
                    // written at once; from 23 on, a missing permission defers the write to
                    // onRequestPermissionsResult, keyed by callingRequestCode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppUtils.hasCallingPermissions(this@SettingsActivity)) {
                        ActivityCompat.requestPermissions(this@SettingsActivity, PrefKeys.CALLING_PERMISSIONS, callingRequestCode)
                    } else {
                        Prefs.setCallingEnabled(this@SettingsActivity, true)
                        EmergencyCallHelper.enable()
                    }
                } else {
                    Prefs.setCallingEnabled(this@SettingsActivity, false)
                    // Clearing the shared listener runs after the preference is turned off, and
                    // any exception from it is ignored so the switch still ends in the off state.
                    try {
                        PrefKeys.callListener = null
                    } catch (ignored: Exception) {
                    }
                }
            }
        })

        findViewById<Switch>(ViewIds.disable_lock_screen_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((v as Switch).isChecked) {
                    Prefs.setLockScreenDisabled(this@SettingsActivity, true)
                    val dialog = SettingsFragment()
                    // The dialog cannot be dismissed by back or an outside tap, so the user must
                    // act inside it after the preference is already set to true.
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
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppUtils.hasLogPermissions(this@SettingsActivity)) {
                        ActivityCompat.requestPermissions(this@SettingsActivity, PrefKeys.LOG_PERMISSIONS, logsRequestCode)
                    } else {
                        Prefs.putBoolean(this@SettingsActivity, PrefKeys.ENABLE_LOGS, true)
                    }
                } else {
                    Prefs.putBoolean(this@SettingsActivity, PrefKeys.ENABLE_LOGS, false)
                }
            }
        })

        // Only DISABLE_LOCK_SCREEN changes trigger a refresh, so that switch follows writes made
        // outside its own click handler, such as from the dialog shown on enabling it.
        Prefs.getPreferences(this).registerOnSharedPreferenceChangeListener(object :
            SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
                if (key == PrefKeys.DISABLE_LOCK_SCREEN)
                    updateSwitchStates()
            }

        })

        updateSwitchStates()

    }

    /**
     * Switches are only set to on by the click handlers or here after a full grant; a denied or
     * partly denied request leaves the preference off, and the closing updateSwitchStates turns
     * the switch back off to match.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResultsAll: IntArray) {
        if (requestCode == callingRequestCode) {
            // all() is true on an empty array, which the platform may deliver when the request is
            // interrupted, so calling would then be enabled without a real grant.
            if (grantResultsAll.all { it == PackageManager.PERMISSION_GRANTED }) {
                Prefs.setCallingEnabled(this, true)
                EmergencyCallHelper.enable()
            }
        } else if (requestCode == logsRequestCode) {
            if (grantResultsAll.all { it == PackageManager.PERMISSION_GRANTED })
                Prefs.putBoolean(this@SettingsActivity, PrefKeys.ENABLE_LOGS, true)
        }
        updateSwitchStates()
    }

    override fun onPause() {
        // The ad view is looked up again on each call and only touched when present, so these
        // lifecycle hooks run even if the layout has no ad view.
        if (findViewById<AdView>(ViewIds.ad_view_settings_main) != null) {
            findViewById<AdView>(ViewIds.ad_view_settings_main).b()
        }
        super.onPause()
    }

    override fun onResume() {
        // Preferences may have changed while the screen was away, for example through a permission
        // granted in system settings, so switch states are re-read on every resume.
        updateSwitchStates()
        if (findViewById<AdView>(ViewIds.ad_view_settings_main) != null) {
            findViewById<AdView>(ViewIds.ad_view_settings_main).c()
        }
        super.onResume()
    }

    override fun onDestroy() {
/* Called before the activity is destroyed */
        if (findViewById<AdView>(ViewIds.ad_view_settings_main) != null) {
            findViewById<AdView>(ViewIds.ad_view_settings_main).a() // Destroy the AdView.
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
                contactSupport()
                return true
            }
            R.id.action_rate -> {
                // A store link is tried; if no app can open it, the exception is caught and only
                // logged, and the item still counts as handled.
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

                return true
            }
            android.R.id.home -> {
                // The toolbar home arrow behaves like the back button rather than navigating to a
                // parent screen.
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
