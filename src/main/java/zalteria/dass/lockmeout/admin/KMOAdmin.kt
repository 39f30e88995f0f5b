/*
 * Device admin receiver that, once the user enables it as an administrator, shows the
 * device-admin-enabled string as a toast.
 */
package zalteria.dass.lockmeout.admin

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import toast.ToastUtils
import zalteria.dass.lockmeout.R

class KMOAdmin : DeviceAdminReceiver() {
    override fun onEnabled(context: Context, intent: Intent) {
        ToastUtils.showToast(context.resources.getString(R.string.device_admin_enabled_text), context)
    }
}
