/*
 * Text view that switches between a normal look (white text, unfilled background) and a selected
 * look (dark primary text, filled background). It starts in the normal look. After isSelected
 * changes, callers call refreshState to apply the matching colour and background.
 */
package app.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import zalteria.dass.lockmeout.R

class SelectableTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * These four properties are public and can be changed, but a new value shows only after the
     * next refreshState call.
     */
    var colorSelected: Int = ContextCompat.getColor(context, R.color.DarkPrimaryColor)
    var colorNormal: Int = ContextCompat.getColor(context, R.color.white)
    var drawableSelected: Drawable? = ContextCompat.getDrawable(context, R.drawable.btn_fill)
    var drawableNormal: Drawable? = ContextCompat.getDrawable(context, R.drawable.btn_unfill)

    init {
        applyDefaultStyle()
    }

    private fun applyNormalState() {
        background = drawableNormal
        setTextColor(colorNormal)
    }

    private fun applySelectedState() {
        background = drawableSelected
        setTextColor(colorSelected)
    }

    private fun applyDefaultStyle() {
        background = drawableNormal
        setTextColor(colorNormal)
        // Runs after setTextColor, so if the style sets a text colour, that colour replaces
        // colorNormal until refreshState runs.
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Inter_Bold)
    }

    /**
     * Reads the view's own isSelected flag, so setSelected must be called first.
     */
    fun refreshState() {
        if (isSelected) {
            applySelectedState()
        } else {
            applyNormalState()
        }
    }
}
