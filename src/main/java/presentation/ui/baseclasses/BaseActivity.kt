package presentation.ui.baseclasses

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.renritor.util.LocaleContextWrapper
import app.renritor.util.PrefManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import dagger.android.support.DaggerAppCompatActivity
import device.lock.DeviceAdminRepository
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R

/**
 * Base for the activities Dagger injects: sets layoutId as a data-binding content view, gets VM
 * from viewModelFactory and binds it under getVariableId().
 */
abstract class BaseActivity<VB : ViewDataBinding, VM : ViewModel>(@LayoutRes private val layoutId: Int = 0) :
    DaggerAppCompatActivity() {

    /** Set by Dagger (BaseActivityMembers) before onCreate reads it. */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    protected lateinit var binding: VB
    protected lateinit var viewModel: VM
    /**
     * The runtime class name, so each subclass logs and reports under its own name.
     */
    val TAG: String = this::class.java.simpleName
    val screenTag: String get() = TAG
    val logTag: String get() = TAG
    val viewBinding: VB get() = binding

    private val analytics: FirebaseAnalytics by lazy { Firebase.analytics }

    protected val deviceAdminRepository: DeviceAdminRepository
        get() = LockApplication.deviceAdminRepository()!!

    /** None for a screen that finds its own views in a plain content view (no binding, no view model). */
    open fun getViewModelClass(): Class<VM>? = null
    open fun getVariableId(): Int = getViewModelVariableId()

    /** Screens that pass no layout to the constructor name it here; the ViewModel is bound under this id. */
    @LayoutRes open fun getLayoutId(): Int = layoutId
    open fun getViewModelVariableId(): Int = zalteria.dass.lockmeout.BR.viewModel
    open fun getScreenName(): String = TAG

    /** Applies the language picked in the settings, if any, before any resource is read. */
    override fun attachBaseContext(newBase: Context) {
        val language = PrefManager.getSavedLanguage(newBase)
        // A missing or empty saved language keeps the system locale.
        super.attachBaseContext(if (language.isNullOrEmpty()) newBase else LocaleContextWrapper(newBase).withLanguage(language))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no view model class, the layout is set plainly and binding and viewModel stay
        // unset; reading them then throws.
        val viewModelClass = getViewModelClass() ?: return setContentView(getLayoutId())
        // viewModelFactory is injected during super.onCreate, so it must not be read before that
        // call.
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData in the layout update the views while the activity is active.
        binding.lifecycleOwner = this
        binding.setVariable(getVariableId(), viewModel)
        // Binds at once, so the first frame already shows the view model's values.
        binding.executePendingBindings()
    }

    protected fun logScreen(screenName: String, screenClass: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    protected fun trackScreen(screenName: String, bundle: Bundle) {
        // Writes the screen name into the caller's bundle, which is changed in place.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /** Asks the user to make the app device admin again, so locking works once more. */
    protected fun restartMonitoring() {
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        // The admin component tells the system which receiver to activate.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdminRepository.getAdminComponent())
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_admin_str))
        startActivity(intent)
    }
}
