/*
 * Animates a view into sight as a circle growing from its centre, waiting for the next layout so
 * that its width and height are known.
 */
package devicelock

import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.hypot

fun View.circularRevealOnLayout(duration: Long = 600) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed at once so the reveal runs on the first layout only, not on every later one.
            v.removeOnLayoutChangeListener(this)
            // Integer halves: a width of 601 gives cx 300.
            val cx = v.width / 2
            val cy = v.height / 2

            val startRadius = 0f
            // Reaches the corner farthest from the centre: width 600, height 800 gives cx 300, cy
            // 400, radius 500.
            val endRadius = hypot(cx.toDouble(), cy.toDouble()).toInt().toFloat()

            ViewAnimationUtils.createCircularReveal(v, cx, cy, startRadius, endRadius).apply {
                interpolator = AccelerateDecelerateInterpolator()
                // Milliseconds; the default is 600.
                this.duration = duration
                start()
            }
        }
    })
}
