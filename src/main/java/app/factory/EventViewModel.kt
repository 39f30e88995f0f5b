package app.factory

import app.navigation.SingleLiveEvent
import presentation.ui.baseclasses.BaseViewModel

/**
 * The onboarding screen's two navigation events, fired by its buttons through data binding:
 * the next event goes forward (or finishes), the previous event goes back.
 */
class EventViewModel : BaseViewModel() {
    val nextEvent = SingleLiveEvent<Void?>()
    val previousEvent = SingleLiveEvent<Void?>()

    fun fireNextEvent() = nextEvent.clear()

    fun firePreviousEvent() = previousEvent.clear()
}
