package unnamed

import android.content.Context
import app.renritor.util.PrefManager
import contacts.ContactsRepository

/**
 * Turns emergency calling on once its permissions are granted: stores the setting and that the permissions
 * are given, and loads the phone's contacts into the old dialer's list (AppConstants.CONTACTS).
 */
class CallingPermissionHelper {
    fun enableCalling(context: Context) {
        PrefManager.setCallingEnabled(context, true)
        PrefManager.putBoolean(context, AppConstants.CALL_PERMISSION_GIVEN, true)
        // Cleared first, so a second call does not add the contacts twice.
        AppConstants.CONTACTS.clear()
        // blockingGet holds the calling thread until the contacts are loaded, and rethrows any
        // load error.
        AppConstants.CONTACTS.addAll(ContactsRepository(context).fetchContacts().blockingGet())
    }
}
