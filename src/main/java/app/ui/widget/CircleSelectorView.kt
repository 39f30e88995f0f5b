/*
 * Custom view that draws a circle centred in its bounds. When hasUserSelected is false it draws a
 * filled white circle; when true it draws a small filled dot in the primary colour inside an
 * outlined ring of the same radius. onMeasure fixes the size, and onDraw rebuilds the stroke paint
 * on every pass before it picks a branch.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import logging.Logger
import zalteria.dass.lockmeout.R

/**
 * view which draws a plain circle, or, when selected,
 * a small filled dot surrounded by an outlined circle
 */
class CircleSelectorView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val tag = this::class.java.simpleName


    private val paint = Paint()
    private lateinit var strokePaint: Paint
    /**
     * The dp2_h dimension in pixels. The view is 4 × radius square, so for a radius of 6px it
     * measures 24px and the 12px circle fills half its width.
     */
    private val radius: Float = resources.getDimensionPixelSize(R.dimen.dp2_h).toFloat()
    /**
     * Setting this does not call invalidate, so the new state shows only after a redraw is
     * requested.
     */
    var hasUserSelected: Boolean = false
    private val colorNormal: Int by lazy {
        ContextCompat.getColor(context, R.color.white)
    }

    private val colorSelected: Int by lazy {
        ContextCompat.getColor(context, R.color.color_primary)
    }

    private fun drawNormal(canvas: Canvas) {
        paint.color = colorNormal
        val cx = width / 2f
        val cy = height / 2f
        Logger.tag(tag).debug("width : $width height $height cx $cx cy $cy radius is $radius")
        canvas.drawCircle(cx, cy, radius, paint)
    }

    private fun drawSelected(canvas: Canvas) {
        paint.color = colorSelected
        val cx = width / 2f
        val cy = height / 2f
        Logger.tag(tag).debug("width : $width height $height cx $cx cy $cy radius is $radius")
        // The inner dot's radius is the dp1 dimension, looked up again on every draw.
        canvas.drawCircle(cx, cy, resources.getDimensionPixelSize(R.dimen.dp1).toFloat(), paint)
        canvas.drawCircle(cx, cy, radius, strokePaint)
    }

    private fun initStrokePaint() {
        strokePaint = Paint().apply {
            color = colorSelected
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Must run before drawSelected, which reads the lateinit strokePaint and would throw if it
        // had never been set.
        initStrokePaint()
        if (hasUserSelected) drawSelected(canvas) else drawNormal(canvas)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both measure specs are ignored, so the parent's constraints never change the size.
        setMeasuredDimension((radius * 4).toInt(), (radius * 4).toInt())
    }

}
