/*
 * Handles a recurring schedule alarm for one profile id, decides whether that profile's lock
 * should start now, and if so locks the device. onReceive takes a 20-second partial wake lock,
 * stores the PROFILE_ID extra and asks ScheduleLockCreator to check the running lock. The receiver
 * passes itself as the ScheduleLockListener, so the flow continues through callbacks:
 * onRunningLockChecked, then loadScheduleLock, onScheduleLockLoaded, createLock and finally
 * lockAt. The profileId and wakeLock fields are set in onReceive and read by those later
 * callbacks, so onReceive must run first. releaseResources frees the wake lock and disposables
 * when the flow ends by locking, by skipping the day or by a load failure.
 */
package zalteria.dass.lockmeout.presentation.services.schedulerecurring

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import dagger.android.DaggerBroadcastReceiver
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject
import zalteria.dass.lockmeout.admin.KMOAdmin
import app.melsavel.LockScheduleHelper
import zalteria.dass.lockmeout.scheduler.ScheduleLockCreator
import zalteria.dass.lockmeout.scheduler.ScheduleLockListener
import model.entity.RunningLockEntity
import model.entity.ScheduleLockEntity
import app.renritor.util.LockHelper
import app.renritor.util.logDefault
import app.renritor.util.logErrorMessage
import app.renritor.util.LockTimeValidator
import toast.ToastUtils
import zalteria.dass.lockmeout.presentation.services.notification.TimerNotificationService

class RecurringScheduleLocker : DaggerBroadcastReceiver(), ScheduleLockListener {
    @Inject
    lateinit var scheduleLockCreator: ScheduleLockCreator

    private val disposables = CompositeDisposable()
    /**
     * -1 means no profile; onReceive stops unless the extra holds another value.
     */
    private var profileId = -1

    private var wakeLock: PowerManager.WakeLock? = null

    private fun releaseResources(){
        wakeLock?.release()
        // dispose, not clear, so the composite also rejects any disposable added later.
        disposables.dispose()
    }

    private fun lockDevice(context: Context, endTime: Long) {
        // The release for endTime is scheduled before anything else, so it is set even when the
        // admin check below fails.
        LockScheduleHelper.scheduleLockRelease(context, endTime, profileId)
        val timerService = Intent(context, TimerNotificationService::class.java)
        // Starts TimerNotificationService, which reads the running lock and posts the end-time
        // notification.
        ContextCompat.startForegroundService(context, timerService)
        val devicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val adminReceiver = ComponentName(context, KMOAdmin::class.java)
        // lockNow needs an active device admin for KMOAdmin and throws a SecurityException
        // otherwise, so the admin is checked first.
        if (devicePolicyManager.isAdminActive(adminReceiver)) {
            devicePolicyManager.lockNow()
            ToastUtils.showToast(context)
        } else {
            ToastUtils.showToast("Something went wrong !! \nContact support@mail.example", context, Toast.LENGTH_LONG)
        }

        releaseResources()
    }

    /******************************
     ************BASE FUNCTIONS************
     *********************************/

    override fun scheduleNextLock(context: Context) {
        // Reloads the schedule with the profileId stored by onReceive.
        scheduleLockCreator.loadScheduleLock(this, profileId, context)
    }

    override fun lockAt(context: Context, endTime: Long) {
        lockDevice(context, endTime)
    }

    override fun onRunningLockChecked(runningLockProfile: RunningLockEntity, context: Context) {
        if (runningLockProfile.runningStatus){
            // A running lock outside its time window is treated as stale and the profile's
            // schedule is loaded; one inside the window means a lock is already active, so nothing
            // is done.
            if(! LockTimeValidator.isInTimeWindow(runningLockProfile.startTimeMillis, runningLockProfile.lockDuration)) {
                logDefault("Running Lock found but is not valid || I was here for profile $profileId")
                scheduleLockCreator.loadScheduleLock(this, profileId, context)
            } else {
                logDefault("Since RunningLock was running and valid so not locking device now")
            }
        }
        else {
            scheduleLockCreator.loadScheduleLock(this, profileId, context)
        }
    }

    override fun onScheduleLockLoaded(scheduleLockProfile: ScheduleLockEntity, context: Context) {
        // 82800000 ms = 23 hours
        if (scheduleLockProfile.lockDurationMillis != 0L && scheduleLockProfile.lockDurationMillis < 82800000L) {
            // Example: 7,200,000 ms (2 hours) passes; 0 or exactly 82,800,000 fails the checks,
            // and the block is skipped.
            val isAlarmToday =
                LockScheduleHelper.isDayEnabled(scheduleLockProfile.weekLockEntity, Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
            if (isAlarmToday) {
                // createLock is handed this listener, so the flow can go on through its callbacks.
                scheduleLockCreator.createLock(this, scheduleLockProfile, context)
            } else {
                logDefault("Lock Not set for today for ${profileId} :: At time :: ${LockHelper.formatTimestamp(System.currentTimeMillis())}")
                releaseResources()
            }
        }
    }

    override fun onScheduleLoadFailed(context: Context) {
        logErrorMessage("Unable to fetch scheduled lock data for $profileId")
        releaseResources()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        logDefault("Received RecurringScheduleLocker Broadcast :: At time :: ${LockHelper.formatTimestamp(System.currentTimeMillis())}")
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // A partial wake lock keeps the CPU running while the asynchronous lookups finish; the
            // 20,000 ms timeout caps it if releaseResources is never reached.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "renritor:WakeLockPeriodicTag")
            wakeLock?.acquire(20000)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        val extras = intent.extras
        extras?.let {
            // Stored in the field because every later callback reads profileId rather than the
            // intent.
            profileId = extras.getInt("PROFILE_ID", -1)
            if (profileId != -1) {
                scheduleLockCreator.checkRunningLock(this, context)
            } else {
                logDefault("Unable to fetch profile id from extras")
            }
        } ?: logDefault("Unable to fetch extras")
    }
}
