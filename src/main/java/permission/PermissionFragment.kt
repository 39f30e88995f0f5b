package permission

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.factory.ActionListener
import app.renritor.util.LocaleSettings
import app.renritor.util.LockHelper
import zalteria.dass.lockmeout.R

/**
 * Last onboarding page: asks for the contacts and call permissions that emergency calling needs
 * and tells the host whether they are granted.
 */
class PermissionFragment : Fragment(R.layout.fragment_permission) {

    /**
     * Registered when the fragment is constructed, as the result API requires. The callback
     * ignores the returned map and checks the permissions again itself.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { reportPermissions() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_grant_permissions).setOnClickListener {
            permissionLauncher.launch(LocaleSettings.contactPermissions)
        }
    }

    /**
     * Checks again on every resume, so a permission granted in system settings is reported when
     * the user returns.
     */
    override fun onResume() {
        super.onResume()
        reportPermissions()
    }

    private fun reportPermissions() {
        (activity as? ActionListener)?.onPermissionsChanged(LockHelper.hasPermissions(requireContext()))
    }
}
