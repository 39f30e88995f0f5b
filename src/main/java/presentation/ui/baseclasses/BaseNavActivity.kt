package presentation.ui.baseclasses

import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import billing.BillingManager
import com.android.billingclient.api.SkuDetails

/**
 * Base for the main screen: an activity that also owns the billing manager that buys products and
 * runs in-app updates.
 */
abstract class BaseNavActivity<VB : ViewDataBinding, VM : ViewModel>(@LayoutRes layoutId: Int) :
    BaseActivity<VB, VM>(layoutId) {

    /**
     * Null until a subclass sets it. Until then launchPurchaseFlow does nothing, because its call
     * is null-safe.
     */
    var billingManager: BillingManager? = null

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** Starts the store's purchase flow for the chosen product. */
    fun launchPurchaseFlow(skuDetails: SkuDetails) {
        billingManager?.launchPurchaseFlow(skuDetails)
    }

    /** Closes the purchase dialogs once a purchase is done; the main screen knows them. */
    open fun closeDialogs() {}
}
