/*
 * Adds vertical spacing around RecyclerView rows. Each row gets the spacing above it, and only the
 * last row also gets it below, so the gap between rows is one spacing, not two. The drawing pass
 * walks the visible children to compute separator endpoints inset by the side margin.
 */
package app.schedule2

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SeparatorItemDecoration(
    private val sideMargin: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With verticalSpacing 8 and three items, rows 0 and 1 get top 8 and bottom 0, and row 2
        // gets top 8 and bottom 8.
        if (position == state.itemCount - 1) {
            outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            outRect.top = verticalSpacing
            outRect.bottom = 0
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A side margin of zero turns the drawing pass off completely.
        if (sideMargin == 0) {
            return
        }
        // Separator line coordinates are collected for every item but the last; nothing is drawn.
        val positions = mutableListOf<Float>()
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            if (parent.getChildAdapterPosition(child) < state.itemCount - 1) {
                val y = child.bottom.toFloat()
                // Each entry adds four values in x1, y1, x2, y2 order at the child's bottom edge,
                // inset from the left and right by sideMargin.
                positions.add((child.left + sideMargin).toFloat())
                positions.add(y)
                positions.add((child.right - sideMargin).toFloat())
                positions.add(y)
            }
        }
    }
}
