package common

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Remembers the activity that last started a lock, without keeping it alive.
 */
object ActivityTracker {
    private var activityRef: WeakReference<AppCompatActivity>? = null

    @JvmStatic
    fun setActivity(activity: AppCompatActivity) {
        // A weak reference lets a finished activity be collected; each call replaces the last one.
        activityRef = WeakReference(activity)
    }
}
