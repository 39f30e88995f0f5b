package toast

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import zalteria.dass.lockmeout.R

/**
 * The app's toasts (callers in app.renritor.ui, helpers, ui, utils and extensions point here),
 * plus the drawable and snackbar helpers the lock screen uses. Toasts asked for off the main
 * thread (workers, receivers' coroutines) are posted to it.
 */
object ToastUtils {

    /**
     * The default duration is the short toast.
     */
    fun showToast(message: String, context: Context?, duration: Int = Toast.LENGTH_SHORT) {
        // A null context shows nothing; the application context outlives the caller.
        val appContext = context?.applicationContext ?: return
        // Toasts are made on the main looper: called off it, the toast is posted there instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(appContext, message, duration).show() }
        }
    }

    /**
     * Same as showToast, with the duration required.
     */
    fun show(message: String, context: Context?, duration: Int) = showToast(message, context, duration)

    /**
     * Same as showToast, with the short duration.
     */
    fun showDefaultToast(message: String, context: Context?) = showToast(message, context)

    /** The toast a lock shows once the device is locked. */
    fun showToast(context: Context) = showToast(context.getString(R.string.device_locked_toast), context)

    /**
     * message is a string resource id, resolved here before the toast is shown.
     */
    fun showErrorToast(@StringRes message: Int, context: Context, duration: Int) =
        showToast(context.getString(message), context, duration)

    /** After an emergency call: the lock goes on. */
    fun Context.showStopToast() = showToast(getString(R.string.emergency_call_ended_toast), this, Toast.LENGTH_LONG)

    /**
     * theme is ignored: the one-argument getDrawable applies no theme.
     */
    @Suppress("DEPRECATION")
    fun getDrawableLegacy(@DrawableRes id: Int, resources: Resources, theme: Resources.Theme?): Drawable? =
        resources.getDrawable(id)

    /**
     * Applies theme when it is not null.
     */
    fun getDrawableCompat(@DrawableRes id: Int, resources: Resources, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(resources, id, theme)

    /** A long snackbar on [view] whose OK action calls [onAction]. */
    fun showSnackbar(message: String, view: View, onAction: (View) -> Unit): Snackbar? =
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(android.R.string.ok) { onAction(it) }
            .apply { show() }
}
