/*
 * Shows an ongoing notification with the time the lock ends and keeps the service in the
 * foreground while it runs. All work starts in onCreate. buildNotification picks the call or the
 * plain variant from a preference. showForegroundNotification then creates the notification
 * channel on Android O and above, posts the notification and promotes the service. The same O-only
 * check guards registering the unlock receiver there and unregistering it in onDestroy, so the two
 * calls stay paired.
 */
package zalteria.dass.lockmeout.services.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import androidx.core.content.ContextCompat

import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R
import unnamed.AppUtils
import app.renritor.util.PrefManager as Prefs
import zalteria.dass.receivers.PhoneUnlockedReceiver
import zalteria.dass.lockmeout.ui.callingAction.EmergencyCall

class TimerNotificationService: Service() {

	/**
	 * One instance is kept so the exact object registered in registerUnlockReceiver can later be
	 * handed to unregisterReceiver.
	 */
	private val phoneUnlockedReceiver =  PhoneUnlockedReceiver()

	private fun buildNotification() : NotificationCompat.Builder {

		// This formatted time becomes the notification text. The channel description formats it a
		// second time on its own.
		val unlockTime = AppUtils.formatUnlockTime(this)

		val notificationBuilder: NotificationCompat.Builder

		// Only the calling variant sets a content intent, so tapping the plain notification opens
		// nothing.
		notificationBuilder = if(Prefs.isCallingEnabled(this)){
			createCallNotification(android.R.drawable.ic_lock_idle_lock, unlockTime)
		}
		else{
			createPlainNotification(android.R.drawable.ic_lock_idle_lock, unlockTime)
		}

		return notificationBuilder

	}

	private fun registerUnlockReceiver(){

		val intentFilter = IntentFilter(Intent.ACTION_USER_PRESENT)

		// ACTION_USER_PRESENT comes only once the keyguard is gone. When this preference is set,
		// turning the screen on also reaches the receiver.
		if (Prefs.isLockScreenDisabled(this)) {
			intentFilter.addAction(Intent.ACTION_SCREEN_ON)
		}

		this.registerReceiver(phoneUnlockedReceiver, intentFilter);
	}

	private fun showForegroundNotification(){

		val notification = buildNotification().build()


		val notificationManager =  getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		// On Android O and above, register the unlock receiver and create the notification channel
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


			// Registration happens only here, under the O check, which matches the check in
			// unregisterUnlockReceiver.
			registerUnlockReceiver()

			val importance = NotificationManager.IMPORTANCE_DEFAULT
			// This channel id must match the id given to both builders, or on O and above the
			// notification would target a channel that was never created.
			val channel = NotificationChannel(this.getString(R.string.lock_notification_channel_id),
					this.getString(R.string.lock_notification_channel_name), importance)
			channel.description = this.getResources().getString(R.string.locked_until) + " " + AppUtils.formatUnlockTime(this)
			channel.enableLights(false)
			channel.enableVibration(false)
			channel.lightColor = Color.RED
			// Sound, lights and vibration are all off at the channel level for O and above. The
			// builders also pass a null sound for older releases.
			channel.setSound(null, null);
			notificationManager.createNotificationChannel(channel)
		}

		// Keep the notification from being cleared by the user.
		notification.flags = notification.flags or Notification.FLAG_NO_CLEAR

		notificationManager.notify(AppUtils.NOTIFICATION_ID, notification)

		// The same id is used for notify and startForeground, so both refer to one notification
		// rather than posting two.
		startForeground(AppUtils.NOTIFICATION_ID, notification)
	}

	override fun onBind(intent: Intent): IBinder? {
		return null
	}

	override fun onCreate() {
		super.onCreate()

		showForegroundNotification()

	}

	private fun unregisterUnlockReceiver(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.unregisterReceiver(phoneUnlockedReceiver);
		}
	}

	override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

		// The start intent is ignored because setup happened in onCreate. START_NOT_STICKY means
		// the system does not recreate the service after killing it.
		return Service.START_NOT_STICKY
	}

	override fun onDestroy() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			unregisterUnlockReceiver()
		}

		super.onDestroy()
	}

	private fun createCallNotification(icon: Int, text: String): NotificationCompat.Builder {
		val emergencyCallIntent = Intent(LockApplication
				.applicationContext(), EmergencyCall::class.java)
		// FLAG_UPDATE_CURRENT lets a repeat call with request code 0 reuse the existing
		// PendingIntent and update its extras.
		val emergencyCallPending = PendingIntent.getActivity(this, 0, emergencyCallIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


		val builder = NotificationCompat.Builder(LockApplication
				.applicationContext(), this.getString(R.string.lock_notification_channel_id))
				.setSmallIcon(icon)
				.setContentTitle(resources.getString(R.string.locked_until) + " " + text)
				      .setOngoing(true)
			.setContentText(resources.getString(R.string.call) )
			.setColor(ContextCompat.getColor(this, R.color.PrimaryColor))
			.setContentIntent(emergencyCallPending)
			.setSound(null as Uri?);
		return builder
	}

	private fun createPlainNotification(icon: Int, text: String): NotificationCompat.Builder {

		val builder = NotificationCompat.Builder(LockApplication
				.applicationContext(), this.getString(R.string.lock_notification_channel_id))
				.setSmallIcon(icon)
				.setContentTitle(resources.getString(R.string.app_name))
				.setOngoing(true)
			.setContentText(resources.getString(R.string.locked_until) + " " + text)
			.setColor(ContextCompat.getColor(this, R.color.PrimaryColor))
			.setSound(null as Uri?);
		return builder
	}
}
