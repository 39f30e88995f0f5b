package zalteria.dass.lockmeout.workmanager

import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.WorkerProvider
import app.renritor.util.PrefManager
import app.renritor.util.UIUtils
import app.renritor.util.logTagged
import app.repository.RunningLockRepository
import javax.inject.Provider
import zalteria.dass.lockmeout.presentation.receivers.FinalUnlockedBroadcast
import zalteria.dass.lockmeout.presentation.services.notification.TimerNotificationService
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity

/**
 * Ends a lock at its end time (WorkScheduler.enqueueUnlocked): clears the running lock, alerts the
 * user (FinalUnlockedBroadcast and the unlocked notification), stops the recurring lock's notice and shows the
 * unlocked screen.
 */
class UnlockedWorker(
    context: Context,
    params: WorkerParameters,
    private val runningLockRepo: RunningLockRepository
) : Worker(context, params) {

    override fun doWork(): Result {
        // -1 in the log means the work was queued without a PROFILE_ID.
        logTagged("UnlockedWorker", "Lock ended for profileId ${inputData.getInt("PROFILE_ID", -1)}")
        // The running lock is cleared before the notices, alerts and screen below are started.
        runningLockRepo.clearRunningLock()
        applicationContext.stopService(Intent(applicationContext, TimerNotificationService::class.java))
        applicationContext.sendBroadcast(Intent(applicationContext, FinalUnlockedBroadcast::class.java))
        UIUtils.showUnlockedNotification(applicationContext, PrefManager.hasFlag(applicationContext, "ALERTS_DISABLED"))
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
        applicationContext.startActivity(
            Intent(applicationContext, DeviceUnlockedActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // Success is returned whatever the steps above did unless one throws, so a finished lock
        // is not run again.
        return Result.success()
    }

    /**
     * The repository is taken from the provider once for each worker created.
     */
    class Factory(private val runningLockRepo: Provider<RunningLockRepository>) : WorkerProvider {
        override fun createWorker(appContext: Context, workerParameters: WorkerParameters): ListenableWorker =
            UnlockedWorker(appContext, workerParameters, runningLockRepo.get())
    }
}
