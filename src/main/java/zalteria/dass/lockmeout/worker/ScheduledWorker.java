package zalteria.dass.lockmeout.worker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import zalteria.dass.lockmeout.helper.AppUtils;
import zalteria.dass.lockmeout.helper.Prefs;
import zalteria.dass.lockmeout.services.PeriodicLocker;

/**
 * Worker that, when run, broadcasts to PeriodicLocker so the locking cycle continues from a
 * scheduled job.
 */
public class ScheduledWorker extends Worker {

    private Context context;

    public ScheduledWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @Override
    public Result doWork() {

        AppUtils.log("Worker called  At time : " + AppUtils.getCurrentTime(), context);
        // Boxed Boolean is unboxed in the check below, so a null from Prefs would throw.
        Boolean isLockerON = Prefs.isLockerOn(context);
        // Only trigger the periodic locker when it is enabled and not already locked
        if (isLockerON && !Prefs.isLocked(context)) {
            AppUtils.log("Calling broadcast for PeriodicLocker At time : " + AppUtils.getCurrentTime(), context);
            // Receiver component is enabled before the broadcast so the explicit intent can be
            // delivered to it.
            AppUtils.setComponentEnabled(new ComponentName(context, PeriodicLocker.class), context, true);
            Intent intent = new Intent(context, PeriodicLocker.class);
            // Action string must match what PeriodicLocker checks for.
            intent.setAction("ACTION_REPEATING_ALARM_RECEIVER");
            context.sendBroadcast(intent);
        }
        return Result.c();
    }
}
