/*
 * Posts a high-importance notification on the lock channel saying the device is unlocked, each
 * time this receiver gets a broadcast. A partial wake lock is taken before the notification work
 * and released after it, so the CPU stays awake while the notification is built and shown.
 */
package zalteria.dass.lockmeout.presentation.receivers;

import app.renritor.util.PrefManager;

import logging.AppLogger;

import app.renritor.util.LockNotification;

import android.app.NotificationManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.PowerManager;

import kotlin.jvm.internal.Intrinsics;

import zalteria.dass.lockmeout.R;

/**
 * A class that displays notifications when the device is unlocked
 */
public final class UnlockedNotificationBroadcast extends BroadcastReceiver {
    private PowerManager.WakeLock wakeLock;
    private final String logTag = "FinalUnlockedBroadcast";

    /**
     * Shows notification when device is unlocked
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        AppLogger.INSTANCE.forTag(logTag).log("Final Unlocked broadcast call received || " + logTag);

        // A new lock is created on every broadcast and stored in the field. PARTIAL_WAKE_LOCK
        // keeps only the CPU running, not the screen.
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "renritor:WakeLockUnlockedTag");
        // The 20000 ms timeout lets the system drop the lock after 20 seconds if the release at
        // the end is never reached, for example when building or showing the notification throws.
        wakeLock.acquire(20000L);

        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            bundle.getInt("PROFILE_ID", -1);
        }

        // The stored flag is passed to LockNotification as its first option, so whether alerts are
        // turned off comes from preferences at the moment of each broadcast.
        boolean isAlertDisabled = PrefManager.hasFlag(context, "ALERTS_DISABLED");
        String title = context.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.app_name)");

        String content = context.getString(R.string.device_unlocked_label);
        Intrinsics.checkNotNullExpressionValue(content, "context.getString(R.string.device_unlocked_label)");

        // The notification is ongoing, on the lock channel, so the user cannot swipe it away.
        LockNotification notificationBuilder = new LockNotification(context, isAlertDisabled, null, 1024,
                context.getString(R.string.lock_notification_channel_id));

        notificationBuilder.showNotification(notificationBuilder.buildNotification(title, content, null, true, false),
                NotificationManager.IMPORTANCE_HIGH, context.getString(R.string.lock_notification_channel_name));

        // This release runs only on the normal path. If an exception is thrown earlier, the lock
        // lasts until its timeout.
        wakeLock.release();
    }
}
