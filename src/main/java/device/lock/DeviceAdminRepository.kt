package device.lock

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import app.renritor.util.DeviceUtils
import app.renritor.util.logErrorMessage
import logging.Logger
import zalteria.dass.lockmeout.admin.KMOAdmin

/**
 * Handles all the device admin operations.
 *
 * @param context Application context
 */
class DeviceAdminRepository private constructor(context: Context) {

    private val policyManager: DevicePolicyManager
    private val adminComponent: ComponentName

    init {
        policyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // The new object stores itself as the shared instance during construction.
        instance = this
        adminComponent = ComponentName(context, KMOAdmin::class.java)
        Logger.log(DeviceAdminRepository::class.java.simpleName, "Creating Lock Manager Instance")
    }

    /**
     * Retrieve the component name for admin
     */
    fun getAdminComponent(): ComponentName {
        return adminComponent
    }

    /**
     * Check if the admin component is active
     */
    fun isAdminActive(): Boolean {
        // Only the demo version counts as active without asking the policy manager.
        return !DeviceUtils.isFullVersion() || policyManager.isAdminActive(adminComponent)
    }

    /**
     * Locks the device
     *
     * @return boolean which indicates if the device is locked or not
     */
    fun lockDevice(): Boolean {
        return try {
            // In the demo version lockNow is skipped, yet true is still returned.
            if (DeviceUtils.isFullVersion()) {
                policyManager.lockNow()
            }
            true
        } catch (exception: Exception) {
            logErrorMessage("Exception while locking device : " + exception.localizedMessage)
            false
        }

    }

    /**
     * Removes the admin privilege from the application.
     */
    fun removeAdmin() {
        policyManager.removeActiveAdmin(adminComponent)
    }

    companion object {

        private var instance: DeviceAdminRepository? = null

        /**
         * Retrieves a singleton instance of the class is its already intialized or else a new instance
         * would be created and returned.
         *
         * @param context Application Context
         * @return Single instance of the current class
         */
        fun getOrCreate(context: Context) : DeviceAdminRepository {

            // Only the first call's context is used; contexts passed later are ignored.
            if (instance == null) {
                instance = DeviceAdminRepository(context)
            }
            return instance!!
        }


    }
}
