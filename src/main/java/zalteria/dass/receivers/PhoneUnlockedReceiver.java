/*
 * Handles each user-present broadcast from the timer services' registrations and the direct
 * broadcast BootReceiver sends. If no lock is active or its release time has passed, it clears
 * ALARM_STATUS and opens DeviceUnlockedActivity. Otherwise it shows the minutes left unless
 * LOCK_PAUSED is set. After 500 ms it sends the user home and locks the screen again, checking
 * LOCK_PAUSED once more at that moment.
 */
package zalteria.dass.receivers;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import static unnamed.AppConstants.*;
import logging.AppLogger;
import app.renritor.util.PrefManager;

import zalteria.dass.lockmeout.R;
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity;

public class PhoneUnlockedReceiver extends BroadcastReceiver {

    DevicePolicyManager devicePolicyManager;

    /**
     * Created in the constructor, so the delayed relock runs on the looper of the thread that
     * built the receiver.
     */
    Handler handler;

    public PhoneUnlockedReceiver() {
        this.handler = new Handler();
    }

    /**
     * Truncates to whole minutes without sign. For example, 90,000 ms gives 1, and the toast adds
     * 1 to show 2.
     */
    private Long minutesFromMillis(Long millis) {
        return Math.abs((millis / 1000) / 60);
    }

    void showToast(Context context, String str) {

        // A receiver's context has no window for a dialog: the message shows as a toast.
        Log.d("Unlocked Receiver", "Showing alert dialog: " + str);
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        Long deviceLockReleaseTimeInMillis = PrefManager.getLong(context, DEVICE_LOCK_RELEASE_TIME);

        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        AppLogger.INSTANCE.logToFile("UnlockedReceiver", "Tried unlocking when DeviceLockReleaseTimeInMillis was : " + deviceLockReleaseTimeInMillis +
                "\nALARM_STATUS was :" + PrefManager.hasFlag(context, ALARM_STATUS) +
                " At time :" +
                System.currentTimeMillis(), "UnlockedReceiver.txt");


        // Either condition ends the lock: ALARM_STATUS cleared, or a release time at or before
        // now, where equal counts as released.
        if (!PrefManager.hasFlag(context, ALARM_STATUS) || deviceLockReleaseTimeInMillis <= System.currentTimeMillis()) {
            AppLogger.INSTANCE.logToFile("UnlockedReceiver", "Unlocking now At time :" + System.currentTimeMillis(), "UnlockedReceiver.txt");

            PrefManager.putBoolean(context, ALARM_STATUS, false);

            context.startActivity(new Intent(context, DeviceUnlockedActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {


            // LOCK_PAUSED suppresses this toast and also the relock in the runnable below.
            if (!PrefManager.hasFlag(context, LOCK_PAUSED)) {

                Long minutesLeft =
                        minutesFromMillis(deviceLockReleaseTimeInMillis - System.currentTimeMillis());

                Toast.makeText(context, context.getResources().getString(R.string.keeping_u_out) + " " +
                        (minutesLeft + 1) + " " + context.getResources().getString(R.string.more_min), Toast.LENGTH_LONG).show();

            }

            final Runnable relockRunnable = new Runnable() {
                @Override
                public void run() {

                    // Checked again when the runnable runs, so a pause set during the 500 ms delay
                    // still prevents the relock.
                    if(!PrefManager.hasFlag(context,LOCK_PAUSED))
                    {
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(homeIntent);

                        AppLogger.INSTANCE.logToFile("UnlockedReceiver", "Running At time :" +
                                System.currentTimeMillis(), "UnlockedReceiver.txt");

                        devicePolicyManager = (DevicePolicyManager) context.getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
                        // lockNow throws SecurityException when the app is not an active device
                        // admin. Any exception here is caught and shown as a toast.
                        try {
                            devicePolicyManager.lockNow();
                        } catch (Exception e) {
                            showToast(context, "Something went wrong");
                        }
                    }

                }
            };

            AppLogger.INSTANCE.logToFile("UnlockedReceiver", "2" +" At time :" +
                    System.currentTimeMillis(), "UnlockedReceiver.txt");

            // The relock runs 500 ms after this broadcast is handled, on the handler created with
            // this receiver.
            handler.postDelayed(relockRunnable, 500);
        }
    }
}
