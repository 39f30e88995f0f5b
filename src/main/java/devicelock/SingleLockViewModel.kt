/*
 * Holds the single-lock screen's bindable duration text and a one-shot warning event, and clears
 * the running lock through the repository. The fragment writes the text as pickers change and
 * observes warningEvent, which triggerWarning fires.
 */
package devicelock

import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import app.navigation.SingleLiveEvent
import kotlinx.coroutines.launch
import presentation.ui.baseclasses.BaseViewModel
import app.repository.RunningLockRepository

class SingleLockViewModel(private val runningLockRepository: RunningLockRepository) : BaseViewModel() {

    val repository get() = runningLockRepository

    private val durationText = ObservableField("")
    private val hintText = ObservableField("")

    private val lockEvent = SingleLiveEvent<Void>()

    val warningEvent = SingleLiveEvent<Void>()

    val duration get() = durationText

    /**
     * The clear runs in viewModelScope, so it is cancelled if the view model is cleared first.
     */
    fun removeLock() {
        viewModelScope.launch {
            runningLockRepository.clearRunningLock()
        }
    }

    fun setDuration(str: String) {
        durationText.set(str)
    }

    fun triggerWarning() {
        warningEvent.call()
    }


}
