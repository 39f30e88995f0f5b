/*
 * Screen for dialing an emergency number while a lock is active: onCreate sets the emergency flag
 * in PrefManager, and onStop later clears it. Call events from the view model and dial events
 * using the typed number both go through placeCall, which starts an ACTION_CALL intent only when
 * CALL_PHONE is granted. Any stop of the activity posts a delayed task that finishes it, clears
 * the flag, shows a toast and locks the device. The delay is longer after a call was attempted.
 */
package zalteria.dass.lockmeout.presentation.ui.callingaction

import android.Manifest
import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import presentation.ui.baseclasses.BaseActivity
import app.databinding.ActivityEmergencyCallBinding
import toast.ToastUtils.showStopToast
import app.renritor.util.LockHelper
import app.renritor.util.PrefManager
import app.renritor.util.logDefault
import app.renritor.util.logWarning
import emergencycall.EmergencyCallViewModel
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class EmergencyCallActivity : BaseActivity<ActivityEmergencyCallBinding, EmergencyCallViewModel>(R.layout.activity_emergency_call) {

    private var devicePolicyManager: DevicePolicyManager? = null

    /**
     * Set by placeCall and reset by the stop task; it picks the 2000 ms or the 20 ms delay in
     * onStop.
     */
    private var callPlaced = false

    /**
     * The permission check inside the method is done by hand, so the lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    private fun placeCall(number: String?) {
        number?.let {
            val call = Intent(Intent.ACTION_CALL)
            val telUri = "tel:${number}"
            call.data = Uri.parse(telUri)
            // Set before the permission check, so the next onStop uses the 2000 ms delay even when
            // no call is started.
            callPlaced = true
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without CALL_PHONE the call is dropped silently; the prompt in onCreate is the
                // way the user can grant it.
                return
            } else {
                startActivity(call)
            }
        }
    }

    // data-binding variable id of the layout
    override fun getVariableId(): Int = BR.viewModel

    override fun getViewModelClass(): Class<EmergencyCallViewModel> = EmergencyCallViewModel::class.java

    /**
     * Back finishes the screen; the onStop that follows runs the delayed finish-and-lock path once.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied after super.onCreate with force set to true, so this style overrides the
        // activity theme's values.
        theme.applyStyle(R.style.Theme_RenriTorUi_FullScreen, true)
        PrefManager.setEmergency(this, true)
        logDefault(
            TAG + " User is trying to making an emergency call : ${PrefManager.isEmergency(this)} At time : ${System.currentTimeMillis()}"
        )
        viewModel.init()
        viewModel.callEvent.observe(this) {
            placeCall(it.number)
        }

        viewModel.dialNumberEvent.observe(this) {
            // The event's own payload is ignored; the number comes from numberLiveData, and a null
            // or empty number places no call.
            val number = viewModel.numberLiveData.value
            if (number != null && !TextUtils.isEmpty(number)) {
                placeCall(number)
            }
        }

        viewModel.numberInput.observe(this) {
            viewModel.updateNumber(it)
        }

        devicePolicyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val permissionArray = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)
        if (!LockHelper.hasPermissions(this)) {
            // Asks for both permissions whenever LockHelper reports that they are not all held;
            // 1231 is the request code.
            ActivityCompat.requestPermissions(this, permissionArray, 1231)
        }
    }

    /**
     * Bound to the main looper, so the stop task runs on the UI thread after the activity has
     * stopped.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onStop() {
        // lockNow throws SecurityException when the app is not an active device admin, so it is
        // caught and logged and finishing still completes.
        val runnable = Runnable {
            callPlaced = false
            finish()
            PrefManager.setEmergency(this, false)
            showStopToast()
            try {
                devicePolicyManager?.lockNow()
            } catch (e: Exception) {
                logWarning(TAG, "Exception while stopping : ${e.localizedMessage}")
            }
        }
        // A new task is posted on every stop and none is removed, so two stops run the
        // finish-and-lock path twice.
        if (callPlaced) {
            handler.postDelayed(runnable, 2000)
        } else {
            handler.postDelayed(runnable, 20)
        }
        super.onStop()
    }
}
