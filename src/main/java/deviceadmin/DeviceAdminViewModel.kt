/*
 * Turns toggle switches into one-shot events for the fragment. Switching on fires only
 * enableEvent. Switching off fires disableEvent and then removes admin through the repository.
 */
package deviceadmin

import presentation.ui.baseclasses.BaseViewModel
import app.navigation.SingleLiveEvent
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import zalteria.dass.lockmeout.LockApplication

class DeviceAdminViewModel : BaseViewModel() {

    /**
     * Throws NullPointerException at construction if the application returns no repository.
     */
    internal val repository = LockApplication.deviceAdminRepository()!!

    val adminListener = object : OnToggledListener {
        override fun onSwitched(view: ToggleableView, isOn: Boolean) {
            if (isOn) {
                enableEvent.call()
            } else {
                disableEvent.call()
                repository.removeAdmin()
            }
        }
    }

    internal val enableEvent = SingleLiveEvent<Void?>()
    internal val disableEvent = SingleLiveEvent<Void?>()
}
