package zalteria.dass.lockmeout.scheduler

import android.content.Context
import app.renritor.util.LockTimeValidator
import app.repository.RunningLockRepository
import app.repository.ScheduleLockRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.RunningLockFactory
import model.entity.ScheduleLockEntity

/**
 * The steps of a recurring lock, on the stored locks: each reads or writes on IO and answers its
 * [ScheduleLockListener] on the main thread.
 */
class ScheduleLockCreator @Inject constructor(
    private val runningLockRepository: RunningLockRepository,
    private val scheduleLockRepository: ScheduleLockRepository
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every later call.
     * Nothing here cancels the scope, so a launched step finishes even after its caller is gone.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Hands a stored running lock to onRunningLockChecked; without one the listener goes on to scheduleNextLock. */
    fun checkRunningLock(listener: ScheduleLockListener, context: Context) {
        scope.launch {
            val runningLock = withContext(Dispatchers.IO) { runningLockRepository.getRunningLock() }
            if (runningLock != null) listener.onRunningLockChecked(runningLock, context) else listener.scheduleNextLock(context)
        }
    }

    /**
     * A missing schedule for profileId is reported through onScheduleLoadFailed rather than as an
     * exception.
     */
    fun loadScheduleLock(listener: ScheduleLockListener, profileId: Int, context: Context) {
        scope.launch {
            val scheduleLock = withContext(Dispatchers.IO) { scheduleLockRepository.getScheduleLock(profileId) }
            if (scheduleLock != null) listener.onScheduleLockLoaded(scheduleLock, context) else listener.onScheduleLoadFailed(context)
        }
    }

    /** Stores today's occurrence of [scheduleLock] as the running lock, then has the listener lock until its end. */
    fun createLock(listener: ScheduleLockListener, scheduleLock: ScheduleLockEntity, context: Context) {
        scope.launch {
            // The lock ends at this start plus lockDurationMillis. For example, a 90-minute
            // schedule gives an end 5_400_000 ms after startMillis.
            val startMillis = LockTimeValidator.parseTimeOfDay(scheduleLock.startTimeMillis, false)
            // Only the passed entity is changed. Nothing here writes runningStatus back to the
            // schedule store.
            scheduleLock.runningStatus = true
            val runningLock = RunningLockFactory.createRunningLock(scheduleLock, startMillis, UUID.randomUUID().toString())
            // A null from the insert counts as a failure and is reported the same way as a missing
            // schedule.
            if (withContext(Dispatchers.IO) { runningLockRepository.insertRunningLock(runningLock) } != null) {
                listener.lockAt(context, startMillis + scheduleLock.lockDurationMillis)
            } else {
                listener.onScheduleLoadFailed(context)
            }
        }
    }
}
