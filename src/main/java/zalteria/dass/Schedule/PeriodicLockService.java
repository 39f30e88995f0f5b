/*
 * Starts a lock period when the periodic alarm fires on a day whose weekday flag is set. Starting
 * a lock stores the release time, arms a final-unlock alarm, may start a countdown notification
 * service, re-arms the periodic alarm, sends the user home and locks the screen. On other days the
 * receiver only re-arms the alarm. onReceive assigns the alarmManager field before either helper
 * runs. Both helpers read the start time, lock duration and schedule strings that PrefManager
 * already holds.
 */
package zalteria.dass.Schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import java.util.Calendar;

import static unnamed.AppConstants.*;
import unnamed.AppUtils;
import app.renritor.util.LockHelper;
import logging.AppLogger;
import app.renritor.util.PrefManager;
import unnamed.CallingPermissionHelper;

import zalteria.dass.lockmeout.admin.KMOAdmin;
import zalteria.dass.notification.TimerNotificationService;
import zalteria.dass.notification.TimerNotificationServiceWithoutCalling;
import zalteria.dass.receivers.BootReceiver;
import zalteria.dass.receivers.PhoneUnlockedReceiver;
import zalteria.dass.reminder.FinalUnlockedBroadcast;

public class PeriodicLockService extends BroadcastReceiver {
    /**
     * Assigned in onReceive before the weekday switch. startLockPeriod and scheduleRepeatingAlarm
     * both dereference it, so neither may be called before that assignment.
     */
    private AlarmManager alarmManager;
    private PowerManager powerManager;
    /**
     * Each broadcast acquires it with a 30-second timeout, so it is freed even on paths that never
     * reach release.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * The release time is the stored start time plus the stored lock duration, both in
     * milliseconds. For example, start 1,000,000 plus duration 3,600,000 gives release 4,600,000.
     * BootReceiver and PhoneUnlockedReceiver later compare that stored value against the clock.
     */
    private void startLockPeriod(Context context)
    {
        Long periodicStartTime=PrefManager.getLong(context,PERIODIC_START_TIME);

        Long deviceLockReleaseTimeInMillis = periodicStartTime + PrefManager.getLong(context,LOCK_DURATION);

        PrefManager.putLong(context,DEVICE_LOCK_RELEASE_TIME,deviceLockReleaseTimeInMillis);

        AppLogger.INSTANCE.logToFile("PeriodicService", "Periodic Lock Start Time converted to Date Time Local : " + LockHelper.INSTANCE.formatTimestamp(periodicStartTime) +
                "DeviceLockReleaseTimeInMillis was : " + deviceLockReleaseTimeInMillis + " At time : " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "PeriodicService.txt");

        // ALARM_STATUS true together with LOCK_PAUSED false is what BootReceiver and
        // PhoneUnlockedReceiver read as an active, unpaused lock.
        PrefManager.putBoolean(context,ALARM_STATUS,true);
        PrefManager.putBoolean(context, LOCK_PAUSED, false);

        AppLogger.INSTANCE.logToFile("PeriodicService", "Since DeviceLockReleaseTime In Millis was grater than current :: At time : " +
                LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "PeriodicService.txt");

        // Enabling these two components lets BootReceiver restore the lock after a restart and
        // lets unlocks during the period be handled.
        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context,BootReceiver.class),context,true);
        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context,PhoneUnlockedReceiver.class),context,true);


        /* Set alarm for final Unlocking broadcast *Must to do*/
        Intent finalUnlockIntent = new Intent(context,  FinalUnlockedBroadcast.class);
        // BootReceiver builds the same PendingIntent: same component, request code 0 and no
        // action. A later alarm set with it replaces this one instead of adding a second.
        PendingIntent unlockPendingIntent = PendingIntent.getBroadcast(context, 0,
                finalUnlockIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Fires one second after the release time, so the release instant has passed when
            // FinalUnlockedBroadcast runs. setExact is used from KitKat on because set() may be
            // deferred there.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, deviceLockReleaseTimeInMillis+1000, unlockPendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, deviceLockReleaseTimeInMillis+1000, unlockPendingIntent);
        }



        /** If user is allowed calling in emergency */
        if( PrefManager.hasFlag(context,EMERGENCY_CALLING_ENABLED) )
        {
            Intent serviceIntent;
            Bundle extras = new Bundle();

            //If  call permissions were given
            if(  PrefManager.hasFlag(context,CALL_PERMISSION_GIVEN ) && LockHelper.INSTANCE.hasPermissions(context) ){

                new CallingPermissionHelper().enableCalling(context);
                serviceIntent = new Intent(context, TimerNotificationService.class);
            }
            else{
                serviceIntent = new Intent(context, TimerNotificationServiceWithoutCalling.class);
            }

            // The "minutes" extra carries the whole lock duration in milliseconds.
            // TimerNotificationService passes it unchanged to its CountDownTimer.
            extras.putLong("minutes",PrefManager.getLong(context,LOCK_DURATION));
            serviceIntent.putExtras(extras);
            context.startService(serviceIntent);
        }


        // Re-arming here schedules the next period while this one is still running.
        scheduleRepeatingAlarm(context);

        //Send the user to the home screen
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);

        LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context,PeriodicLockService.class),context,false);

        //Lock device now
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(context, KMOAdmin.class);

        // lockNow only works while KMOAdmin is an active device admin; otherwise the user is only
        // shown a message.
        if (devicePolicyManager != null && devicePolicyManager.isAdminActive(componentName)) {
            // lockNow turns the screen off at once; DevicePolicyManager allows it only for an
            // active admin, which the check above ensures.
            devicePolicyManager.lockNow();
        } else {
            Toast.makeText(context, "Something went wrong !!\nContact support@mail.example", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes the stored from/to strings to AppUtils.applySchedule, then sets an exact wakeup alarm
     * that sends this receiver the ACTION_REPEATING_ALARM_RECEIVER action. Cancelling first clears
     * any pending alarm for the same intent and request code.
     */
    private void scheduleRepeatingAlarm(Context context)
    {
        AppUtils.applySchedule(context,PrefManager.getString(context,SCHEDULE_FROM),PrefManager.getString(context,SCHEDULE_TO));

        int requestCode = 845374;

        Intent intent = new Intent(context, PeriodicLockService.class);
        intent.setAction("ACTION_REPEATING_ALARM_RECEIVER");

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // This value is read after applySchedule has run, so any start time that call stores is
        // the one used here.
        Long timeInMillis = PrefManager.getLong(context,PERIODIC_START_TIME);

        alarmManager.cancel(pendingIntent);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }
    }

    /**
     * Takes a partial wake lock so the work can finish before the CPU sleeps. It returns early
     * when periodic locking is off, then picks lock or reschedule from today's weekday flag.
     */
    @Override
    public void onReceive(final Context context, final Intent intent)
    {


        //Keep the CPU on while handling the alarm
        try {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = (powerManager != null) ? powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "MyWakelockTag") : null;
            if (wakeLock != null) {
                wakeLock.acquire(30000);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // On this early return the wake lock is freed by its 30-second timeout rather than by
        // release.
        if(!PrefManager.hasFlag(context,PERIODIC_LOCK_ENABLED))
            return;


        AppLogger.INSTANCE.logToFile("PeriodicService", "In OnReceive PeriodicService ::reached here At time : " +
                LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "PeriodicService.txt");

        // Must be set before the switch because both branches use the field.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar myCalendar = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so DAY_OF_WEEK is the local day, from 1
        // for Sunday to 7 for Saturday.
        int weekday = myCalendar.get(Calendar.DAY_OF_WEEK);

        // Each case checks only its own day's flag. For example, on a Tuesday with TUESDAY_LOCK
        // set the lock starts; without it the alarm is only re-armed.
        switch (weekday) {
            case Calendar.SUNDAY:
                if (PrefManager.hasFlag(context, SUNDAY_LOCK))
                    startLockPeriod(context);
                else
                    scheduleRepeatingAlarm(context);
                break;
            case Calendar.MONDAY:
                if (PrefManager.hasFlag(context, MONDAY_LOCK))
                    startLockPeriod(context);
                else
                    scheduleRepeatingAlarm(context);
                break;
            case Calendar.TUESDAY:
                if (PrefManager.hasFlag(context, TUESDAY_LOCK))
                    startLockPeriod(context);
                else
                    scheduleRepeatingAlarm(context);
                break;
            case Calendar.WEDNESDAY:
                if (PrefManager.hasFlag(context, WEDNESDAY_LOCK))
                    startLockPeriod(context);
                else
                    scheduleRepeatingAlarm(context);
                break;
            case Calendar.THURSDAY:
                if (PrefManager.hasFlag(context, THURSDAY_LOCK))
                    startLockPeriod(context);
                else
                    scheduleRepeatingAlarm(context);
                break;
            case Calendar.FRIDAY:
                if (PrefManager.hasFlag(context, FRIDAY_LOCK))
                    startLockPeriod(context);
                else
                    scheduleRepeatingAlarm(context);
                break;
            case Calendar.SATURDAY:
                if (PrefManager.hasFlag(context, SATURDAY_LOCK))
                    startLockPeriod(context);
                else
                    scheduleRepeatingAlarm(context);
                break;
        }
        wakeLock.release();
    }


}
