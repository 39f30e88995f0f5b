package zalteria.dass.reminder;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import static unnamed.AppConstants.*;
import app.renritor.util.LockHelper;
import app.renritor.util.PrefManager;

import zalteria.dass.Schedule.PeriodicLockService;
import zalteria.dass.ScheduleMultipleForDaily.DailyAlarmReceiver;
import zalteria.dass.notification.TimerNotificationService;
import zalteria.dass.notification.TimerNotificationServiceWithoutCalling;
import zalteria.dass.receivers.BootReceiver;
import zalteria.dass.receivers.PhoneUnlockedReceiver;
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity;

/**
 * The old and middle versions' lock end, fired by the release alarm (and by BootReceiver when a restart ends the lock):
 * the reverse of the lock's start. It gives the main version's end alert, stops the lock notices, disables the receivers
 * enabled for the lock, enables the weekly and daily alarm receivers again and, if the lock was still on, ends it and
 * shows the unlocked screen.
 */
public class FinalUnlockedBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The main version's receiver is run inline by a direct onReceive call, not a new
        // broadcast, so its end alert comes before the steps below.
        new zalteria.dass.lockmeout.presentation.receivers.FinalUnlockedBroadcast().onReceive(context, intent);
        // All three notice services are stopped because any version may have started the lock;
        // stopping one that is not running has no effect.
        context.stopService(new Intent(context, TimerNotificationService.class));
        context.stopService(new Intent(context, TimerNotificationServiceWithoutCalling.class));
        context.stopService(new Intent(context, zalteria.dass.lockmeout.services.notification.TimerNotificationService.class));
        // The receivers switched on for the lock are switched off again, and the weekly and daily
        // alarm receivers are switched back on.
        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, PhoneUnlockedReceiver.class), context, false);
        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, BootReceiver.class), context, false);
        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, PeriodicLockService.class), context, true);
        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, DailyAlarmReceiver.class), context, true);
        // ALARM_STATUS marks a lock that is still on. It is cleared before the unlocked screen
        // opens, so a second delivery does not open the screen again.
        if (PrefManager.hasFlag(context, ALARM_STATUS)) {
            PrefManager.putBoolean(context, ALARM_STATUS, false);
            // NEW_TASK is needed to start an activity from a receiver's context.
            context.startActivity(new Intent(context, DeviceUnlockedActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
