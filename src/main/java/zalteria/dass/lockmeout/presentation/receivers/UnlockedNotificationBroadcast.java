package zalteria.dass.lockmeout.presentation.receivers;

import settings.SettingsStore;

import logging.AppLogger;

import notifications.NotificationBuilder;
import notifications.NotificationChannelType;

import power.WakeLockManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import kotlin.jvm.internal.Intrinsics;

import zalteria.dass.lockmeout.R;

/**
 * A class that displays notifications when the device is unlocked
 */
public final class UnlockedNotificationBroadcast extends BroadcastReceiver {
    private WakeLockManager powerManager;
    private final String logTag = "FinalUnlockedBroadcast";

    /**
     * Shows notification when device is unlocked
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        AppLogger.log(AppLogger.INSTANCE, logTag, "Final Unlocked broadcast call received || " + logTag,  false, 4, null);

        // A fresh wake lock is created on every broadcast and held for at most 20000 ms (20 s) so
        // the device stays awake while the notification is posted; the release at the end normally
        // ends it sooner.
        powerManager = new WakeLockManager(context, null, 2, null);
        powerManager.acquire(20000L, "renritor:WakeLockUnlockedTag");

        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            bundle.getInt("PROFILE_ID", -1);
        }

        // Alerts are on unless the ALERTS_DISABLED setting is set, and sound is turned off only
        // when it is.
        boolean isAlertDisabled = SettingsStore.INSTANCE.getBoolean(context, "ALERTS_DISABLED");
        String title = context.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.app_name)");

        String content = context.getString(R.string.device_unlocked_label);
        Intrinsics.checkNotNullExpressionValue(content, "context.getString(R.string.device_unlocked_label)");

        // The notification is ongoing and persistent, so the user cannot swipe it away, and it is
        // shown without a timestamp.
        NotificationBuilder notificationBuilder = new NotificationBuilder.Builder(context, NotificationChannelType.LOCK)
                .setSoundEnabled(!isAlertDisabled)
                .setTitle(title)
                .setContent(content)
                .setOngoing(true)
                .setShowWhen(false)
                .setPersistent(true)
                .setPriority(1)
                .build();

        // Fixed id 1024: each unlock replaces the previous notification rather than stacking a new
        // one.
        notificationBuilder.notify(notificationBuilder.getNotification(), 1024);

        // Must stay after notify so the device cannot sleep before the notification is posted.
        powerManager.release();
    }
}
