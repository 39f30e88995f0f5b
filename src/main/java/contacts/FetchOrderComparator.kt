package contacts

import model.call.CallDetails
import java.util.Comparator
import java.util.Locale

/**
 * Comparator to sort the contacts of fetched contact list by their lower-cased name
 */
class FetchOrderComparator : Comparator<CallDetails> {

    override fun compare(first: CallDetails, second: CallDetails): Int {
        // Null names sort before all others; names compare by lower case in the root locale.
        return compareValues(first.name?.lowercase(Locale.ROOT), second.name?.lowercase(Locale.ROOT))
    }
}
