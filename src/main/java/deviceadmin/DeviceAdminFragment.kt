/*
 * Binds a toggle to whether device admin is active and reports that state to the host activity
 * when it implements ActionListener. Toggle events from the view model either call
 * requestDeviceAdmin or hide the activity's controls. onAdminActivated then reads the repository
 * to show the controls and move on, or to hide them and reset the toggle.
 */
package deviceadmin

import android.os.Build
import android.os.Bundle
import android.view.View
import presentation.ui.baseclasses.BaseFragment
import app.databinding.BaseToggleBinding
import app.factory.ActionListener
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class DeviceAdminFragment : BaseFragment<BaseToggleBinding, DeviceAdminViewModel>(R.layout.dialog_device_admin) {

    override fun getViewModelClass(): Class<DeviceAdminViewModel> {
        return DeviceAdminViewModel::class.java
    }

    override fun getBindingVariable() = BR.viewModel


    override fun onAdminActivated() {
        if (viewModel.repository.isAdminActive()) {
            // Moving on is limited to API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (activity as? ActionListener)?.showNextPage()
            }
            (activity as? ActionListener)?.setControlsVisible(true)
        } else {
            (activity as? ActionListener)?.setControlsVisible(false)
            // Turns the toggle back off so it does not stay on when admin did not become active.
            viewBinding.toggle.setOn(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are registered in onCreate, before the view and its toggle exist, and use
        // this fragment as lifecycle owner, so events are handled only while it is active.
        viewModel.enableEvent.observe(this) { onRequestAdmin() }
        viewModel.disableEvent.observe(this) { onDisableAdmin() }
    }

    private fun onRequestAdmin() {
        requestDeviceAdmin()
    }

    private fun onDisableAdmin() {
        (activity as? ActionListener)?.setControlsVisible(false)
    }

    override fun onResume() {
        super.onResume()
        (activity as? ActionListener)?.setControlsVisible(viewModel.repository.isAdminActive())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toggle.setOn(viewModel.repository.isAdminActive())
    }
}
