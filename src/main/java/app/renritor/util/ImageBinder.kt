/*
 * Data-binding adapters that set time text, images, string resources, text colour, alpha and
 * visibility on views, plus an ImageBinder object that exposes them as static methods. Every
 * adapter except advancedAlpha skips the update when its bound value is null, so the view keeps
 * its previous state.
 */
package app.renritor.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import zalteria.dass.lockmeout.R

@BindingAdapter("setAmPmText")
fun setAmPmText(view: TextView?, time: Long?) {
    // The text is formatted by LockTimeValidator in the device's default locale and time zone, and
    // a null view is skipped as well.
    time?.let {
        view?.text = LockTimeValidator.formatAmPm(it)
    }
}

@BindingAdapter("setTimeText")
fun setTimeText(view: TextView?, time: Long?) {
    time?.let {
        // Only hours and minutes on a 12-hour clock are shown, so 14:05 gives "02:05"; the AM/PM
        // marker comes separately from setAmPmText.
        view?.text = LockTimeValidator.formatTime12Hour(it)
    }
}

@BindingAdapter("setImageResId")
fun ImageView.setImageResourceId(resourceDrawable: Int?) {
    resourceDrawable?.let {
        setImageResource(it)
    }
}

@BindingAdapter("setTextId")
fun TextView.setTextFromResource(stringResource: Int?) {
    stringResource?.let {
        text = context.getString(it)
    }
}

@BindingAdapter("setTextColorState")
fun TextView.setTextColorByState(condition: Boolean?) {
    // True selects the primary gradient start colour and false selects white.
    condition?.let {
        setTextColor(
            ContextCompat.getColor(
                context,
                if (it) R.color.KMO_primary_gradient_start else R.color.white
            )
        )
    }
}

@BindingAdapter("advancedAlpha")
fun View.setAlphaFlag(condition: Boolean) {
    // Half alpha marks the false state while the view stays visible and keeps its space in the
    // layout.
    alpha = if (condition) 1.0f else 0.5f
}

@BindingAdapter("advancedVisibility")
fun View.setVisibilityFlag(condition: Boolean?) {
    condition?.let {
        // GONE rather than INVISIBLE means a false value also frees the view's space in the
        // layout.
        visibility = if (it) View.VISIBLE else View.GONE
    }

}

/**
 * The adapters above as static members, under the names the binding classes and screens call.
 */
object ImageBinder {
    @JvmStatic fun setAmPmText(view: TextView?, time: Long?) = app.renritor.util.setAmPmText(view, time)
    @JvmStatic fun setTimeText(view: TextView?, time: Long?) = app.renritor.util.setTimeText(view, time)
    @JvmStatic fun setImageResourceId(view: ImageView, resourceDrawable: Int?) = view.setImageResourceId(resourceDrawable)
    @JvmStatic fun setTextFromResource(view: TextView, stringResource: Int?) = view.setTextFromResource(stringResource)
    @JvmStatic fun setTextColorByState(view: TextView, condition: Boolean?) = view.setTextColorByState(condition)
    @JvmStatic fun setAlphaFlag(view: View, condition: Boolean) = view.setAlphaFlag(condition)
    @JvmStatic fun setVisibilityFlag(view: View, condition: Boolean?) = view.setVisibilityFlag(condition)
    /**
     * setVisible is a second name for the same visibility adapter.
     */
    @JvmStatic fun setVisible(view: View, condition: Boolean?) = view.setVisibilityFlag(condition)
}
