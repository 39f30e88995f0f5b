/*
 * Builds and posts the app's two notifications, an ongoing lock notification and a dismissable
 * unlocked notification, together with the channels they post to, and scales text size by screen
 * height. createLockNotification goes through createCallNotificationBuilder, which picks a
 * tap-to-call builder or a plain app builder from PrefManager.isCallingEnabled. Both of those
 * builders go through createLockNotificationBuilder and createLockBaseBuilder. The unlocked path
 * has its own base builder, channel and notification id. On Android O and later, each post first
 * registers its channel, because a notification there needs an existing channel.
 */
package app.renritor.util

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.callingaction.EmergencyCallActivity

object UIUtils {
    private val TAG = UIUtils::class.java.simpleName

    /**
     * A silent builder gets setSound(null). Otherwise the default notification sound from
     * getAppSoundUri is attached.
     */
    private fun createLockNotificationBuilder(
        context: Context,
        @DrawableRes icon: Int,
        silent: Boolean
    ): NotificationCompat.Builder {
        return if (silent) {
            createLockBaseBuilder(context, icon).setSound(null)
        } else {
            val soundUri = getAppSoundUri(context)
            // When getAppSoundUri returns null, the elvis branch returns a plain base builder with
            // no sound call at all.
            soundUri?.let {
                createLockBaseBuilder(
                    context,
                    icon
                ).setSound(it)
            } ?: createLockBaseBuilder(
                context,
                icon
            )
        }
    }


    /**
     * Picks the lock notification's form from the calling preference. When calling is enabled,
     * text is the title and a tap opens the emergency call screen. Otherwise the app name is the
     * title and text is the body. Both forms use the system lock icon.
     */
    private fun createCallNotificationBuilder(
        context: Context,
        text: String,
        silent: Boolean
    ): NotificationCompat.Builder {
        return if (PrefManager.isCallingEnabled(context)) {
            createCallBuilder(
                context,
                android.R.drawable.ic_lock_idle_lock,
                text,
                silent
            )
        } else {
            createAppBuilder(
                context,
                android.R.drawable.ic_lock_idle_lock,
                text,
                silent
            )
        }
    }

    private fun createUnlockedBaseBuilder(
        context: Context,
        @DrawableRes icon: Int
    ): NotificationCompat.Builder {
        // The builder is bound to the application context, while strings and color come from the
        // given context. Its channel id must match the one createUnlockedChannel registers.
        return NotificationCompat.Builder(
            LockApplication.applicationContext(),
            context.getString(R.string.unlocked_notification_channel_id)
        ).setSmallIcon(icon)
            .setOngoing(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOnlyAlertOnce(true)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.device_unlocked_label))
            .setColor(ContextCompat.getColor(context, R.color.PrimaryColor))
    }

    /**
     * Applies the same sound rule as createLockNotificationBuilder, here to the unlocked base
     * builder with the system lock icon.
     */
    private fun createUnlockedNotificationBuilder(
        context: Context,
        silent: Boolean
    ): NotificationCompat.Builder {
        return if (silent) {
            createUnlockedBaseBuilder(
                context,
                android.R.drawable.ic_lock_idle_lock
            ).setSound(null)
        } else {
            val soundUri = getAppSoundUri(context)
            soundUri?.let {
                createUnlockedBaseBuilder(
                    context,
                    android.R.drawable.ic_lock_idle_lock
                ).setSound(it)
            } ?: createUnlockedBaseBuilder(
                context,
                android.R.drawable.ic_lock_idle_lock
            )
        }
    }


    /**
     * Shared base of both lock variants. It is ongoing, so it cannot be swiped away, and high
     * priority. It posts on the lock channel id that createLockChannel registers.
     */
    private fun createLockBaseBuilder(
        context: Context,
        @DrawableRes icon: Int
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            LockApplication.applicationContext(),
            context.getString(R.string.lock_notification_channel_id)
        ).setSmallIcon(icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
    }

    /**
     * Shrinks text to 70% when the screen's real height is at most 2160 pixels. For example, a
     * height of 1920 turns 20f into 14f, while a height of 2400 keeps 20f.
     */
    fun Activity.scaleForScreen(textSize: Float) : Float {
        val screenSize = getScreenSize(this)
        val resolutionHeight = screenSize.second


        // The range starts at 0, so a size that reads back as 0x0 also takes the smaller scale.
        return if(resolutionHeight in 0..2160) textSize * 0.7f else textSize
    }

    /**
     * Returns the real display size in pixels as (width, height), including system bars. On API
     * 30+ it reads the Activity's display, and on older versions the deprecated default display.
     */
    private fun getScreenSize(activity: Activity): Pair<Int, Int> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = activity.display
            val displaySize = Point()
            // If the activity has no display, getRealSize is skipped and the Point stays at (0,
            // 0).
            display?.getRealSize(displaySize)
            Pair(displaySize.x, displaySize.y)
        } else {
            val displaySize = Point()
            val display = activity.windowManager.defaultDisplay
            @Suppress("DEPRECATION")
            display.getRealSize(displaySize)
            Pair(displaySize.x, displaySize.y)
        }
    }

    private fun createCallBuilder(
        context: Context,
        icon: Int,
        text: String,
        silent: Boolean
    ): NotificationCompat.Builder {
        val callIntent = Intent(
            LockApplication.applicationContext(),
            EmergencyCallActivity::class.java
        )
        // Request code 0 with FLAG_UPDATE_CURRENT means each repost reuses the matching
        // PendingIntent instead of adding another one. FLAG_IMMUTABLE keeps its intent from being
        // filled in by the app that fires it.
        val pendingIntent =
            PendingIntent.getActivity(
                context, 0,
                callIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // In the call variant, the caller's text is the title, the fixed call label is the body,
        // and a tap starts the call screen.
        return createLockNotificationBuilder(context, icon, silent).setContentTitle(text)
            .setContentText(context.getString(R.string.call))
        .setContentIntent(pendingIntent)


    }

    private fun createAppBuilder(
        context: Context,
        icon: Int,
        text: String,
        silent: Boolean
    ): NotificationCompat.Builder {

        // The app variant has no tap action. The app name is the title, the text is the body, and
        // the primary color is applied.
        return createLockNotificationBuilder(context, icon, silent).setContentTitle(
            context.getString(
                R.string.app_name
            )
        )
            .setContentText(text)
            .setColor(
                ContextCompat.getColor(
                    context,
                    R.color.PrimaryColor
                )
            )

    }

    fun getTag(): String {
        return TAG
    }

    /**
     * Builds the lock notification, registers its channel, posts it and returns it.
     * createForegroundNotification returns this same notification to its callers.
     */
    fun createLockNotification(
        context: Context,
        notificationContent: String,
        silent: Boolean
    ): Notification {
        val notification = this.createCallNotificationBuilder(
            context, notificationContent,
            silent
        ).build()
        // FLAG_NO_CLEAR keeps a "clear all" from removing the notification, on top of the ongoing
        // flag set by the base builder.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        val notificationManager =
            NotificationManagerCompat.from(context.applicationContext)
        // On Android O and later the channel must exist before notify. Creating it again on every
        // call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createLockChannel(context, silent))
        }

        // Cancels the earlier notification under the same id before posting again. Any exception
        // is swallowed so that the post still happens.
        try {
            notificationManager.cancel(1021)
        } catch (e: Exception) {
            // A failed cancel does not prevent posting the new notification
        }
        notificationManager.notify(
            1021, notification
        )
        logDefault("Notified notification update")
        return notification
    }

    /**
     * Posts the unlocked notification under id 1022, so it does not replace the lock notification
     * posted under 1021. A repeated call replaces the earlier unlocked one.
     */
    fun showUnlockedNotification(mContext: Context, silent: Boolean) {
        val notification = this.createUnlockedNotificationBuilder(
            mContext,
            silent
        ).build()

        val notificationManager =
            NotificationManagerCompat.from(LockApplication.applicationContext())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                createUnlockedChannel(
                    mContext,
                    silent
                )
            )
        }
        notificationManager.notify(
            1022,
            notification
        )
    }

    /**
     * Creates the lock channel at high importance with red lights. The silent flag only switches
     * vibration off; the channel sound is always set from getAppSoundUri, and a null URI means no
     * sound.
     */
    fun createLockChannel(mContext: Context, silent: Boolean): NotificationChannel {
        logDefault("Creating notification channel")
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(
            mContext.getString(R.string.lock_notification_channel_id),
            mContext.getString(R.string.lock_notification_channel_name),
            importance
        )
        val att = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        val uri = getAppSoundUri(mContext)
        mChannel.enableLights(true)
        mChannel.enableVibration(
            if (silent) false else true
        )
        mChannel.lightColor = Color.RED
        mChannel.setSound(uri, att)
        return mChannel
    }

    /**
     * Mirrors createLockChannel for the unlocked channel. Its id must match the one
     * createUnlockedBaseBuilder posts to.
     */
    fun createUnlockedChannel(mContext: Context, silent: Boolean): NotificationChannel {
        logDefault("Creating notification channel")
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(
            mContext.getString(R.string.unlocked_notification_channel_id),
            mContext.getString(R.string.unlocked_notification_channel_name),
            importance
        )
        val att = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        val uri = getAppSoundUri(mContext)
        mChannel.enableLights(true)
        mChannel.enableVibration(
            if (silent) false else true
        )
        mChannel.lightColor = Color.RED
        mChannel.setSound(uri, att)
        return mChannel
    }

    // The same helpers under the names the settings, workers and base fragment use
    // (NotificationChannels is this object).

    /** The unlocked-alerts channel, silent while alerts are disabled. */
    fun createAlertsChannel(context: Context, alertsDisabled: Boolean): NotificationChannel =
        createUnlockedChannel(context, alertsDisabled)

    /**
     * Registers the unlocked channel again with the current alerts setting. Below Android O it
     * does nothing.
     */
    fun updateAlertsChannel(context: Context, alertsDisabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).createNotificationChannel(createAlertsChannel(context, alertsDisabled))
        }
    }

    fun createForegroundNotification(context: Context, content: String, silent: Boolean): Notification =
        createLockNotification(context, content, silent)

    /**
     * A plain entry point to the scaleForScreen member extension, for callers that do not have
     * UIUtils in scope.
     */
    fun scaledSize(activity: Activity, textSize: Float): Float = activity.scaleForScreen(textSize)
}

typealias NotificationChannels = UIUtils

/** The sound of the app's notifications: the phone's default notification sound. */
fun getAppSoundUri(context: Context): Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
