package premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import app.databinding.PremiumBindingBase
import presentation.viewmodel.TimePickerViewModel
import toast.ToastUtils
import utils.setSafeClickListener
import zalteria.dass.lockmeout.R

/**
 * The premium offer (product "awesome_purchase"), shown over the main screen like the donate dialog: it shows
 * the price from the products MainActivity loaded, and a tap hands the product id back on "DONATE_REQUEST_KEY"
 * / "REQUEST_PREMIUM", where MainActivity starts the purchase.
 */
class PremiumDialog : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var viewBinding: PremiumBindingBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_premium, container, false)
        viewBinding.lifecycleOwner = viewLifecycleOwner
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared view model MainActivity filled with the loaded products.
        val items = ViewModelProvider(requireActivity())[TimePickerViewModel::class.java].items
        // items may be null before the products load, and then premiumItem is null too.
        val premiumItem = items?.find { it.sku == PREMIUM_SKU }

        // Without the product, the button is disabled and an error text replaces the price.
        premiumItem?.let {
            viewBinding.amountText.text = it.price
        } ?: run {
            viewBinding.donateButton.isEnabled = false
            viewBinding.amountText.text = getString(R.string.something_went_wrong)
        }

        viewBinding.donateButton.setSafeClickListener {
            // Checked again on tap; premiumItem is fixed when the view is created, so products
            // that load later are not picked up.
            premiumItem?.let {
                // The request key and the bundle name must match what MainActivity listens for, or
                // no purchase starts.
                setFragmentResult("DONATE_REQUEST_KEY", bundleOf("REQUEST_PREMIUM" to it.sku))
            } ?: ToastUtils.showToast(getString(R.string.went_wrong_try_again), context)
        }
        viewBinding.cancelText.setOnClickListener {
            // Pops the activity's back stack, which removes this dialog only if it was added to
            // the back stack.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    companion object {
        const val PREMIUM_SKU = "awesome_purchase"
    }
}
