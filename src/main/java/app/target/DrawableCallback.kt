/*
 * Callbacks for a drawable load that has started, succeeded or failed; each drawable may be null.
 */
package app.target

import android.graphics.drawable.Drawable

interface DrawableCallback {
    fun onLoadStarted(placeholder: Drawable?)
    fun onResourceReady(resource: Drawable?)
    fun onLoadFailed(errorDrawable: Drawable?)
}
