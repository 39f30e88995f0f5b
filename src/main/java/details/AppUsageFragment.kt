package details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.schedule.detail.ScheduleCalculator
import dateutil.TimeConverter
import filters.DateFilterType
import shared.SharedViewModel
import java.time.LocalDate
import zalteria.dass.lockmeout.R

/** The app-details screen's usage page: the app's stored usage day by day in the date range. */
class AppUsageFragment : Fragment(R.layout.fragment_app_usage) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shared = ViewModelProvider(requireActivity())[SharedViewModel::class.java]
        val viewModel = ViewModelProvider(requireActivity())[AppDetailsViewModel::class.java]
        val usageText = view.findViewById<TextView>(R.id.usage_text)
        val calculator = ScheduleCalculator()
        // Registered before loading, so the list shows whenever it arrives; an empty list shows
        // the no-usage text.
        viewModel.sessions.observe(viewLifecycleOwner) { days ->
            usageText.text = if (days.isEmpty()) getString(R.string.no_usage) else days.joinToString("\n") {
                // dayId is an epoch day; its start is formatted as the date heading.
                val date = TimeConverter.formatDate(LocalDate.ofEpochDay(it.dayId).atStartOfDay())
                getString(R.string.usage_of_day, date, calculator.formatDuration(it.usageMillis), it.sessions.size)
            }
        }
        // A same-day filter covers the start date alone; its end date is not read.
        val startDate = shared.startDate!!
        // Outside the same-day filter the end date must be set, or !! throws; the start date
        // likewise.
        val endDate = if (shared.filterType == DateFilterType.FOR_SAME_DAY) startDate else shared.endDate!!
        viewModel.loadSessions(shared.packageName.orEmpty(), startDate, endDate)
    }
}
