package zalteria.dass.lockmeout.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import zalteria.dass.lockmeout.presentation.services.notification.StayAliveService

/** Starts the keep-alive service again; StayAliveService.start does nothing while its setting is off. */
class RestartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * Always returns success, so WorkManager never retries. Whether the service really starts is
     * decided inside StayAliveService.start.
     */
    override fun doWork(): Result {
        StayAliveService.start(applicationContext)
        return Result.success()
    }
}
