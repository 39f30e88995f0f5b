package devicelock

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import presentation.ui.baseclasses.BaseFragment

import app.databinding.BaseDialogBinding

import app.renritor.util.PrefManager
import app.renritor.util.setVisibilityFlag

import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class LockWarningDialog : BaseFragment<BaseDialogBinding, LockWarningViewModel>(R.layout.dialog_lock_warning) {
    override fun getBindingVariable(): Int = BR.viewModel

    override fun getViewModelClass(): Class<LockWarningViewModel> = LockWarningViewModel::class.java

    private fun onConfirmClicked(view: View) = sendResult(true)
    private fun onCancelClicked(view: View) = sendResult(false)

    /**
     * The listener reads RESULT_LOCK under LOCK_CONFIRM_REQUEST_KEY: true for confirm, false for
     * cancel. Either choice closes the dialog (it was added to the back stack).
     */
    private fun sendResult(result: Boolean) {
        setFragmentResult(
            "LOCK_CONFIRM_REQUEST_KEY",
            bundleOf("RESULT_LOCK" to result)
        )
        // clear after use: the message is kept while the dialog is open, so a recreated dialog
        // still shows it.
        arguments?.clear()
        parentFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            parentDialog.circularRevealOnLayout()

            // With no arguments at all, the layout's default text stays and both icons remain
            // visible.
            arguments?.let { args ->
                args.getString("EXTRA_WARN_MSG")?.let {
                    subtitleText.text = it
                } ?: run {
                    // Without a warning message the confirm icon is hidden, so only cancel can be
                    // chosen.
                    secondIcon.visibility = View.GONE
                    subtitleText.text = getString(R.string.something_went_wrong)
                }
            }

            // secondIcon confirms and icon cancels; each posts a result and closes the dialog.
            secondIcon.setOnClickListener(::onConfirmClicked)
            icon.setOnClickListener(::onCancelClicked)
        }

        viewBinding.warnAdMsg.setVisibilityFlag(!PrefManager.isSavedFlagSet(requireContext()))
    }
}
