package adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import wheel.MenuSpinner
import zalteria.dass.lockmeout.R

/**
 * Text items of a wheel picker: one wheel_menu_item per label, at the given text size in pixels.
 */
class PickerAdapter(
    private val context: Context,
    private val labels: List<String>,
    private val textSizePx: Float
) : MenuSpinner.MenuAdapter() {

    override fun getCount(): Int = labels.size

    override fun getView(parent: View, position: Int): View {
        // The parent is used for layout params but the view is not attached to it; a parent that
        // is not a ViewGroup is passed as null.
        val view = LayoutInflater.from(context).inflate(R.layout.wheel_menu_item, parent as? ViewGroup, false)
        view.findViewById<TextView>(R.id.wheel_menu_item_tv).apply {
            text = labels[position]
            // COMPLEX_UNIT_PX takes textSizePx as raw pixels, with no density or font scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        }
        return view
    }

    override fun getItem(position: Int): Any = labels[position]
}
