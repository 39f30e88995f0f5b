package devicelock

import android.view.View

/** Entrance animation of a dialog card: the view fades and grows in over [duration] ms. */
object ViewAnimator {
    fun animate(view: View, duration: Long = 300L) {
        // Starting values are set first, so the card never shows at full size before the
        // animation.
        view.alpha = 0f
        view.scaleX = 0.9f
        view.scaleY = 0.9f
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).start()
    }
}
