// Stand-in for the circular wheel-menu library the code imports as `wheel` (a renamed outside library that the
// registry doesn't serve): the adapter's item views sit on a ring; the selected item turns to the top, and a
// tap on an item selects it and tells the OnMenuSelectedListener.
package wheel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

open class MenuSpinner(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    interface OnMenuSelectedListener {
        fun onMenuSelected(parent: MenuSpinner, view: View?, position: Int)
    }

    abstract class MenuAdapter {
        abstract fun getCount(): Int

        abstract fun getView(parent: View, position: Int): View

        abstract fun getItem(position: Int): Any
    }

    var onMenuSelectedListener: OnMenuSelectedListener? = null
    var adapter: MenuAdapter? = null
        private set
    var selectedPosition = -1
        private set

    fun setAdapter(adapter: MenuAdapter?) {
        this.adapter = adapter
        removeAllViews()
        selectedPosition = -1
        adapter ?: return
        for (position in 0 until adapter.getCount()) {
            val item = adapter.getView(this, position)
            item.setOnClickListener { setSelection(position) }
            addView(item)
        }
        if (adapter.getCount() > 0) select(0)
    }

    /** Selects [position], turns it to the top and tells the listener. */
    fun setSelection(position: Int) {
        if (position !in 0 until childCount) return
        select(position)
        onMenuSelectedListener?.onMenuSelected(this, getChildAt(position), position)
    }

    private fun select(position: Int) {
        if (selectedPosition in 0 until childCount) onItemUnfocused(getChildAt(selectedPosition))
        selectedPosition = position
        onItemFocused(getChildAt(position))
        requestLayout()
    }

    open fun onItemFocused(view: View?) {}

    open fun onItemUnfocused(view: View?) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (200 * resources.displayMetrics.density).toInt()
        val width = resolveSize(size, widthMeasureSpec)
        val height = resolveSize(size, heightMeasureSpec)
        val spec = MeasureSpec.makeMeasureSpec(min(width, height) / 4, MeasureSpec.AT_MOST)
        for (i in 0 until childCount) getChildAt(i).measure(spec, spec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        if (count == 0) return
        val cx = (r - l) / 2.0
        val cy = (b - t) / 2.0
        val radius = min(cx, cy) * 0.75
        for (i in 0 until count) {
            val child = getChildAt(i)
            // The selected item sits at the top (-90 degrees); the others follow clockwise.
            val angle = Math.toRadians(-90.0 + 360.0 * (i - selectedPosition.coerceAtLeast(0)) / count)
            val x = (cx + radius * cos(angle)).toInt() - child.measuredWidth / 2
            val y = (cy + radius * sin(angle)).toInt() - child.measuredHeight / 2
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
        }
    }
}
