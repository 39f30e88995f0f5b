package app.renritor.util

import android.util.Log
import app.config.CrashlyticsTree
import timber.log.Timber

/**
 * The app's logging helpers (callers in util.*, utils.* and logging.* point here), on Timber.
 * The first call plants a debug tree and [CrashlyticsTree], which reports warnings and errors.
 */
private val forest: Unit by lazy {
    if (Timber.treeCount() == 0) {
        Timber.plant(Timber.DebugTree())
        Timber.plant(CrashlyticsTree())
    }
}

fun logPriority(priority: Int, tag: String?, message: String, t: Throwable? = null) {
    forest
    Timber.tag(tag ?: "LockMeOut").log(priority, t, message)
}

fun logTagged(tag: String, message: String) = logPriority(Log.DEBUG, tag, message)

fun logFormatted(tag: String, message: String) = logPriority(Log.INFO, tag, message)

fun logDefault(message: String) = logPriority(Log.DEBUG, null, message)

fun logWarning(message: String) = logPriority(Log.WARN, null, message)

fun logWarning(tag: String, message: String) = logPriority(Log.WARN, tag, message)

fun logErrorMessage(message: String) = logPriority(Log.ERROR, null, message)

fun logException(tag: String?, e: Throwable) = logPriority(Log.ERROR, tag, e.localizedMessage ?: e.toString(), e)
