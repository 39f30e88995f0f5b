/*
 * Runs a dialog-style activity that lets touches outside its window reach the windows behind it,
 * while consuming the outside events it is told about. On creation it refreshes the view model,
 * disables ActionUnlockReceiver and enables BootReceiver through LockHelper, and starts loading an
 * interstitial ad when PrefManager's saved flag is unset. A loaded ad is shown right away. The
 * close button and back press show an ad that is still held instead of leaving. interstitialAd is
 * the shared state: it is non-null only from a successful load until the ad is shown, dismissed or
 * fails to show, and the callbacks clear it.
 */
package zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog

import android.content.ComponentName
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import presentation.ui.baseclasses.BaseActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.databinding.BaseWarningBinding
import app.renritor.util.ImageBinder
import app.renritor.util.LockHelper
import app.renritor.util.PrefManager
import app.renritor.util.logTagged
import viewmodel.DeviceUnlockedViewModel
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver
import zalteria.dass.lockmeout.presentation.receivers.BootReceiver

class DeviceUnlockedActivity :
    BaseActivity<BaseWarningBinding, DeviceUnlockedViewModel>(R.layout.dialog_device_new_theme_unlocked) {

    /**
     * Non-null only between onAdLoaded and the first show, dismiss or show-failure callback. Close
     * and back test it.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Shows a held ad and stays open when the flag is unset. Otherwise it finishes and then
     * refreshes the view model.
     */
    private fun onCloseClicked(view: View) {
        // Show the loaded interstitial first instead of closing.
        if (!PrefManager.isSavedFlagSet(this) && interstitialAd != null) {
            interstitialAd?.show(this)
            return
        } else {
            finish()
            viewModel.refresh()
        }
    }

    /**
     * Follows the same rule as onCloseClicked: a held ad is shown in place of going back.
     */
    override fun onBackPressed() {
        if (!PrefManager.isSavedFlagSet(this) && interstitialAd != null) {
            interstitialAd?.show(this)
            return
        }
        super.onBackPressed()
    }

    override fun getVariableId(): Int = BR.viewModel

    override fun getViewModelClass(): Class<DeviceUnlockedViewModel> {
        return DeviceUnlockedViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets touches outside this window pass through to the windows behind it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )

        // Asks for ACTION_OUTSIDE events, which onTouchEvent then consumes.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )

        viewModel.refresh()

        // The ads warning is visible only while the saved flag is unset.
        ImageBinder.setVisible(
            binding.adsWarning, !PrefManager.isSavedFlagSet(
                this
            )
        )
        LockHelper.setReceiverEnabled(
            ComponentName(
                this, ActionUnlockReceiver::class.java
            ), this, false
        )

        LockHelper.setReceiverEnabled(
            ComponentName(
                this, BootReceiver::class.java
            ), this, true
        )

        // No ad is requested while the flag is set, so interstitialAd stays null and close or back
        // simply finish.
        if (!PrefManager.isSavedFlagSet(
                this
            )
        ) {
            MobileAds.initialize(this)
            // A volume of 0 mutes ad audio.
            MobileAds.setAppVolume(0f)
            InterstitialAd.load(
                this,
                resources.getString(R.string.full_screen_ad_unit_id),
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        logTagged("InterstitialDeviceUnlocked", adError.toString())
                        // Staying null means close and back finish the activity.
                        this@DeviceUnlockedActivity.interstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        logTagged("InterstitialDeviceUnlocked", "Ad was loaded.")
                        this@DeviceUnlockedActivity.interstitialAd = interstitialAd

                        // Checks the flag again, since it may have changed while the ad was
                        // loading.
                        if (!PrefManager.isSavedFlagSet(
                                this@DeviceUnlockedActivity
                            )
                        ) this@DeviceUnlockedActivity.interstitialAd?.show(
                            this@DeviceUnlockedActivity
                        )
                        this@DeviceUnlockedActivity.interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                logTagged("InterstitialDeviceUnlocked", "Ad was Dismissed.")
                                super.onAdDismissedFullScreenContent()
                                // After dismissal, the next close or back finishes the activity.
                                this@DeviceUnlockedActivity.interstitialAd = null
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError)
                                logTagged("InterstitialDeviceUnlocked", adError.toString())
                                // Cleared so the close button and back finish the activity.
                                this@DeviceUnlockedActivity.interstitialAd = null
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                super.onAdShowedFullScreenContent()
                                this@DeviceUnlockedActivity.interstitialAd = null
                            }
                        })
                    }
                })
        }

        // Uses the same path as the back press, through onCloseClicked.
        binding.okButton.setOnClickListener { view -> onCloseClicked(view) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The view model is refreshed on create, resume, stop and close.
        viewModel.refresh()
    }

    override fun onStop() {
        super.onStop()
        viewModel.refresh()
    }

    override fun onTouchEvent(
        event: MotionEvent
    ): Boolean {
        // Consumes outside touches so they do not reach the activity's default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            return true
        }
        return super.onTouchEvent(event)
    }
}
