package details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldelor.data.statisticsdata.models.SessionStats
import kotlinx.coroutines.launch
import repository.StatisticsRepository
import java.time.LocalDateTime

/** The app-details screen's data: one app's stored days in a date range, for its usage page. */
class AppDetailsViewModel(private val statisticsRepository: StatisticsRepository) : ViewModel() {
    private val _sessions = MutableLiveData<List<SessionStats>>()
    val sessions: LiveData<List<SessionStats>> = _sessions

    fun loadSessions(packageName: String, startDate: LocalDateTime, endDate: LocalDateTime) {
        // Each call launches its own query, and whichever finishes last sets the list; leaving the
        // screen cancels it.
        viewModelScope.launch { _sessions.value = statisticsRepository.getSessions(packageName, startDate, endDate) }
    }
}
