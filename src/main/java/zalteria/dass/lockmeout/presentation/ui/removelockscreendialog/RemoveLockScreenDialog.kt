package zalteria.dass.lockmeout.presentation.ui.removelockscreendialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import app.renritor.util.PrefManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import zalteria.dass.lockmeout.R

/**
 * Asks before the lock screen is disabled, as the main settings do: Apply stores it disabled,
 * Cancel keeps it; either answer is then told through the activity's [RemoveLockScreenViewModel].
 */
class RemoveLockScreenDialog : AppCompatDialogFragment() {

    /**
     * Back or an outside tap cancels the dialog without calling either button listener, so nothing
     * is stored and no event fires.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setTitle(R.string.title_remove_screen)
            .setMessage(R.string.disable_lock_screen_full_alert)
            .setNegativeButton(android.R.string.cancel) { _, _ -> store(false) }
            .setPositiveButton(R.string.label_apply) { _, _ -> store(true) }
            .create()

    /**
     * The answer is stored before the event fires, so an observer reading the preference sees the
     * new value. The ViewModel is scoped to the activity so the event reaches the screen, not this
     * fragment.
     */
    private fun store(lockScreenDisabled: Boolean) {
        PrefManager.setLockScreenDisabled(requireContext(), lockScreenDisabled)
        ViewModelProvider(requireActivity())[RemoveLockScreenViewModel::class.java].lockScreenRemovedEvent.call()
    }
}
