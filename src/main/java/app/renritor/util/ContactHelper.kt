package app.renritor.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import zalteria.dass.lockmeout.R

/**
 * The main menu's contact entries: the support e-mail and the Facebook page.
 */
object ContactHelper {

    /** Opens a mail app on a support mail that names the device, app and Android versions. */
    fun sendSupportEmail(activity: Activity) {
        val uriText = "mailto:" + Uri.encode(activity.getString(R.string.email_address)) +
                "?subject=" + Uri.encode(activity.getString(R.string.app_name) + " support") +
                "&body=" + Uri.encode(
            "Hi there,\n\nI am using Device: " + getDeviceName() + "\n\n" +
                    "App Version: " + VersionInfo.versionName + "\n\n" +
                    "Android Version: " + Build.VERSION.SDK_INT + "\n\nMy issue is : "
        )
        val send = Intent(Intent.ACTION_SENDTO, Uri.parse(uriText))
        try {
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.send_mail_label)))
        } catch (e: Exception) {
            logException("ContactHelper", e)
        }
    }

    /** The page in the Facebook app when it is installed, else its web address. */
    fun getFacebookPageURI(context: Context): String = try {
        context.packageManager.getPackageInfo("com.facebook.katana", 0)
        "fb://facewebmodal/f?href=" + LocaleSettings.facebookUrl
    } catch (e: PackageManager.NameNotFoundException) {
        LocaleSettings.facebookUrl
    }
}
