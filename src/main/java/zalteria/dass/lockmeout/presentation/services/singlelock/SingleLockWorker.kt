/*
 * Records a single timed lock and then starts it, using the profile id and start and end times
 * read from the worker's input data. The lock row must be stored first: a null id from the
 * repository sends the profile to setFailure, and any other id goes on to startLockNow with the
 * original end time. Foreground info comes from the base class on Android 12 and later, and is
 * built here from the app name on older releases. WorkerFactory builds each worker, fetching the
 * repository and both dispatchers from its providers when the worker is created.
 */
package zalteria.dass.lockmeout.presentation.services.singlelock

import android.content.Context
import android.os.Build
import androidx.concurrent.futures.ResolvableFuture
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import app.di.WorkerProvider
import model.entity.RunningLockEntity
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import app.repository.RunningLockRepository
import app.renritor.util.logDefault
import app.renritor.util.logTagged
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.services.BaseLockWorker

class SingleLockWorker(
    private val context: Context,
    params: WorkerParameters,
    private val runningLockRepo: RunningLockRepository,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) :
    BaseLockWorker(context, params, mainDispatcher, ioDispatcher) {

    /**
     * Returns a future that is already completed on older releases, so WorkManager does not wait
     * for foreground info there.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            super.getForegroundInfoAsync()
        } else {
            val future = ResolvableFuture.create<ForegroundInfo>()
            future.set(createForegroundInfo(context.getString(R.string.app_name)))
            future
        }
    }

    override suspend fun startLockWork() {
        // Missing keys fall back to -1 for the profile and 0 for both times; with both times
        // missing the stored duration is 0.
        val profileId = inputData.getInt("PROFILE_ID", -1)
        val endTimeMillis = inputData.getLong("END_TIME_MILLIS", 0)
        val startTimeMillis = inputData.getLong("START_TIME_MILLIS", 0)

        logDefault("Single Worker called")
        // Stored as start plus duration, so the stored lock ends when the unlock work runs, also
        // when the worker runs late (a lock restored after a reboot keeps its start).
        val requiredDuration = endTimeMillis - startTimeMillis
        // The worker's own WorkManager id is stored as the work id.
        val lockData = buildLockData(startTimeMillis, requiredDuration, id.toString())
        // The repository returns a nullable id, and null is the only failure signal checked here.
        val runningLockId = runningLockRepo.insertRunningLock(lockData)

        if (runningLockId == null) {
            logTagged(tag, "Unable to create running lock data")
            setFailure(profileId)
        } else {
            // Runs only after the running-lock row exists, so the started lock always has a stored
            // record.
            startLockNow(context, endTimeMillis, profileId)
        }
    }


    /**
     * A single lock has no readable start text and no weekdays; lock type 1 marks a single lock.
     */
    private fun buildLockData(startTimeMillis: Long, duration: Long, workId: String) =
        RunningLockEntity(
            startTimeMillis = startTimeMillis,
            startTimeInHumanReadableFormat = null,
            lockDuration = duration,
            weekLockEntity = null,
            runningStatus = true,
            lockType = 1,
            workId = workId
        )


    class WorkerFactory
        (
        private val runningLockRepo: Provider<RunningLockRepository>,
        private val mainDispatcher: Provider<CoroutineDispatcher>,
        private val ioDispatcher: Provider<CoroutineDispatcher>
    ) : WorkerProvider {
        // Each call asks every provider for its value when the worker is created, not when the
        // factory is built.
        override fun createWorker(appContext: Context, workerParameters: WorkerParameters): ListenableWorker {
            return SingleLockWorker(
                appContext,
                workerParameters,
                runningLockRepo.get(),
                mainDispatcher.get(),
                ioDispatcher.get()
            )
        }
    }
}
