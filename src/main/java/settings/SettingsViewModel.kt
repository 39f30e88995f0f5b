/*
 * Holds the settings screen's one-shot UI events and a flag for notification-channel support.
 * fireReload and fireRefresh emit SingleLiveEvents that SettingsFragment turns into the language
 * dialog and the channel settings screen.
 */
package settings

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navigation.SingleLiveEvent
import presentation.ui.baseclasses.BaseViewModel

class SettingsViewModel : BaseViewModel() {

    private var notificationChannelsSupported = MutableLiveData<Boolean>().apply {
        // Set once at construction; true from API 26 (Android 8.0), where notification channels
        // exist.
        value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    private var refreshEvent: SingleLiveEvent<Void?> = SingleLiveEvent<Void?>()
    private val reloadEvent = SingleLiveEvent<Void?>()

    /** The view model of a dialog the screen shows (the second settings screen's lock-screen dialog). */
    var dialogViewModel: ViewModel? = null

    fun fireReload() {
        // SingleLiveEvent delivers each call once, so a configuration change does not reopen the
        // dialog.
        reloadEvent.call()
    }

    fun getRefreshEvent(): SingleLiveEvent<Void?> {
        return refreshEvent
    }

    fun getReloadEvent(): SingleLiveEvent<Void?> {
        return reloadEvent
    }

    fun getNotificationChannelsSupported(): MutableLiveData<Boolean> {
        return notificationChannelsSupported
    }

    fun fireRefresh() {
        refreshEvent.call()
    }

}
