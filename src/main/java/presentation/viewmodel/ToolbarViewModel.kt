/*
 * Holds toolbar state as observable fields for data binding and signals back and done presses as
 * single events; updateToolbar sets several of these fields in one call.
 */
package presentation.viewmodel

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.navigation.SingleLiveEvent
import zalteria.dass.lockmeout.R

class ToolbarViewModel : ViewModel() {
    val title = ObservableField<String>()
    val startIconRes = ObservableField<Int>()
    val endIconRes = ObservableField<Int>()
    /**
     * Defaults until updateToolbar passes a value: the start icon is shown, the end icon is hidden
     * and the elevation is 4.
     */
    val showStartIcon = ObservableField<Boolean>(true)
    val showEndIcon = ObservableField<Boolean>(false)
    val elevation = ObservableField<Float>(4f)
    val backEvent = SingleLiveEvent<Void?>()
    private val doneEvent = SingleLiveEvent<Void?>()
    private val clickEvent = SingleLiveEvent<Int>()

    fun notifyBack() {
        backEvent.call()
    }

    fun notifyDone() {
        doneEvent.call()
    }

    private fun setTitle(text: String){
        title.set(text)
    }

    /**
     * The title and both icons are always overwritten, so omitted icons fall back to the
     * back-arrow and done drawables, while null flags and a null elevation keep their current
     * values. For example, updateToolbar(title = "Settings") resets the icons but leaves
     * showEndIcon as it was.
     */
    fun updateToolbar(@DrawableRes startIconRes: Int = R.drawable.ic_arrow_back,
                      @DrawableRes endIconRes: Int = R.drawable.ic_baseline_done,
                      title: String,
                      showStartIcon: Boolean? = null,
                      showEndIcon: Boolean? = null,
                      elevation: Float? = null) {
        this@ToolbarViewModel.setTitle(title)
        this@ToolbarViewModel.startIconRes.set(startIconRes)
        this@ToolbarViewModel.endIconRes.set(endIconRes)

        showStartIcon?.let {
            this@ToolbarViewModel.showStartIcon.set(it)
        }

        elevation?.let {
            this@ToolbarViewModel.elevation.set(it)
        }
        showEndIcon?.let {
            this@ToolbarViewModel.showEndIcon.set(it)
        }
    }

}
