package contacts

import model.call.CallDetails
import java.util.Comparator
import java.util.Locale

/**
 * Comparator to sort the searched contacts by their lower-cased name
 */
class SearchOrderComparator : Comparator<CallDetails> {

    override fun compare(first: CallDetails, second: CallDetails): Int {
        // Same ordering as FetchOrderComparator: null names first, then by lower-cased name.
        return compareValues(first.name?.lowercase(Locale.ROOT), second.name?.lowercase(Locale.ROOT))
    }
}
