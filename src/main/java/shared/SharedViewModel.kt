package shared

import androidx.lifecycle.ViewModel
import filters.DateFilterType
import java.time.LocalDateTime

/** What the app-details screen shares with its pages: the app, the date range and its usage totals. */
class SharedViewModel : ViewModel() {
    /**
     * Null until the screen sets them.
     */
    var packageName: String? = null
    var startDate: LocalDateTime? = null
    var endDate: LocalDateTime? = null
    /**
     * Totals start at 0 until set.
     */
    var totalUsageTime: Long = 0L
    var avgUsageTime: Long = 0L
    /**
     * Defaults to the single-day filter.
     */
    var filterType: DateFilterType = DateFilterType.FOR_SAME_DAY
}
