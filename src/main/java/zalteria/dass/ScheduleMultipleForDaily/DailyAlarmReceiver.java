/*
 * Runs when a daily schedule alarm fires for a profile. It reloads all stored profiles, finds the
 * active one whose id came in the broadcast's "ProfileId" extra, and starts a lock only if today's
 * weekday flag for that profile is "True". Starting a lock does several things: it writes the
 * duration, release time and lock flags to PrefManager, arms an exact alarm for
 * FinalUnlockedBroadcast at the release time, may start a timer notification service, and re-arms
 * this receiver for the stored start time. The fields are filled in by onReceive before
 * startLockSchedule reads them, and alarmManager and devicePolicyManager are set only once an
 * active profile has been found.
 */
package zalteria.dass.ScheduleMultipleForDaily;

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

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppSettings;
import unnamed.AppUtils;
import app.renritor.util.LockHelper;
import logging.AppLogger;
import unnamed.ProfileDatabase;
import app.renritor.util.PrefManager;
import unnamed.Profile;
import unnamed.CallingPermissionHelper;

import zalteria.dass.notification.TimerNotificationService;
import zalteria.dass.notification.TimerNotificationServiceWithoutCalling;
import zalteria.dass.receivers.BootReceiver;
import zalteria.dass.receivers.PhoneUnlockedReceiver;
import zalteria.dass.reminder.FinalUnlockedBroadcast;
import zalteria.dass.lockmeout.admin.KMOAdmin;

public class DailyAlarmReceiver extends BroadcastReceiver {
    /**
     * Set by the search loop in onReceive, and it gates the whole weekday check.
     */
    boolean hasActiveProfile = false;
    /**
     * Holds all stored profiles, reloaded from ProfileDatabase on each broadcast;
     * startLockSchedule checks its size.
     */
    ArrayList<Profile> profiles;
    private ProfileDatabase dbHelper;
    /**
     * After the search loop, this holds the matching profile when hasActiveProfile is true;
     * otherwise it is left on the last profile looked at.
     */
    Profile currentProfile;
    AlarmManager alarmManager;
    DevicePolicyManager devicePolicyManager;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    /**
     * Weekday flags are strings compared to this with equals, so only the exact, case-sensitive
     * text "True" counts. falseValue is not read in this class.
     */
    private final String trueValue = "True";
    private final String falseValue = "False";

    /**
     * Converts minutes to milliseconds; a negative span ends the next day. For example, 105
     * becomes 6,300,000, and -30 is taken as 1410 minutes, 84,600,000.
     */
    private Long toMillis(Long minutes) {
        // floorMod keeps the result in 0..1439 for either sign, whereas % would return -30 for
        // -30.
        return Math.floorMod(minutes, 24 * 60L) * 1000 * 60;
    }

    /**
     * Performs one lock run for the matched profile. It acts only when exactly three profiles are
     * stored; with any other count it shows a "Table Empty" toast and changes nothing. It reads
     * KEY_LOCK_START_TIME, which must already be stored, and it uses alarmManager and
     * devicePolicyManager, which onReceive sets before calling.
     */
    private void startLockSchedule(Context context, Profile currentProfile, int profileId) {
        if (profiles.size() == 3) {

            int startHour, startMinute, endHour, endMinute;
            Long lockStartTimeInMillis;
            startHour = currentProfile.getStartHour();
            startMinute = currentProfile.getStartMinute();
            endHour = currentProfile.getEndHour();
            endMinute = currentProfile.getEndMinute();

            // This is the start time in epoch millis, already stored; both the release time and
            // the next wake-up are derived from it.
            lockStartTimeInMillis = PrefManager.getLong(context, AppSettings.KEY_LOCK_START_TIME);
            // Lock length in minutes, taken from the profile's start and end. For 9:30 to 11:15
            // this is (11-9)*60 + (15-30) = 105. If the end is earlier than the start, the result
            // is negative, and toMillis wraps it past midnight.
            Long lockDurationInMinutes = Long.valueOf((((endHour - startHour) * 60) + (endMinute - startMinute)));

            // The duration is saved first and then read back, so this key holds the value later
            // passed to the timer services.
            PrefManager.putLong(context, AppSettings.KEY_LOCK_DURATION, toMillis(lockDurationInMinutes));
            Long lockDurationInMillis = PrefManager.getLong(context, AppSettings.KEY_LOCK_DURATION);
            // Release time is start plus duration; for example, a start stored for 9:30 plus
            // 6,300,000 ms gives 11:15 the same day.
            Long deviceLockReleaseTimeInMillis = (lockDurationInMillis + lockStartTimeInMillis);
            PrefManager.putLong(context, AppSettings.KEY_LOCK_RELEASE_TIME, deviceLockReleaseTimeInMillis);

            AppLogger.INSTANCE.logToFile("ScheduleForDaily", "Periodic Lock Start Time converted to Date Time Local : " + LockHelper.INSTANCE.formatTimestamp(lockStartTimeInMillis) + "DeviceLockReleaseTimeInMillis was : " + deviceLockReleaseTimeInMillis + " At time : " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "ScheduleForDaily.txt");

            // Marks a lock as running and not yet released; HelpActivity reads KEY_LOCK_ACTIVE to
            // lock its admin switch.
            PrefManager.putBoolean(context, AppSettings.KEY_LOCK_ACTIVE, true);
            PrefManager.putBoolean(context, AppSettings.KEY_LOCK_RELEASED, false);

            AppLogger.INSTANCE.logToFile("ScheduleForDaily", "Since DeviceLockReleaseTime In Millis was grater than current :: At time : " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "ScheduleForDaily.txt");

            // Passes true to LockHelper.setReceiverEnabled for the boot and unlock receivers while
            // the lock is on.
            LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, BootReceiver.class), context, true);
            LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, PhoneUnlockedReceiver.class), context, true);
            // Uses request code 0 with FLAG_UPDATE_CURRENT, so a later run builds an equal
            // PendingIntent and arming it replaces the earlier release alarm instead of adding a
            // second one.
            PendingIntent deviceLockReleaseTimePendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, FinalUnlockedBroadcast.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // From API 19, plain set may be batched or deferred, so setExact is used for the
            // release to fire on time; before 19, set is already exact. The extra 1000 ms puts the
            // release one second after the stored release time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, deviceLockReleaseTimeInMillis + 1000, deviceLockReleaseTimePendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, deviceLockReleaseTimeInMillis + 1000, deviceLockReleaseTimePendingIntent);
            }

            if (PrefManager.hasFlag(context, AppSettings.KEY_SHOW_TIMER_NOTIFICATION)) {
                Bundle serviceBundle = new Bundle();
                // The calling-capable service is chosen only when the calling flag is set and
                // LockHelper reports the permissions. In that case enableCalling runs before the
                // service starts.
                if (PrefManager.hasFlag(context, AppSettings.KEY_CALLING_ENABLED) && LockHelper.INSTANCE.hasPermissions(context)) {
                    new CallingPermissionHelper().enableCalling(context);
                    Intent serviceIntent = new Intent(context, TimerNotificationService.class);
                    Long millisFromNow = PrefManager.getLong(context, AppSettings.KEY_LOCK_DURATION);
                    // Although the key is named "minutes", the value is the duration in
                    // milliseconds read from KEY_LOCK_DURATION, for example 6,300,000 for 105
                    // minutes.
                    serviceBundle.putLong("minutes", millisFromNow);
                    serviceIntent.putExtras(serviceBundle);
                    context.startService(serviceIntent);
                } else {
                    Intent serviceIntent = new Intent(context, TimerNotificationServiceWithoutCalling.class);
                    Long millisFromNow = PrefManager.getLong(context, AppSettings.KEY_LOCK_DURATION);
                    // This passes the same millisecond value as the calling branch.
                    serviceBundle.putLong("minutes", millisFromNow);
                    serviceIntent.putExtras(serviceBundle);
                    context.startService(serviceIntent);
                }
            }
            AppUtils.applySchedule(context, PrefManager.getString(context, AppSettings.KEY_LOCK_OPTION_FIRST), PrefManager.getString(context, AppSettings.KEY_LOCK_OPTION_SECOND));


            //Now after everything is done We set another one shot alarm for the wakeup time
            Intent repeatingIntent = new Intent(context, DailyAlarmReceiver.class);
            repeatingIntent.setAction("ACTION_MULTIPLE_DAILY_REPEATING_ALARM_RECEIVER");
            repeatingIntent.putExtra("ProfileId", profileId);

            // Each profile gets its own request code, so alarms for different profiles do not
            // replace one another; for example, profile 2 gives 27173.
            int repeatingRequestCode = 7173 + profileId * 10000;
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, repeatingRequestCode, repeatingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AppLogger.INSTANCE.logToFile("ScheduleForDaily", "Pending Intent is : " + alarmPendingIntent, "ScheduleForDaily.txt");

            Long datetime = PrefManager.getLong(context, AppSettings.KEY_LOCK_START_TIME);// stored lock start time in millis
            // Cancelling the equal PendingIntent first clears any alarm still armed for this
            // profile before it is set again.
            alarmManager.cancel(alarmPendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Re-arms this receiver, with the same action and ProfileId, for the stored start
                // time.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, datetime, alarmPendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, datetime, alarmPendingIntent);
            }

            // Sends the user to the home screen before the device is locked.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startMain);
            // Passes false for this receiver to LockHelper.setReceiverEnabled once the run is set
            // up.
            LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, DailyAlarmReceiver.class), context, false);
            // lockNow is called only while KMOAdmin is an active device admin.
            if (devicePolicyManager.isAdminActive(new ComponentName(context, KMOAdmin.class))) {
                devicePolicyManager.lockNow();
            }

        } else {
            Toast.makeText(context, "Table Empty", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the lock is set up. It is taken without
        // a timeout and released at the end of onReceive.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        wakeLock.acquire();
        // Profiles are read from the database on every broadcast, so edits take effect on the next
        // alarm.
        dbHelper = new ProfileDatabase(context);
        profiles = dbHelper.getAllProfiles();
        // getInt returns 0 when the key is absent; the alarm built in startLockSchedule puts this
        // key.
        int profileId = intent.getExtras().getInt("ProfileId");
        AppLogger.INSTANCE.logToFile("ScheduleForDaily", "ProfileId = " + profileId + " At time : " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "ScheduleForDaily.txt");

        // below logic checks whether the profile with the received id is active
        for (Profile profile : profiles) {
            currentProfile = profile;
            // A profile matches only if getActive() is 1 and its id equals the received id, and
            // the first such match ends the loop.
            if (currentProfile.getActive() == 1 && currentProfile.getId() == profileId) {
                hasActiveProfile = true;
                break;
            }
        }


        // If no active profile matched, nothing is scheduled and the only remaining step is
        // releasing the wake lock.
        if (hasActiveProfile) {
            AppLogger.INSTANCE.logToFile("ScheduleForDaily", "ID : " + currentProfile.getId()
                    + " SUN : " + currentProfile.getSunday() + " MON :" + currentProfile.getMonday() + " TUE :"
                    + currentProfile.getTuesday() + " WED :" + currentProfile.getWednesday() + " THU :" + currentProfile.getThursday()
                    + " FRI :" + currentProfile.getFriday() + "Time Start :" + currentProfile.getStartHour()+":"+currentProfile.getStartMinute() +
                    "Time End :" + currentProfile.getEndHour()+":"+currentProfile.getEndMinute(), "ScheduleForDaily.txt");


            devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Toast.makeText(context, "Alarm Received ", Toast.LENGTH_SHORT).show();
            // Uses the device's current local time zone to decide today's weekday.
            Calendar localTime = Calendar.getInstance();
            int dayOfWeek = localTime.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK yields SUNDAY through SATURDAY (1 to 7), and each case reads the
            // matching day flag. So a profile whose Monday flag is "True" locks only when the
            // alarm fires on a Monday.
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    if (currentProfile.getSunday().equals(trueValue)) {
                        startLockSchedule(context, currentProfile, profileId);
                    }
                    break;
                case Calendar.MONDAY:
                    if (currentProfile.getMonday().equals(trueValue)) {
                        startLockSchedule(context, currentProfile, profileId);
                    }
                    break;
                case Calendar.TUESDAY:
                    if (currentProfile.getTuesday().equals(trueValue)) {
                        startLockSchedule(context, currentProfile, profileId);
                    }
                    break;
                case Calendar.WEDNESDAY:
                    if (currentProfile.getWednesday().equals(trueValue)) {
                        startLockSchedule(context, currentProfile, profileId);
                    }
                    break;
                case Calendar.THURSDAY:
                    if (currentProfile.getThursday().equals(trueValue)) {
                        startLockSchedule(context, currentProfile, profileId);
                    }
                    break;
                case Calendar.FRIDAY:
                    if (currentProfile.getFriday().equals(trueValue)) {
                        startLockSchedule(context, currentProfile, profileId);
                    }
                    break;
                case Calendar.SATURDAY:
                    if (currentProfile.getSaturday().equals(trueValue)) {
                        startLockSchedule(context, currentProfile, profileId);

                    }
                    break;
                // This case is not reached for the seven DAY_OF_WEEK values.
                default:
                    break;
            }
        }
        // Released on both paths, whether or not a lock was started, because the lock was acquired
        // unconditionally.
        wakeLock.release();


    }

}
