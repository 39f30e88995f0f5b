/*
 * Runs the periodic lock each time its alarm fires. onReceive holds a partial wake lock. When
 * periodic locking is on and no emergency is active, it locks if today is an enabled weekday;
 * otherwise it only re-arms the next alarm. lockDevice stores the release time with an exact
 * FinalUnlockedBroadcast alarm, marks the lock as in progress, starts the timer service, re-arms
 * the periodic alarm and locks through the device admin. onReceive sets the alarmManager field
 * before calling either scheduling method, and both methods depend on it.
 */
package zalteria.dass.lockmeout.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import zalteria.dass.lockmeout.admin.KMOAdmin;
import unnamed.CallingPermissionHelper;
import unnamed.AppUtils;
import unnamed.AppConstants;
import app.renritor.util.PrefManager;
import app.renritor.util.LockHelper;
import logging.AppLogger;
import zalteria.dass.receivers.PhoneUnlockedReceiver;
import zalteria.dass.lockmeout.presentation.receivers.BootReceiver;
import zalteria.dass.reminder.FinalUnlockedBroadcast;
import zalteria.dass.lockmeout.services.notification.TimerNotificationService;

public class PeriodicLocker extends BroadcastReceiver {
    private AlarmManager alarmManager;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            this.wakeLock = powerManager != null ? powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PeriodicLocker.class.getSimpleName()) : null;
            // The 45 second timeout lets the wake lock lapse even if the release at the end is
            // never reached.
            if (wakeLock !=null) this.wakeLock.acquire(45000L);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // While an emergency call screen has the emergency flag set, this alarm neither locks nor
        // re-arms itself.
        if (PrefManager.hasFlag(context, AppConstants.PERIODIC_LOCK_ENABLED) && !PrefManager.isEmergency(context)) {
            AppLogger.INSTANCE.logToFile(PeriodicLocker.class.getSimpleName(), "Received intent for Periodic Lock Service :: reached here at time :: " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()),
                    "PeriodicLocker.txt");
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (isDayEnabled(context, Calendar.getInstance().get(Calendar.DAY_OF_WEEK))) lockDevice(context);
            else scheduleNextDay(context);
        }
        if (wakeLock != null) wakeLock.release();
    }

    // ENSURE DAY IS ENABLED FOR LOCKING
    private boolean isDayEnabled(Context context, int day) {
        // The array runs Sunday to Saturday to match DAY_OF_WEEK values 1 to 7, so Wednesday is 4
        // and index 3 gives WEDNESDAY_LOCK.
        return PrefManager.hasFlag(context, new String[]{AppConstants.SUNDAY_LOCK, AppConstants.MONDAY_LOCK, AppConstants.TUESDAY_LOCK, AppConstants.WEDNESDAY_LOCK, AppConstants.THURSDAY_LOCK, AppConstants.FRIDAY_LOCK, AppConstants.SATURDAY_LOCK}[day - 1]);
    }

    private void lockDevice(Context context) {
        //lock start time
        long lockStartMillis = PrefManager.getLong(context, AppConstants.PERIODIC_START_TIME);
        long lockDuration = PrefManager.getLong(context, AppConstants.LOCK_DURATION);
        // Stores the release time and arms its alarm before the lock is marked as in progress or
        // the screen is locked.
        scheduleRelease(context, lockStartMillis, lockDuration);
        //set this so that we know lock is in progress and pause timer
        PrefManager.putBoolean(context, AppConstants.ALARM_STATUS, true);
        // Clears any leftover emergency flag so that onReceive does not skip the next alarm.
        PrefManager.setEmergency(context, false);
        // enable emergency calling when the user allowed it
        if (PrefManager.isCallingEnabled(context)) new CallingPermissionHelper().enableCalling(context);
        //setting timer notif and other updates.
        Intent timerService = new Intent(context, TimerNotificationService.class);
        ContextCompat.startForegroundService(context, timerService);
        // Re-armed before locking, so the next run is scheduled even when device admin is
        // inactive.
        scheduleNextDay(context);
        ComponentName componentName;
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        componentName = new ComponentName(context, KMOAdmin.class);
        // lockNow needs KMOAdmin to be an active admin. Otherwise only a toast is shown, yet the
        // count below still increases.
        if (devicePolicyManager != null && devicePolicyManager.isAdminActive(componentName)) {
            devicePolicyManager.lockNow();
        } else {
            Toast.makeText(context, "Something went wrong !!\nContact support@mail.example", Toast.LENGTH_LONG).show();
        }
        AppUtils.incrementLockedCount(context);
    }


    private void scheduleRelease(Context context, long lockStartMillis, long lockDuration) {
        // Example: a start of 22:00 plus 28,800,000 ms (8 hours) gives a release at 06:00 the next
        // day.
        long releaseTime = lockStartMillis + lockDuration;
        PrefManager.putLong(context, AppConstants.DEVICE_LOCK_RELEASE_TIME, releaseTime);
        AppLogger.INSTANCE.logToFile(PeriodicLocker.class.getSimpleName(), "Periodic Lock Start Time : " + LockHelper.INSTANCE.formatTime(lockStartMillis) + " : Release Time is : " + LockHelper.INSTANCE.formatTime(releaseTime) +
                " At time : " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "PeriodicLocker.txt");
        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, BootReceiver.class), context, true);
        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, PhoneUnlockedReceiver.class), context, true);

        Intent intent = new Intent(context, FinalUnlockedBroadcast.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so a
        // new release alarm replaces an earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Fires one second after the release time.
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, releaseTime + 1000L, pendingIntent);
        } else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, releaseTime + 1000L, pendingIntent);
        }
    }

    private void scheduleNextDay(Context context) {

        // The start time is read only after applySchedule has run with the stored from and to
        // strings.
        AppUtils.applySchedule(context, PrefManager.getString(context, AppConstants.SCHEDULE_FROM), PrefManager.getString(context, AppConstants.SCHEDULE_TO));
        // The fixed request code 845374 and this action name the single repeating alarm. Its
        // target is this receiver, so each run leads back into onReceive.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 845374, new Intent("ACTION_REPEATING_ALARM_RECEIVER",
                null, context, PeriodicLocker.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long nextAlarmTime = PrefManager.getLong(context, AppConstants.PERIODIC_START_TIME);
        // Cancelling first drops any pending instance of this alarm before it is set again.
        alarmManager.cancel(pendingIntent);
        AppLogger.INSTANCE.logToFile(PeriodicLocker.class.getSimpleName(), "pushing lock for next day  At time : " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "PeriodicLocker.txt");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAlarmTime, pendingIntent);
        } else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pendingIntent);
        }

    }
}
