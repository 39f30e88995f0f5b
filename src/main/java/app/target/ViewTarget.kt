/*
 * A DrawableCallback tied to a view of type T, which getView returns.
 */
package app.target

import android.view.View

interface ViewTarget<T : View> : DrawableCallback {
    fun getView(): T
}
