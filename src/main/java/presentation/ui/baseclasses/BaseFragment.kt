/*
 * Gives screens a shared setup: onCreate fetches the view model of getViewModelClass() through
 * viewModelFactory, onCreateView inflates layoutId and binds it, and onViewCreated scales text,
 * then hands the view model to the binding under getBindingVariable() and flushes it. Subclasses
 * also get analytics logging and a device-admin flow. isDeviceAdminActive asks the lock repository
 * and starts the system admin request when admin is not active. The launcher's result then calls
 * onAdminActivated, but only on RESULT_OK. viewModelFactory has to be set before onCreate runs,
 * since onCreate reads it.
 */
package presentation.ui.baseclasses

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import app.renritor.util.NotificationChannels
import dagger.android.support.DaggerFragment
import device.lock.DeviceAdminRepository
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R

/**
 * VB is the binding class generated for layoutId and VM the view model handed to it; layoutId must
 * name a data-binding layout.
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel>(@LayoutRes private val layoutId: Int) : DaggerFragment() {

    /**
     * Created on first use, so a fragment that never logs never fetches the analytics instance.
     */
    private val analytics: FirebaseAnalytics by lazy { Firebase.analytics }

    /**
     * Nothing here assigns it; if it is still unset when onCreate reads it, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreateView, so it is usable only from then on.
     */
    protected lateinit var viewBinding: VB
    /**
     * Assigned in onCreate, before any view exists.
     */
    protected lateinit var viewModel: VM
    private val className = this::class.java.simpleName

    abstract fun getViewModelClass(): Class<VM>
    abstract fun getBindingVariable(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's ViewModelStore, so the same instance comes back after a
        // configuration change.
        viewModel = ViewModelProvider(this, viewModelFactory).get(getViewModelClass())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(layoutId, container, false)
        // The result is null when layoutId is not a data-binding layout; the call then
        // throws.
        viewBinding = DataBindingUtil.bind<VB>(rootView)!!
        // Lets LiveData read by binding expressions update the views, following this fragment's
        // lifecycle.
        viewBinding.lifecycleOwner = this
        return rootView
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires; every result goes through onDeviceAdminResult.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        onDeviceAdminResult(activityResult)
    }

    private fun onDeviceAdminResult(activityResult: ActivityResult) {
        // Any other result code, such as RESULT_CANCELED when the user backs out, is ignored.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            onAdminActivated()
        }
    }

    /**
     * Applies the scaled text size to this TextView, in pixels.
     */
    private fun TextView.setScaledTextSize(sizeSp: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(sizeSp))
    }

    /**
     * Scales a text size for the current activity; returns it unchanged
     * when no activity is attached.
     */
    protected fun scaleTextSize(sizeSp: Float): Float {
        val context = activity ?: return sizeSp
        return NotificationChannels.scaledSize(context, sizeSp)
    }

    /**
     * Checks children in order: it returns the first direct TextView child, but on meeting a
     * ViewGroup child first it returns that subtree's result, null included, without looking at
     * the later siblings.
     */
    private fun findFirstTextView(rootView: View): TextView? {
        if (rootView is ViewGroup) {
            for (i in 0 until rootView.childCount) {
                if (rootView.getChildAt(i) is TextView) {
                    return rootView.getChildAt(i) as TextView
                }
                if (rootView.getChildAt(i) is ViewGroup) {
                    return findFirstTextView(rootView.getChildAt(i)) // recursive call
                }
            }
        }
        return null
    }

    private fun applyTextScaling() {
        // Works on the root of the whole hierarchy that holds this fragment's view; while view is
        // null, nothing happens.
        if (view?.rootView is ViewGroup) {
            val rootView = view?.rootView as ViewGroup
            for (i in 0 until rootView.childCount) {
                if (rootView.getChildAt(i) is TextView) {
                    (rootView.getChildAt(i) as TextView).let { tv -> tv.setScaledTextSize(tv.textSize) }
                } else {
                    // For a child that is not a TextView, only the single TextView that
                    // findFirstTextView returns is rescaled.
                    findFirstTextView(rootView.getChildAt(i))?.let { tv ->
                        tv.setScaledTextSize(tv.textSize)
                    }
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text scaling runs first; the view model is then given to the binding, and
        // executePendingBindings applies the expressions at once instead of on the next frame.
        applyTextScaling()
        viewBinding.setVariable(getBindingVariable(), viewModel)
        viewBinding.executePendingBindings()
    }

    fun getLockManager(): DeviceAdminRepository {
        // Throws if the application has not created the repository yet.
        return LockApplication.deviceAdminRepository()!!
    }

    protected fun logScreenView(screenName: String, screenClass: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Called when the device admin permission is successfully granted.
     * Override this in subclasses to react to it.
     */
    protected open fun onAdminActivated() {}

    /**
     * When admin is not active, this starts the system request and returns false right away; the
     * user's answer arrives later through onAdminActivated.
     */
    fun isDeviceAdminActive(): Boolean {
        val isAdmin = getLockManager().isAdminActive()
        if (!isAdmin) {
            requestDeviceAdmin()
            return false
        }
        return true
    }

    protected fun requestDeviceAdmin() {
        // The system admin screen shows the component to activate, with the device_admin_str text
        // as the reason.
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getLockManager().getAdminComponent())
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_admin_str))
        activityLauncher.launch(intent)
    }

    protected fun logEvent(eventType: String, bundle: Bundle) {
        analytics.logEvent(eventType, bundle)
    }
}
