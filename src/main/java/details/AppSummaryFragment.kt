package details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.schedule.detail.ScheduleCalculator
import shared.SharedViewModel
import zalteria.dass.lockmeout.R

/** The app-details screen's summary page: the app's total and daily average usage in the date range. */
class AppSummaryFragment : Fragment(R.layout.fragment_app_summary) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The totals are read once, as they stand when the view is made; later changes to them are
        // not shown.
        val shared = ViewModelProvider(requireActivity())[SharedViewModel::class.java]
        val calculator = ScheduleCalculator()
        view.findViewById<TextView>(R.id.total_usage_text).text =
            getString(R.string.total_usage, calculator.formatDuration(shared.totalUsageTime))
        view.findViewById<TextView>(R.id.avg_usage_text).text =
            getString(R.string.average_usage, calculator.formatDuration(shared.avgUsageTime))
    }
}
