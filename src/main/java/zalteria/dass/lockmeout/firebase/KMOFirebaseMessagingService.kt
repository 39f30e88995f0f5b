/*
 * Handles Firebase Cloud Messaging callbacks for the app. A message with a notification part
 * becomes a local notification on the lock channel, and tapping it reopens MainActivity; handling
 * stops there. A message with only a data payload is logged and nothing more. Each refreshed
 * registration token is logged and also written to the Crashlytics log.
 */
package zalteria.dass.lockmeout.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.renritor.util.LockNotification
import app.renritor.util.logTagged
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity

class KMOFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private val logTag = KMOFirebaseMessagingService::class.java.simpleName
    }

    private fun showNotification(title : String?, body : String?){
        val fullScreenIntent = Intent(this, MainActivity::class.java)
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the tap intent fire once, and FLAG_IMMUTABLE keeps other apps from
        // altering it, which recent Android versions require for PendingIntents.
        val fullScreenPendingIntent = PendingIntent.getActivity(this, 1210, fullScreenIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val channelId = this.getString(R.string.lock_notification_channel_id)
        val channelDescription = this.getString(R.string.lock_notification_channel_name)
        val lockNotification = LockNotification(this, false, fullScreenPendingIntent, 1121, channelId)
        val notification = lockNotification.buildNotification(title = title, message = body)
        lockNotification.showNotification(notification, NotificationManager.IMPORTANCE_DEFAULT, channelDescription)

    }

    private fun logToCrashlytics(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logTagged(logTag, "From: ${remoteMessage.from}")

        remoteMessage.notification?.let {
            showNotification(it.title, it.body)
            logTagged(logTag, "Message Notification Body: ${it.body}")
            // This returns from onMessageReceived itself, not just the lambda, so a message
            // carrying both parts never reaches the data-payload log.
            return
        }

        if (remoteMessage.data.isNotEmpty()) {
            logTagged(logTag, "Message data payload: ${remoteMessage.data}")
        }
    }

    override fun onNewToken(token: String) {
        logTagged(logTag, "Refreshed token: $token")
        logToCrashlytics(token)
    }
}
