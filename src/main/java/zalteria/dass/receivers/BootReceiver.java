/*
 * Rebuilds lock state from the PrefManager values that PeriodicLockService wrote. If periodic
 * locking is on and a start time is stored, the periodic alarm is re-armed. If ALARM_STATUS marks
 * a lock as active, REBOOT_LOCK decides whether it ends at once or continues. A continued lock
 * restarts the countdown notification, re-arms the final-unlock alarm and relocks while the
 * release time is still ahead. Otherwise only FinalUnlockedBroadcast is sent. onReceive stores the
 * context field first because scheduleLockAlarm and the alarm code read it.
 */
package zalteria.dass.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import static unnamed.AppConstants.*;
import unnamed.AppUtils;
import app.renritor.util.LockHelper;
import logging.AppLogger;
import app.renritor.util.PrefManager;
import unnamed.CallingPermissionHelper;

import zalteria.dass.Schedule.PeriodicLockService;
import zalteria.dass.lockmeout.R;
import zalteria.dass.lockmeout.admin.KMOAdmin;
import zalteria.dass.notification.TimerNotificationService;
import zalteria.dass.notification.TimerNotificationServiceWithoutCalling;
import zalteria.dass.reminder.FinalUnlockedBroadcast;
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity;

/**
 * After a reboot, re-arms the periodic lock alarm and either resumes the active lock or ends it,
 * depending on REBOOT_LOCK and whether its release time has passed.
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * scheduleLockAlarm and the final-unlock alarm code use this field, not their own parameters,
     * so it must be set before they run.
     */
    private Context context;
    /**
     * Zero means no start time is stored, and in that case the periodic alarm is not re-armed.
     */
    Long periodicStartMillis=0L;
    DevicePolicyManager devicePolicyManager;

    /**
     * Truncates to whole minutes and drops the sign. For example, 150,000 ms gives 2; the caller
     * adds 1, so the toast shows 3.
     */
    private Long minutesFromMillis(Long millis)
    {
        return  Math.abs( ( millis/1000 )/60 );
    }

    /**
     * Applies the stored schedule strings, cancels any pending alarm for this intent, then sets an
     * exact wakeup alarm at PERIODIC_START_TIME. This intent uses request code 0 and no action.
     */
    private void scheduleLockAlarm(Context context)
    {
        AppUtils.applySchedule(this.context,PrefManager.getString(this.context,SCHEDULE_FROM)
                ,PrefManager.getString(this.context,SCHEDULE_TO));

        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this.context , PeriodicLockService.class);
        // PeriodicLockService is a broadcast receiver
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);

        Long timeInMillis = PrefManager.getLong(this.context, PERIODIC_START_TIME );

        AppLogger.INSTANCE.logToFile("BootReceiver", "Inside Boot receiver setting periodic lock" + timeInMillis +
                " At time : "+ LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "BootReceiver.txt");

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {


        // Read once up front, so the comparison, the remaining-time extra and the alarm all use
        // the same release time.
        Long deviceLockReleaseTimeInMillis = PrefManager.getLong(context,DEVICE_LOCK_RELEASE_TIME);


        AppLogger.INSTANCE.logToFile("BootReceiver", "Inside Boot receiver " + deviceLockReleaseTimeInMillis +
                " At time : "+ LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "BootReceiver.txt");

        this.context=context;

        devicePolicyManager = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);


        if(PrefManager.hasFlag( context, PERIODIC_LOCK_ENABLED ))
        {

            periodicStartMillis = PrefManager.getLong(context, PERIODIC_START_TIME);

            if(periodicStartMillis!= 0)
                scheduleLockAlarm(context);
        }


        if( PrefManager.hasFlag(context,ALARM_STATUS) ) {

            // With REBOOT_LOCK off, a restart ends the lock. ALARM_STATUS is cleared first, so
            // PhoneUnlockedReceiver treats later unlocks as free. The final-unlock broadcast and
            // the unlocked screen follow.
            if (!PrefManager.hasFlag(context, REBOOT_LOCK)) {

                AppLogger.INSTANCE.logToFile("BootReceiver", "REBOOT_LOCK was not set)", "BootReceiver.txt");

                PrefManager.putBoolean(context, ALARM_STATUS, false);

                context.sendBroadcast(new Intent(context, FinalUnlockedBroadcast.class));

                context.startActivity(new Intent(context, DeviceUnlockedActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            else
            if(PrefManager.hasFlag(context,ALARM_STATUS))
            {
                //start service
                if( deviceLockReleaseTimeInMillis > System.currentTimeMillis() ) {

                    // For example, 630,000 ms left gives 10 minutes, and the toast shows 11.
                    Long minutesLeft =
                            minutesFromMillis(  deviceLockReleaseTimeInMillis - System.currentTimeMillis() );

                    Toast.makeText(context, context.getResources().getString(R.string.keeping_u_out) +" " +
                            (minutesLeft + 1)+" "+ context.getResources().getString(R.string.more_min), Toast.LENGTH_LONG).show();

                    AppLogger.INSTANCE.logToFile("BootReceiver", "unlockTimeInMillis was :" + deviceLockReleaseTimeInMillis
                            + " and minutes_left : "+ minutesLeft +
                            ":: At time : "+ LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "BootReceiver.txt");

                    /** If user is allowed calling in emergency */
                    if( PrefManager.hasFlag(context,EMERGENCY_CALLING_ENABLED) )
                    {
                        Intent serviceIntent;
                        Bundle extras = new Bundle();

                        //If  call permissions were given
                        if(  PrefManager.hasFlag(context,CALL_PERMISSION_GIVEN ) && LockHelper.INSTANCE.hasPermissions(context) ){

                            // The calling variant is used only when the stored flag and the live
                            // permission check both pass.
                            new CallingPermissionHelper().enableCalling(context);

                            AppLogger.INSTANCE.logToFile("BootReceiver", "EmergencyCallingEnabled was true with Call permissions given :: At time : "
                                    + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "BootReceiver.txt");
                            serviceIntent = new Intent(context, TimerNotificationService.class);
                        }
                        else{

                            AppLogger.INSTANCE.logToFile("BootReceiver", "Either EmergencyCallingEnabled was false or call permissins not given :: At time : " +
                                    LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "BootReceiver.txt");

                            serviceIntent = new Intent(context, TimerNotificationServiceWithoutCalling.class);
                        }

                        // Passes the remaining milliseconds rather than the full duration, so the
                        // countdown ends at the original release time instead of restarting it.
                        extras.putLong("minutes",deviceLockReleaseTimeInMillis-System.currentTimeMillis());
                        serviceIntent.putExtras(extras);
                        context.startService(serviceIntent);
                    }


                    /* Set alarm for final Unlocking broadcast *Must to do*/
                    AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);


                    Intent finalUnlockIntent = new Intent(context,  FinalUnlockedBroadcast.class);
                    PendingIntent unlockPendingIntent = PendingIntent.getBroadcast(context, 0,
                            finalUnlockIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);



                    AppLogger.INSTANCE.logToFile("BootReceiver", "setting FinalUnlockedBroadcast  at millis for lock " +
                            LockHelper.INSTANCE.formatTimestamp(  deviceLockReleaseTimeInMillis ), "BootReceiver.txt");


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // This PendingIntent matches PeriodicLockService's final-unlock one, so it
                        // replaces any alarm left from before the restart. The extra 1000 ms
                        // places it just past the release instant.
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, deviceLockReleaseTimeInMillis+1000, unlockPendingIntent);

                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, deviceLockReleaseTimeInMillis+1000, unlockPendingIntent);
                    }
                    // This explicit broadcast runs PhoneUnlockedReceiver's check as if the user
                    // had unlocked. With time left, it shows the remaining minutes and schedules a
                    // relock.
                    context.sendBroadcast(new Intent(context, PhoneUnlockedReceiver.class));

                    // Throws if the admin is not active, so it locks only while KMOAdmin is active.
                    if (devicePolicyManager.isAdminActive(new ComponentName(context, KMOAdmin.class)))
                        devicePolicyManager.lockNow();

                    // Keeps both components enabled for the remainder of the lock.
                    LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context,BootReceiver.class),context,true);
                    LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context,PhoneUnlockedReceiver.class),context,true);


                }
                else // the release time passed while the device was off: the lock ends now
                    context.sendBroadcast(new Intent(context, FinalUnlockedBroadcast.class));

            }
        }
    }

}
