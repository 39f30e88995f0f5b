package utils

import android.os.SystemClock
import android.view.View

/** A click listener that ignores a second click within [interval] ms (a double tap starts one purchase). */
fun View.setSafeClickListener(interval: Long = 1000L, onSafeClick: (View) -> Unit) {
    // Starts at 0 so the first click goes through; the value is kept per listener.
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // A click exactly interval ms after the last one counts.
        if (now - lastClick >= interval) {
            lastClick = now
            onSafeClick(it)
        }
    }
}
