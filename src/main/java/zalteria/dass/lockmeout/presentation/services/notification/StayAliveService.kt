/*
 * Keeps the app running as a foreground service with a low-importance notification (id 1023) and
 * listens for user-present and screen-on broadcasts through ScreenReceiver. start launches the
 * service only when the StayAlive flag is set, while stop always calls stopService. Each start
 * command rebuilds the notification, calls startForeground and registers the receiver, and
 * START_STICKY asks the system to recreate the service after it is killed. onDestroy clears the
 * ServiceStateManager state and unregisters the receiver.
 */
package zalteria.dass.lockmeout.presentation.services.notification

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.content.ContextCompat
import receiver.ScreenReceiver
import state.ServiceStateManager
import app.renritor.util.LockNotification
import app.renritor.util.PrefManager
import app.renritor.util.logTagged
import zalteria.dass.lockmeout.R

class StayAliveService : Service() {

    private val screenReceiver = ScreenReceiver()

    companion object {
        fun start(context: Context) {
            // Without the StayAlive flag this call does nothing, so callers cannot force the
            // service on.
            if (PrefManager.hasFlag(context, "StayAlive")) {
            val intent = Intent(context, StayAliveService::class.java)
            ContextCompat.startForegroundService(context, intent)
        }
        }

        fun stop(context: Context) {
            val intent = Intent(context, StayAliveService::class.java)
            context.stopService(intent)
        }
    }

    private fun registerScreenReceiver() {
        val screenFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
        screenFilter.addAction(Intent.ACTION_SCREEN_ON)
        registerReceiver(screenReceiver, screenFilter)
    }

    private fun startForegroundNotification() {
        logTagged("StayAlive","Started service")
        val channelId = getString(R.string.silent_notification_channel_id)
        val channelName = getString(R.string.silent_notification_channel_name)
        LockNotification(this, notificationId = 1023, channelId = channelId).apply {
            val notification = buildNotification(
                isOngoing = false,
                text = "Keep Me Out is running in background"
            )
            // Called with IMPORTANCE_LOW and the silent channel name before startForeground, which
            // posts the notification on that channel.
            getNotificationManager(NotificationManager.IMPORTANCE_LOW, channelName)
            // A service started with startForegroundService must call startForeground soon after,
            // and that happens on every onStartCommand.
            startForeground(1023, notification)
            registerScreenReceiver()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceStateManager.clearState(applicationContext)
        try {
            // Unregistering a receiver that was never registered throws, so the exception is
            // ignored.
            unregisterReceiver(screenReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? = null
}
