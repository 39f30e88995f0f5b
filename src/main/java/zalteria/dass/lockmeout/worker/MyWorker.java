package zalteria.dass.lockmeout.worker;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker that only writes a debug log line when run and always reports the result from Result.success(),
 * doing no other work.
 */
public class MyWorker extends Worker {

    public MyWorker(
            Context appContext,
            WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");

        return Result.success();
    }
}
