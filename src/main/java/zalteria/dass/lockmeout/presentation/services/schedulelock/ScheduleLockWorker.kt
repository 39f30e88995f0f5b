/*
 * Runs a scheduled lock for one profile as background work: the profile id comes from the work
 * input, and any stored running lock is logged and cleared first. The profile's schedule is then
 * loaded and its next occurrence scheduled. The lock is started only if the schedule is enabled,
 * due now, of an accepted duration and set for today. A new running-lock record is saved and the
 * lock runs until start plus duration; every rejection calls setFailure with the profile id. The
 * nested factory builds each worker from injected providers.
 */
package zalteria.dass.lockmeout.presentation.services.schedulelock

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di.WorkerProvider
import app.renritor.util.LockTimeValidator
import app.renritor.util.LockHelper
import app.renritor.util.logTagged
import app.melsavel.LockScheduleHelper
import app.schedule.RecurringLockScheduler
import mapper.RunningLockFactory
import kotlinx.coroutines.CoroutineDispatcher
import app.repository.RunningLockRepository
import app.repository.ScheduleLockRepository
import zalteria.dass.lockmeout.presentation.services.BaseLockWorker

/**
 * BaseLockWorker receives the context, params and both dispatchers; this class uses the two
 * repositories itself.
 */
class ScheduleLockWorker(
    private val appContext: Context,
    params: WorkerParameters,
    private val runningLockRepo: RunningLockRepository,
    private val scheduleLockRepo: ScheduleLockRepository,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseLockWorker(appContext, params, mainDispatcher, ioDispatcher) {

    /**
     * Handles the running-lock record and logging only, then passes the profile id to
     * fetchScheduleProfile, which makes the lock decision.
     */
    override suspend fun startLockWork() {
        // -1 is the fallback when the key is absent, so the check below catches a missing id; a
        // profile stored with id -1 would be rejected the same way.
        val profileId = inputData.getInt("PROFILE_ID", -1)

        if (profileId == -1) {
            logTagged(tag, "Unable to fetch profile id from extras")
            setFailure(profileId)
            return
        }

        var description = "I was here for profile $profileId"

        val runningLock = runningLockRepo.getRunningLock()

        if (runningLock != null) {
            // isValid only feeds the log text; the running lock is cleared whether or not it is
            // still in its window.
            val isValid = LockTimeValidator.isInTimeWindow(
                runningLock.startTimeMillis,
                runningLock.lockDuration
            )

            // Dividing by 60 * 1000 turns milliseconds into whole minutes, e.g. 5400000 becomes
            // 90.
            description += " Since running lock profile was: ${runningLock}|| and validity of this running lock timing was $isValid " +
                    "|| running lock start : ${LockHelper.formatTimestamp(runningLock.startTimeMillis)} || running lock duration ${runningLock.lockDuration / (60 * 1000)} minutes " +
                    "|| $logSuffix"

            // Clearing the stored running lock means a new schedule for this profile never stacks
            // on top of an earlier record. Its work is not cancelled: that work is this worker.
            runningLockRepo.clearRunningLock()
        } else {
            description = "No running lock was running so continuing further for profileId : $profileId $logSuffix"
        }

        logTagged(tag, description)

        fetchScheduleProfile(appContext, profileId)
    }

    /**
     * Checks run in this order: schedule exists, enabled, rescheduled, due, duration, weekday. The
     * first failure stops with setFailure and starts no lock.
     */
    private suspend fun fetchScheduleProfile(context: Context, profileId: Int) {
        logTagged(tag, "Retrieves Schedule lock from table and checks if lock is already running $logSuffix")

        val scheduleLock = scheduleLockRepo.getScheduleLock(profileId)
        if (scheduleLock == null) {
            logTagged(tag, "Unable to fetch scheduled lock data for $profileId $logSuffix")
            setFailure(profileId)
            return
        }

        // A disabled schedule is marked failed and not locked; switching it on schedules it again.
        if (!scheduleLock.enabledStatus) {
            logTagged(tag, "Scheduled lock for $profileId is disabled $logSuffix")
            setFailure(profileId)
            return
        }

        logTagged(tag, "update the time for next lock $logSuffix")
        // This runs before the due, duration and weekday checks, so a schedule rejected by any of
        // them still has its next occurrence queued, as the log below says.
        RecurringLockScheduler.scheduleRecurringLock(context, scheduleLock.startTimeMillis, profileId)

        if (!LockTimeValidator.isAlarmDue(scheduleLock.startTimeMillis, scheduleLock.lockDurationMillis)) {
            logTagged(tag, "Scheduled lock time not valid for : $profileId \nStart : ${scheduleLock.startTimeInHumanReadableFormat}, \nDuration : ${scheduleLock.lockDurationMillis / (60 * 1000)} mins ; pushed schedule again $logSuffix")

            setFailure(profileId)
            return
        }

        // Durations of 23 hours or more are rejected
        if (scheduleLock.lockDurationMillis == 0L || scheduleLock.lockDurationMillis >= 82800000L) {
            logTagged(tag, "Lock Duration found to be Invalid : ${scheduleLock.lockDurationMillis}")
            setFailure(profileId)
            return
        }

        if (!LockScheduleHelper.isDayEnabled(scheduleLock.weekLockEntity)) {
            logTagged(tag, "Lock Not set for today for $profileId $logSuffix")
            setFailure(profileId)
            return
        }

        // This value is the base from which the end time below is computed and is also handed to
        // the running-lock factory.
        val startTimeUntilLocked =
            LockTimeValidator.parseTimeOfDay(scheduleLock.startTimeMillis, false)

        // The flag is set on this object before it is passed to createRunningLock.
        scheduleLock.runningStatus = true

        val runningLock = RunningLockFactory.createRunningLock(
            scheduleLock = scheduleLock,
            startTimeUntilLocked = startTimeUntilLocked,
            uuid = id.toString()
        )

        // A null id means the record was not saved, and then no lock is started.
        val runningLockId = runningLockRepo.insertRunningLock(runningLock)

        if (runningLockId == null) {
            logTagged(tag, "Unable to save running lock for ${scheduleLock.profileId} $logSuffix")
            setFailure(profileId)
        } else {

            // For example, a start of 09:00 and a duration of 3600000 give an end of 10:00.
            val endTimeUntilLocked =
                startTimeUntilLocked + scheduleLock.lockDurationMillis

            logTagged(tag, "Starting lock now for endMillis ${LockHelper.formatTimestamp(endTimeUntilLocked)} $logSuffix")

            startLockNow(context, endTimeUntilLocked, scheduleLock.profileId)
        }
    }

    /**
     * The providers are read inside createWorker, so each worker gets the repositories and
     * dispatchers they return at that moment.
     */
    class ScheduleLockWorkerFactory(
        private val runningLockRepoProvider: javax.inject.Provider<RunningLockRepository>,
        private val scheduleLockRepoProvider: javax.inject.Provider<ScheduleLockRepository>,
        private val mainDispatcherProvider: javax.inject.Provider<CoroutineDispatcher>,
        private val ioDispatcherProvider: javax.inject.Provider<CoroutineDispatcher>,
    ) : WorkerProvider {
        /**
         * Builds a worker for any parameters given, with no check of which worker class was
         * requested.
         */
        override fun createWorker(
            appContext: Context,
            workerParameters: WorkerParameters
        ): ListenableWorker {

            val runningLockRepo = runningLockRepoProvider.get()
            val scheduleLockRepo = scheduleLockRepoProvider.get()
            val mainDispatcher = mainDispatcherProvider.get()
            val ioDispatcher = ioDispatcherProvider.get()

            return ScheduleLockWorker(
                appContext,
                workerParameters,
                runningLockRepo,
                scheduleLockRepo,
                mainDispatcher,
                ioDispatcher
            )
        }
    }
}
