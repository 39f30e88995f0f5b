package image.target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.target.DrawableCallback
import image.request.ImageRequest
import image.request.ImageResult

/** Base of the request targets. Every hook does nothing unless it is overridden. */
internal sealed class BaseTarget {

    /**
     * Every hook has an empty body, so a target overrides only the events it needs.
     */
    open fun onStart() {}

    open suspend fun onStartRequest(request: ImageRequest?) {}

    open suspend fun onResult(result: ImageResult?) {}

    open fun onImageDrawn(drawable: Drawable?, bitmap: Bitmap?) {}

    /** Returns the [DrawableCallback] of this target, null by default. */
    open fun getSize(): DrawableCallback? {
        return null
    }
}
