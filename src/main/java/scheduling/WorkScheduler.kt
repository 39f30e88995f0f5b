/*
 * Queues the app's background workers with WorkManager: unlock, one-off lock, recurring scheduled
 * lock and usage statistics. Each method packs its inputs into Data and tags the request with the
 * worker class's simple name, plus the profile id where there is one. It then enqueues the request
 * as unique work, so repeated calls replace, keep or append instead of piling up. The same tags
 * let cancelScheduledLock and isScheduleLockRunning find every scheduled-lock request of a
 * profile. Each enqueue method returns the request's id as a string.
 */
package scheduling

import android.content.Context
import app.renritor.util.LockHelper
import app.renritor.util.logTagged
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import dateutil.TimeConverter
import java.util.concurrent.ExecutionException
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockWorker
import zalteria.dass.lockmeout.presentation.services.singlelock.SingleLockWorker
import zalteria.dass.lockmeout.workmanager.UnlockedWorker
import zalteria.dass.lockmeout.workmanager.UsageStatsForegroundWorker

object WorkScheduler {

    fun enqueueUnlocked(
        context: Context,
        endTimeMillis: Long,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        profileId: Int,
        noDelayPlease: Boolean = false
    ): String {
        // There is one unique name per profile, for example UnlockedWorker4 for profileId 4, so
        // REPLACE cancels that profile's earlier unlock request.
        val tag = UnlockedWorker::class.java.simpleName + profileId
        val data = Data.Builder()
        data.putInt("PROFILE_ID", profileId)
        // Example: endTimeMillis 90,000 ms after now gives a delay of 90,000, logged as 1.5
        // minutes.
        val millisInFuture = endTimeMillis - System.currentTimeMillis()
        val builder = OneTimeWorkRequest.Builder(UnlockedWorker::class.java).setInputData(data.build()).addTag(tag)
        val descriptionString = StringBuilder().apply {
            append("Creating Unlocked worker for profileId $profileId ")
        }
        if (noDelayPlease) {
            descriptionString.append(" with no delay")
            // Asks for expedited running; when the app has used up its expedited quota, the
            // request still runs as ordinary work.
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        } else {
            descriptionString.append(" with delay minutes of : ${millisInFuture / (60f * 1000)}")
            builder.setInitialDelay(millisInFuture, timeUnit)
        }
        val unlockedWorker = builder.build()
        WorkManager.getInstance(context).enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, unlockedWorker)
        logTagged("WorkManager", "$descriptionString and workId : ${unlockedWorker.id} and end date of : ${LockHelper.formatTimestamp(endTimeMillis)}")
        return unlockedWorker.id.toString()
    }

    fun enqueueSingleLock(
        context: Context,
        startTimeMillis: Long,
        endTimeMillis: Long,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        delayInMillis: Long = 0L,
        noDelayPlease: Boolean = true
    ): String {
        LockHelper.enableReceivers(context)
        val data = Data.Builder()
        // Profile id 0 is written for every single lock.
        data.putInt("PROFILE_ID", 0)
        data.putLong("START_TIME_MILLIS", startTimeMillis)
        data.putLong("END_TIME_MILLIS", endTimeMillis)
        // This unique name carries no profile id, so a new single lock replaces any pending or
        // running one.
        val tag = SingleLockWorker::class.java.simpleName
        val builder = OneTimeWorkRequest.Builder(SingleLockWorker::class.java).setInputData(data.build()).addTag(tag)
        val descriptionString = if (noDelayPlease) {
            // delayInMillis is read only on the delayed path; noDelayPlease defaults to true, so
            // by default the request is expedited.
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            StringBuilder("Creating single worker ").apply {
                append(" with no delay")
            }
        } else {
            builder.setInitialDelay(delayInMillis, timeUnit)
            StringBuilder().apply {
                append("Creating single worker ")
                append(" for start millis ${LockHelper.formatTimestamp(startTimeMillis)}")
                append(" and endMillis ${LockHelper.formatTimestamp(endTimeMillis)}")
            }
        }
        val singleLockWorker = builder.build()
        WorkManager.getInstance(context).enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, singleLockWorker)
        logTagged("WorkManager", "$descriptionString and with tag as $tag and workId : ${singleLockWorker.id}")
        return singleLockWorker.id.toString()
    }

    fun enqueueScheduleLock(
        context: Context,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        startTimeMillis: Long,
        profileId: Int,
        noDelayPlease: Boolean = false
    ): String {
        LockHelper.enableReceivers(context)
        val data = Data.Builder()
        data.putInt("PROFILE_ID", profileId)
        data.putLong("START_TIME_MILLIS", startTimeMillis)
        // Example: profileId 2 gives tag ScheduleLockWorker2, and with startTimeMillis 90000 the
        // unique name becomes ScheduleLockWorker290000.
        val tag = ScheduleLockWorker::class.java.simpleName + profileId
        val builder = OneTimeWorkRequest.Builder(ScheduleLockWorker::class.java).setInputData(data.build()).addTag(tag)
        val descriptionString = if (noDelayPlease) {
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            StringBuilder().apply {
                append("Creating recurring worker for profileId $profileId with no delay")
            }
        } else {
            // Example: a startTimeMillis 5 minutes ahead gives 300,000 ms, logged as 5.0; the
            // expedited path does not use startTimeMillis for timing and only passes it to the
            // worker.
            val delayInMillis = startTimeMillis - System.currentTimeMillis()
            builder.setInitialDelay(delayInMillis, timeUnit)
            StringBuilder().apply {
                append("Creating recurring worker for profileId $profileId with delay minutes of : ${delayInMillis / (60f * 1000)} for start millis ${LockHelper.formatTimestamp(startTimeMillis)}")
            }
        }

        val scheduleLockWorker = builder.build()
        // One unique work per occurrence: the running worker queues its next occurrence, and the
        // backup alarm re-enqueues the same one, without cancelling the lock in progress.
        WorkManager.getInstance(context).enqueueUniqueWork(tag + startTimeMillis, ExistingWorkPolicy.KEEP, scheduleLockWorker)
        logTagged("WorkManager", "$descriptionString and with tag as $tag and workId : ${scheduleLockWorker.id}")
        return scheduleLockWorker.id.toString()
    }

    fun cancelScheduledLock(context: Context, profileId: Int) {
        val tag = ScheduleLockWorker::class.java.simpleName + profileId
        // Every occurrence of the profile carries this tag.
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
        logTagged("WorkManager", "Cancelling scheduled recurring worker with tag as $tag")
    }

    fun isScheduleLockRunning(context: Context, profileId: Int): Boolean {
        var isRunning = false
        val tag = ScheduleLockWorker::class.java.simpleName + profileId
        val instance = WorkManager.getInstance(context)
        val statuses: ListenableFuture<List<WorkInfo>> = instance.getWorkInfosByTag(tag)
        try {
            var runningOrEnqueued = false

            // get() blocks the calling thread until WorkManager answers; on ExecutionException or
            // InterruptedException the trace is printed and false is returned.
            val workInfoList = statuses.get()
            // any running or enqueued work info decides the result
            for (workInfo in workInfoList) {
                val workInfoState = workInfo.state
                // Kept once true, so finished entries from history do not hide current work; an
                // empty list gives false.
                runningOrEnqueued = runningOrEnqueued || workInfoState == WorkInfo.State.RUNNING || workInfoState == WorkInfo.State.ENQUEUED
            }
            isRunning = runningOrEnqueued
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return isRunning
    }

    /**
     * Reads the usage statistics of the day of [date] into the statistics store at [date] (at once if it has passed);
     * a periodic run then queues the next one. Runs queue one after another.
     */
    fun enqueueUsageStats(context: Context, date: LocalDateTime, isPeriodic: Boolean): String {
        val millis = TimeConverter.toMillis(date)
        val data = Data.Builder()
            .putBoolean("IS_PERIODIC_STATS", isPeriodic)
            .putLong("START_TIME_MILLIS", millis)
            .putLong("END_TIME_MILLIS", millis)
        val tag = UsageStatsForegroundWorker::class.java.simpleName
        val worker = OneTimeWorkRequest.Builder(UsageStatsForegroundWorker::class.java).setInputData(data.build()).addTag(tag)
            .setInitialDelay((millis - System.currentTimeMillis()).coerceAtLeast(0L), TimeUnit.MILLISECONDS)
            .build()
        // APPEND_OR_REPLACE chains this request after the unfinished work under the same name; if
        // that chain has failed or been cancelled, a new chain starts instead of inheriting the
        // failure.
        WorkManager.getInstance(context).enqueueUniqueWork(tag, ExistingWorkPolicy.APPEND_OR_REPLACE, worker)
        logTagged("WorkManager", "Creating usage stats worker for ${LockHelper.formatTimestamp(millis)} and workId : ${worker.id}")
        return worker.id.toString()
    }
}
