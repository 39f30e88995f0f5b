package logging

import android.util.Log
import app.renritor.util.LockHelper
import app.renritor.util.PrefManager
import app.renritor.util.logPriority
import zalteria.dass.lockmeout.LockApplication
import java.io.File

/**
 * The object forms of the app's logger (Logger, AppLogger, TagLogger); all write through
 * app.renritor.util's logging helpers.
 */
object Logger {
    /**
     * args go through String.format, so a literal % in format must be written as %%.
     */
    fun log(format: String, vararg args: Any?) = logPriority(Log.DEBUG, null, String.format(format, *args))

    fun log(priority: Int, message: String) = logPriority(priority, null, message)

    fun tag(tag: String) = Tagged(tag)

    class Tagged(private val tag: String) {
        // Tagged messages log at INFO; use debug for DEBUG.
        fun log(message: String) = logPriority(Log.INFO, tag, message)

        fun debug(message: String) = logPriority(Log.DEBUG, tag, message)
    }
}

object TagLogger {
    fun withTag(tag: String) = Logger.tag(tag)
}

object AppLogger {
    fun forTag(tag: String) = Logger.tag(tag)

    /** Logs, and while logs are enabled in the settings ("LogsEnabled") appends the line to [fileName] in the app's files. */
    fun logToFile(tag: String, message: String, fileName: String) {
        Logger.tag(tag).log(message)
        val context = LockApplication.getContext()
        // The flag is read on each call, so switching logs on or off applies from the next line.
        if (PrefManager.hasFlag(context, "LogsEnabled")) {
            val time = LockHelper.formatTimestamp(System.currentTimeMillis())
            // appendText creates the file if needed and writes UTF-8; each line reads "time tag:
            // message".
            File(context.filesDir, fileName).appendText("$time $tag: $message\n")
        }
    }
}
