/*
 * Shows the donation screen. On creation it copies the product list from the activity-scoped
 * TimePickerViewModel into its own view model. On view creation it looks up the "major_premium"
 * product to show its price, or shows an error state when that product is absent. Tapping the
 * donate group publishes that product id as a fragment result, while cancel only pops the back
 * stack.
 */
package donate

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import presentation.ui.baseclasses.BaseFragment
import app.databinding.BaseDonateBinding
import devicelock.ViewAnimator
import presentation.viewmodel.TimePickerViewModel
import utils.setSafeClickListener
import toast.ToastUtils.showToast
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

/**
 * A dialog fragment that offers the premium donation product
 * and hands the selected product id back to its caller.
 */
class DonateDialog :
    BaseFragment<BaseDonateBinding, DonateViewModel>(R.layout.dialog_donate) {

    override fun getViewModelClass() = DonateViewModel::class.java

    // Data binding variable id used by this layout
    override fun getBindingVariable() = BR.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the list first, so it stays empty when there is no activity or no shared items,
        // instead of keeping earlier entries.
        viewModel.setItems(null)
        activity?.let {
            // Scoped to the activity, so this returns the same instance other fragments of that
            // activity use.
            viewModel.sharedViewModel = ViewModelProvider(
                it,
                viewModelFactory
            )[TimePickerViewModel::class.java]
        }
        (viewModel.sharedViewModel as? TimePickerViewModel)?.items?.let {
            viewModel.setItems(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load animation
        ViewAnimator.animate(viewBinding.parentDialog, duration = 250)

        // Null when the list is empty or lacks this sku, which sends the code to the error branch
        // below.
        val largeItem = viewModel.items.find {
            it.sku == "major_premium"
        }

        largeItem?.let {
            viewBinding.amountText.text = it.price
        } ?: run {
            // The donate group stays clickable, and with no product a tap reaches the toast
            // branch.
            viewBinding.icon.isEnabled = false
            viewBinding.amountText.text = getString(R.string.something_went_wrong)
        }


        viewBinding.grpDonate.setSafeClickListener {
            largeItem?.sku?.let {
                publishPurchaseResult(it) // Pass the selected product ID
            } ?: run {
                showToast(getString(R.string.went_wrong_try_again), context)
            }
        }

        viewBinding.cancelText.setOnClickListener {
            // Cancelling sets no fragment result.
            activity?.supportFragmentManager?.popBackStack()
        }

        // Drop any arguments passed to this dialog
        arguments?.clear()
    }

    private fun publishPurchaseResult(productId: String) {
        // The listener must register with this same request key and read the id under
        // "REQUEST_PREMIUM".
        setFragmentResult(
            "DONATE_REQUEST_KEY",
            bundleOf("REQUEST_PREMIUM" to productId)
        )
    }
}
