/*
 * Sends warning, error and assert Timber logs to Crashlytics: each call stores priority, tag and
 * message as custom keys, adds a breadcrumb line and records a non-fatal exception.
 */
package app.config

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        if (priority == Log.VERBOSE || priority == Log.INFO || priority == Log.DEBUG) {
            return
        }

        FirebaseCrashlytics.getInstance().setCustomKey("priority", priority)

        if (tag != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("tag", tag)
        }
        FirebaseCrashlytics.getInstance().setCustomKey("message", message)
        // Only ERROR gets the E/ prefix; WARN and ASSERT get I/, and a null tag prints as null.
        if (priority == Log.ERROR) {
            FirebaseCrashlytics.getInstance().log("E/$tag $message")
        } else {
            FirebaseCrashlytics.getInstance().log("I/$tag $message")
        }
        /**
         * Log an exception instead of plain message
         */
        if (t == null) {
            // Without a throwable, a new Exception wrapping the message is recorded in its place.
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        } else {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    companion object
}
