/*
 * Restores an unfinished lock after the device boots. On BOOT_COMPLETED it holds a partial wake
 * lock for up to 20 seconds, reads the running lock on the IO dispatcher and passes it to
 * handleBootLock. Locks with zero or day-long durations are dropped, and locks whose time window
 * has passed get unlock work enqueued. Otherwise the lock is re-enqueued through WorkScheduler,
 * or, without the reboot_lock flag, a notification is posted. The wakeLock field ties onReceive to
 * the later steps, and each branch of the running-lock case ends in releaseWakeLock, which also
 * resets the BootLockScheduler instance.
 */
package zalteria.dass.lockmeout.presentation.receivers

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import dagger.android.DaggerBroadcastReceiver
import model.entity.RunningLockEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit
import app.repository.RunningLockRepository
import scheduler.BootLockScheduler
import scheduling.WorkScheduler
import app.renritor.util.goAsync
import app.renritor.util.LockNotification
import app.renritor.util.LockTimeValidator
import app.renritor.util.PrefManager
import app.renritor.util.logFormatted
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity

/**
 * BroadcastReceiver to handle device boot completion and schedule appropriate lock services.
 */
class BootReceiver : DaggerBroadcastReceiver() {

    private val logTag = BootReceiver::class.java.simpleName
    private val scheduler = BootLockScheduler()

    @Inject
    lateinit var runningLockRepo: RunningLockRepository

    /**
     * This stays null until onReceive acquires it, and stays null if acquisition threw, in which
     * case release does nothing.
     */
    private var wakeLock : PowerManager.WakeLock? = null

    private fun startLock(runningLock : RunningLockEntity, context: Context) {
        // lockType 2 re-enqueues the profile's scheduled lock. Any other type rebuilds a single
        // lock from the stored times; for example, start 1,000,000 and duration 1,800,000 give an
        // end of 2,800,000.
        if (runningLock.lockType == 2) {
            logFormatted(logTag, "Scheduled lock starting")
            startScheduledLock(context, runningLock.profileId)
        } else {
            logFormatted(logTag, "Single lock starting")
            startSingleLock(context, runningLock.startTimeMillis, runningLock.startTimeMillis + runningLock.lockDuration)
        }

        releaseWakeLock()
    }

    private fun handleBootLock(runningLock : RunningLockEntity, context : Context){
        if (runningLock.runningStatus) {
            // Locks without a duration or lasting a day or longer are not restored
            if (runningLock.lockDuration == 0L || runningLock.lockDuration >= AlarmManager.INTERVAL_DAY) {
                releaseWakeLock()
                return
            }

            val isWithinLock = LockTimeValidator.isInTimeWindow(runningLock.startTimeMillis, runningLock.lockDuration)
            if (isWithinLock.not()) {
                logFormatted(logTag, "Boot Receiver :: Running Lock found but is not valid so not starting lock service for now")
                // The lock's window has passed, so unlock work for its profile is enqueued with
                // zero delay instead of restoring the lock.
                WorkScheduler.enqueueUnlocked(context, 0, TimeUnit.MILLISECONDS, runningLock.profileId, true)
                releaseWakeLock()
                return
            }

            when {
                // The two conditions are complementary, so exactly one branch runs: the lock is
                // restored when reboot locking was set, and otherwise the user is only notified.
                PrefManager.hasFlag(context, "reboot_lock") -> {
                    logFormatted(logTag,"Since RunningLock was running and valid so locking device as starting lock service user has restarted")
                    startLock(runningLock, context)
                }
                !PrefManager.hasFlag(context, "reboot_lock") -> {
                    logFormatted(logTag,"Boot Receiver :: Didn't set reboot lock from settings")
                    showRebootNotification(context, null, context.getString(R.string.desc_reboot_setting_inactive_notify))
                }
            }
        }
    }

    private fun releaseWakeLock() {
        wakeLock?.release()
        scheduler.reset()
    }

    private fun showRebootNotification(context : Context, title : String?, text : String){
        val fullScreenIntent = Intent(context, MainActivity::class.java)
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT makes the tap work once, and FLAG_IMMUTABLE stops others from changing the
        // intent.
        val fullScreenPendingIntent = PendingIntent.getActivity(context, 1210, fullScreenIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val channelId = context.getString(R.string.lock_notification_channel_id)
        val channelDescription = context.getString(R.string.lock_notification_channel_name)
        val lockNotification = LockNotification(context, false, fullScreenPendingIntent, 1121, channelId)
        val notification = lockNotification.buildNotification(
            isForReboot = true, message = text, title = title
        )
        lockNotification.showNotification(notification, NotificationManager.IMPORTANCE_DEFAULT, channelDescription)
        // The notification path ends the boot work, so it frees the wake lock itself.
        releaseWakeLock()
    }

    private fun startScheduledLock(context: Context, profileId : Int){
        WorkScheduler.enqueueScheduleLock(context, TimeUnit.MILLISECONDS, 0, profileId, true)
    }

    private fun startSingleLock(context: Context, startTime : Long, endTime : Long){
        WorkScheduler.enqueueSingleLock(context, startTime, endTime, TimeUnit.MILLISECONDS, 0, true)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        try {
            wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "renritor:WakeLockBootTag")
                .also {
                    // The 20-second timeout makes the system drop the wake lock even if no branch
                    // releases it.
                    it?.acquire(20000L)
                }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        logFormatted(logTag, "Received broadcast for Boot Receiver")

        // Only BOOT_COMPLETED, compared case-insensitively, triggers any work.
        if (intent.action.equals(Intent.ACTION_BOOT_COMPLETED, ignoreCase = true)) {
            goAsync(dispatcher = Dispatchers.IO) {
                val runningLock = runningLockRepo.getRunningLock()
                runningLock?.let { rLock ->
                    handleBootLock(rLock, context)
                } ?: run {
                    logFormatted(logTag, "Boot Receiver :: No running lock found")
                }
            }
        }
    }
}
