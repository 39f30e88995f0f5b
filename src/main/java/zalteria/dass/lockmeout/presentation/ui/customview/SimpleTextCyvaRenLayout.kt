/*
 * When the wheel focuses an item, its text grows to 1.6 times its size and turns white; when the
 * item loses focus, the text returns to normal size and turns grey_2.
 */
package zalteria.dass.lockmeout.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import zalteria.dass.lockmeout.R
import wheel.WheelLayout

class SimpleTextCyvaRenLayout(context: Context, attrs: AttributeSet?) : WheelLayout(context, attrs) {

    override fun onItemFocused(view: View?) {
        super.onItemFocused(view)
        // Does nothing when the view is null or has no wheel_menu_item_tv.
        val itemTextView = view?.findViewById<TextView>(R.id.wheel_menu_item_tv)
        itemTextView?.let {
            // The scale animates from the current value on the next frame, while the color changes
            // at once.
            itemTextView.animate()
                ?.scaleX(1.6f)
                ?.scaleY(1.6f)
            itemTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    override fun onItemUnfocused(view: View?) {
        super.onItemUnfocused(view)
        val itemTextView = view?.findViewById<TextView>(R.id.wheel_menu_item_tv)
        itemTextView?.let {
            itemTextView.animate()
                ?.scaleX(1.0f)
                ?.scaleY(1.0f)
            itemTextView.setTextColor(ContextCompat.getColor(context, R.color.grey_2))
        }
    }
}
