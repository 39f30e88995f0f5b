package viewmodel

import androidx.lifecycle.MutableLiveData
import presentation.ui.baseclasses.BaseViewModel

/**
 * State of the "device unlocked" screen: the time the screen was last refreshed.
 */
class DeviceUnlockedViewModel : BaseViewModel() {
    val unlockedAt = MutableLiveData<Long>()

    fun refresh() {
        // setValue must be called on the main thread.
        unlockedAt.value = System.currentTimeMillis()
    }
}
