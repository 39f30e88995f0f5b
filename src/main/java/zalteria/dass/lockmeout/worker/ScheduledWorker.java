/*
 * Runs as a WorkManager job that logs a timestamp to a file, then checks two stored flags: if
 * periodic locking is enabled and the alarm-status flag is not set, it enables the PeriodicLocker
 * receiver component and sends it an explicit broadcast.
 */
package zalteria.dass.lockmeout.worker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppConstants;
import app.renritor.util.PrefManager;
import app.renritor.util.LockHelper;
import logging.AppLogger;
import zalteria.dass.lockmeout.services.PeriodicLocker;

public class ScheduledWorker extends Worker {

    /**
     * Kept from the constructor because doWork needs it for flag lookups, the component name and
     * sending the broadcast.
     */
    private Context context;

    public ScheduledWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @Override
    public Result doWork() {

        AppLogger.INSTANCE.logToFile("ScheduledWorker", "Worker called  At time : " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "ScheduledWorker.txt");
        boolean isLockerOn = PrefManager.hasFlag(context, AppConstants.PERIODIC_LOCK_ENABLED);
        // Only trigger the periodic locker when it is enabled and not already locked
        if (isLockerOn && !PrefManager.hasFlag(context, AppConstants.ALARM_STATUS)) {
            AppLogger.INSTANCE.logToFile("ScheduledWorker", "Calling broadcast for PeriodicLocker At time : " + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "ScheduledWorker.txt");
            // A disabled manifest receiver gets no broadcasts, so it is enabled before the intent
            // is sent.
            LockHelper.INSTANCE.setReceiverEnabled(new ComponentName(context, PeriodicLocker.class), context, true);
            Intent intent = new Intent(context, PeriodicLocker.class);
            intent.setAction("ACTION_REPEATING_ALARM_RECEIVER");
            context.sendBroadcast(intent);
        }
        // Success is returned on both branches, so skipping the broadcast never causes a
        // WorkManager retry.
        return Result.success();
    }
}
