package zalteria.dass.lockmeout.presentation.ui.removelockscreendialog

import androidx.lifecycle.ViewModel
import app.navigation.SingleLiveEvent

/** Shared by [RemoveLockScreenDialog] and the screen that shows it, through the activity. */
class RemoveLockScreenViewModel : ViewModel() {
    /** Fired once the user has answered the dialog and the answer is stored. */
    val lockScreenRemovedEvent = SingleLiveEvent<Void?>()
}
