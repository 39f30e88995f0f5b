package contacts

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import app.renritor.util.LockHelper
import app.renritor.util.logTagged
import io.reactivex.rxjava3.core.Single
import model.call.CallDetails
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Contacts repository class which returns the contacts or the other method to manage the contacts
 *
 * @param context Application Context
 */
class ContactsRepository(private val context: Context) {

    private fun isValidCursor(cursor: Cursor?): Boolean {
        if (cursor == null || cursor.isClosed) {
            return false
        }

        // An empty cursor is closed here, so callers must not read it after false.
        if (cursor.count <= 0) {
            cursor.close()
            return false
        }

        return true
    }

    /**
     * Query a given content resolver
     *
     * @param contentResolver the object to query on
     * @return Cursor (if any) by querying the resolver
     */
    private fun queryPhones(contentResolver: ContentResolver): Cursor? {
        // The selection is just the HAS_PHONE_NUMBER column, so only rows where it is non-zero
        // match.
        return contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                getProjection(),
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                null,
                null
        )
    }

    /**
     * Retrieve all the available cursor columns
     */
    private fun getProjection() = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    )

    /**
     * Fetch the contacts from the contacts database
     *
     * @return list of contacts
     */
    fun fetchContacts(): Single<List<CallDetails>> {
        val contacts = ArrayList<CallDetails>()

        var cursor: Cursor? = null
        try {
            // Without permissions an empty list is returned rather than an error.
            if(!LockHelper.hasPermissions(context)) {
                return Single.just(contacts)
            }

            cursor = queryPhones(context.contentResolver)

            if (cursor != null) {

                // Null, closed or empty results all end in an empty list.
                if (!isValidCursor(cursor) || !cursor.moveToFirst()) {
                    cursor.close()
                    return Single.just(contacts)
                }

                val currentContacts = HashMap<String, String>()
                do {
                    val phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("\\s+".toRegex(), "").replace(" ", "")
                    val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                    // Only the last name seen per number is kept, ignoring case: number 123 as
                    // Ann, Bob, Ann gives three entries, but Ann, ann gives one.
                    if (!currentContacts.containsKey(phone) || !currentContacts[phone].equals(name, true)) {
                        currentContacts[phone] = name
                        contacts.add(CallDetails(name, phone))
                    }
                } while (cursor.moveToNext())
                cursor.close()
            }
        } catch (exception: Exception) {
            // Failures are only logged; contacts read before the failure are still returned.
            logTagged(ContactsRepository::class.java.simpleName, "Exception while fetching contacts : " + exception.localizedMessage)
            cursor?.close()
        }

        return Single.just(
            if (contacts.isNotEmpty()) contacts.sortedWith(FetchOrderComparator())
            else contacts
        )
    }

    /**
     * Search for a contact from the contacts list
     *
     * @param name Name of the contact to search
     * @param contacts the contact list to search upon
     * @return a list of filtered contacts
     */
    fun searchContacts(name: String, contacts: List<Any>): Single<List<CallDetails>> {
        // A query holding anything other than ASCII letters, digits or spaces matches nothing and
        // yields an empty list.
        val pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(name)
        var filteredList: MutableList<CallDetails> = ArrayList()

        if (!matcher.find()) {
            // A ConcurrentModificationException while filtering leaves the list empty.
            try {
                // Items that are not CallDetails or have no name are dropped.
                filteredList = contacts.filter {
                    it is CallDetails && it.name?.let { contactName -> contactName.contains(name, true) } == true
                } as MutableList<CallDetails>
            }catch (exception: ConcurrentModificationException){
                exception.printStackTrace()
            }
        }

        return Single.just(
            if (filteredList.isNotEmpty()) filteredList.sortedWith(SearchOrderComparator())
            else filteredList
        )
    }
}
