package deviceadmin

import presentation.ui.baseclasses.BaseViewModel
import app.navigation.SingleLiveEvent
import zalteria.dass.lockmeout.LockApplication

class DeviceAdminViewModel : BaseViewModel() {

    /**
     * Fails fast with an exception if the application has not created the repository yet.
     */
    internal val repository = LockApplication.deviceAdminRepository()!!

    val adminListener = object : a3.a_2 {
        // Turning on only raises an event, since the fragment must request admin; turning off
        // deactivates immediately.
        override fun a(view: b3.a_2, isOn: Boolean) {
            if (isOn) {
                enableEvent.call()
            } else {
                disableEvent.call()
                repository.deactivate()
            }
        }
    }

    internal val enableEvent = SingleLiveEvent<Void>()
    internal val disableEvent = SingleLiveEvent<Void>()
}
