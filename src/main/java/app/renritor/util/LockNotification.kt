package app.renritor.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import zalteria.dass.lockmeout.R

/**
 * One notification of the app (push message, reboot notice, keep-alive service) on [channelId],
 * posted under [notificationId]; a tap sends [pendingIntent].
 */
class LockNotification(
    private val context: Context,
    private val silent: Boolean = false,
    private val pendingIntent: PendingIntent? = null,
    private val notificationId: Int,
    private val channelId: String
) {

    fun buildNotification(
        title: String? = null,
        message: String? = null,
        text: String? = null,
        isOngoing: Boolean = false,
        isForReboot: Boolean = false
    ): Notification {
        val content = message ?: text
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.ic_lock_idle_lock)
            .setContentTitle(title ?: context.getString(R.string.app_name))
            .setContentText(content)
            .setColor(ContextCompat.getColor(context, R.color.PrimaryColor))
            .setOngoing(isOngoing)
            .setAutoCancel(!isOngoing)
            .setOnlyAlertOnce(silent)
        pendingIntent?.let { builder.setContentIntent(it) }
        if (silent) builder.setSound(null)
        // The reboot notice can be long: it is shown in full and with high priority.
        if (isForReboot) {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(content))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        }
        return builder.build()
    }

    /** The notification manager, with this notification's channel created (Android 8 and later). */
    fun getNotificationManager(importance: Int, channelName: String): NotificationManager {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, channelName, importance))
        }
        return manager
    }

    fun showNotification(notification: Notification, importance: Int, channelName: String) {
        getNotificationManager(importance, channelName).notify(notificationId, notification)
    }
}
