package app.factory

import app.navigation.SingleLiveEvent
import presentation.ui.baseclasses.BaseViewModel

/**
 * The onboarding screen's two navigation events, fired by its buttons through data binding:
 * the first goes forward (or finishes), the second goes back.
 */
class EventViewModel : BaseViewModel() {
    val firstEvent = SingleLiveEvent<Void?>()
    val secondEvent = SingleLiveEvent<Void?>()

    fun fireFirstEvent() = firstEvent.clear()

    fun fireSecondEvent() = secondEvent.clear()
}
