/*
 * Extends ViewTarget with a release call that implementers must provide.
 */
package app.target

import android.view.View

interface ClearableViewTarget<T : View> : ViewTarget<T> {
    fun release()
}
