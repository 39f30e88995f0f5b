package debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import zalteria.dass.lockmeout.R

/** The files logging.AppLogger.logToFile writes: the .txt files in the app's files folder. */
object LogFiles {
    fun list(context: Context): List<LogFile> =
        context.filesDir.listFiles { file -> file.isFile && file.name.endsWith(".txt") }.orEmpty()
            .sortedBy { it.name }.map { LogFile(it.path, it.nameWithoutExtension) }

    /** Offers every log file to a mail or share app, addressed to support. */
    fun export(activity: Activity) {
        val uris = ArrayList(list(activity).map {
            // getUriForFile throws unless a FileProvider with this authority covers the files
            // folder.
            FileProvider.getUriForFile(activity, activity.packageName + ".logs", File(it.path))
        })
        // The read-grant flag lets the chosen app open the attached URIs.
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.email_address)))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " logs")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.send_mail_label)))
    }
}
