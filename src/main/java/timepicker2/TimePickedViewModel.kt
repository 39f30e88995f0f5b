/*
 * Publishes a picked time as a one-shot event, on the main thread.
 */
package timepicker2

import androidx.lifecycle.ViewModel

class TimePickedViewModel : ViewModel() {

    val event = TimePickedLiveData<TimePickedEvent>()
    fun postTime(hour: Int, minute: Int) {
        event.value = TimePickedEvent(hour, minute)
    }
}
