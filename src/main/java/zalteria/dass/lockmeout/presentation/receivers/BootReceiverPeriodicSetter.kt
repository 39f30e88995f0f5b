package zalteria.dass.lockmeout.presentation.receivers

import app.schedule.RecurringLockScheduler
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import app.repository.ScheduleLockRepository
import app.renritor.util.goAsync
import app.renritor.util.logFormatted

/**
 * BroadcastReceiver to reset recurring lock schedules after device boot.
 */
class BootReceiverPeriodicSetter : DaggerBroadcastReceiver() {
    private val logTag = javaClass.simpleName

    private var wakeLock: PowerManager.WakeLock? = null

    private fun releaseWakeLock(){
        wakeLock?.release()
    }

    @Inject
    lateinit var scheduleLockRepo: ScheduleLockRepository

    /**
     * Re-registers every enabled recurring lock using its start time and profile, since scheduled
     * alarms do not survive a reboot. A null result from the repository is only logged.
     */
    private fun setAlarmsForAllPeriodicLocks(context: Context){
        goAsync(dispatcher = Dispatchers.IO) {
            val scheduledLock = scheduleLockRepo.getAllScheduleLocks()?.filter { it.enabledStatus }
            if (scheduledLock != null){
                for (scheduledLockItem in scheduledLock){
                    RecurringLockScheduler.scheduleRecurringLock(context, scheduledLockItem.startTimeMillis, scheduledLockItem.profileId)
                }
            } else {
                logFormatted(logTag, "Unable to fetch scheduled locks")
            }
            releaseWakeLock()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        try {
            // The 20 s timeout bounds the partial wake lock even if release is missed.
            wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "renritor:WakeLockBootRecurringTag")
                .also {
                    it?.acquire(20000L)
                }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }


        logFormatted(logTag, "Received broadcast for Boot Receiver with action : ${intent.action}")

        if (intent.action.equals(Intent.ACTION_BOOT_COMPLETED, ignoreCase = true)) {
            setAlarmsForAllPeriodicLocks(context)
        } else {
            // With no background work the wake lock is released at once; the boot work releases it when done.
            releaseWakeLock()
        }
    }
}
