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
import zalteria.dass.lockmeout.scheduler.alarm.ScheduleAlarms
import zalteria.dass.lockmeout.scheduler.ScheduleLockCreator
import zalteria.dass.lockmeout.scheduler.ScheduleLockListener
import zalteria.dass.lockmeout.data.entity.RunningLockProfile
import zalteria.dass.lockmeout.data.entity.ScheduleLockProfile
import zalteria.dass.lockmeout.data.mapper.ScheduleLockMapper
import zalteria.dass.lockmeout.util.AppLog
import zalteria.dass.lockmeout.util.ComponentHelper
import zalteria.dass.lockmeout.util.ProfileTimes
import zalteria.dass.lockmeout.util.message.MessageHelper
import zalteria.dass.lockmeout.presentation.services.notification.TimerNotificationService

/**
 * Handles recurring schedule alarms. It takes a wake lock, checks for a running lock, loads the
 * schedule profile and locks the device if the profile applies today. Each step continues in a
 * listener callback.
 */
class RecurringScheduleLocker : DaggerBroadcastReceiver(), ScheduleLockListener {
    @Inject
    lateinit var scheduleLockCreator: ScheduleLockCreator

    private val disposables = CompositeDisposable()
    /**
     * -1 means no profile; it is set from the PROFILE_ID extra on each receive.
     */
    private var profileId = -1

    private var wakeLock: PowerManager.WakeLock? = null

    private fun releaseResources(){
        wakeLock?.release()
        disposables.a()
    }

    private fun lockDevice(context: Context, endTime: Long) {
        // The end alarm and the timer service are started before the admin check, so both run even
        // when the device cannot be locked.
        ScheduleAlarms.scheduleEndAlarm(context, endTime, profileId)
        val timerService = Intent(context, TimerNotificationService::class.java)
        ContextCompat.startForegroundService(context, timerService)
        val devicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val adminReceiver = ComponentName(context, KMOAdmin::class.java)
        // lockNow requires an active device admin; without one it throws SecurityException, hence
        // the check.
        if (devicePolicyManager.isAdminActive(adminReceiver)) {
            devicePolicyManager.lockNow()
            MessageHelper.notifyLocked(context)
        } else {
            MessageHelper.showToast("Something went wrong !! \nContact support@mail.example", context, Toast.LENGTH_LONG)
        }

        releaseResources()
    }

    /******************************
     ************BASE FUNCTIONS************
     *********************************/

    override fun scheduleNextLock(context: Context) {
        scheduleLockCreator.loadScheduleLock(this, profileId, context)
    }

    override fun lockAt(context: Context, endTime: Long) {
        lockDevice(context, endTime)
    }

    override fun onRunningLockChecked(runningLockProfile: RunningLockProfile, context: Context) {
        // A valid running lock is left alone and no new lock is created. An invalid or absent
        // running lock falls through to loading the schedule.
        if (runningLockProfile.isRunning){
            if(! ProfileTimes.isValid(runningLockProfile.startTime, runningLockProfile.duration)) {
                AppLog.debug("Running Lock found but is not valid || I was here for profile $profileId")
                scheduleLockCreator.loadScheduleLock(this, profileId, context)
            } else {
                AppLog.debug("Since RunningLock was running and valid so not locking device now")
            }
        }
        else {
            scheduleLockCreator.loadScheduleLock(this, profileId, context)
        }
    }

    override fun onScheduleLockLoaded(scheduleLockProfile: ScheduleLockProfile, context: Context) {
        val scheduleModel = ScheduleLockMapper.toLockSchedule(scheduleLockProfile)
        // 82800000 ms = 23 hours
        if (scheduleModel.duration != 0L && scheduleModel.duration < 82800000L) {
            val isAlarmToday =
                ScheduleAlarms.isScheduledForDay(scheduleModel.days, Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
            if (isAlarmToday) {
                scheduleLockCreator.createLock(this, scheduleModel, context)
            } else {
                AppLog.debug("Lock Not set for today for ${profileId} :: At time :: ${ComponentHelper.currentTime()}")
                releaseResources()
            }
        }
    }

    override fun onScheduleLoadFailed(context: Context) {
        AppLog.error("Unable to fetch scheduled lock data for $profileId")
        releaseResources()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLog.debug("Received RecurringScheduleLocker Broadcast :: At time :: ${ComponentHelper.currentTime()}")
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "renritor:WakeLockPeriodicTag")
            // The 20000 ms timeout bounds the wake lock even when no callback reaches
            // releaseResources.
            wakeLock?.acquire(20000)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        val myIntent = intent.extras
        myIntent?.let {
            profileId = myIntent.getInt("PROFILE_ID", -1)
            // Missing extras or a missing id do no further work; the wake lock then expires on its
            // own timeout.
            if (profileId != -1) {
                scheduleLockCreator.checkRunningLock(this, context)
            } else {
                AppLog.debug("Unable to fetch profile id from extras")
            }
        } ?: AppLog.debug("Unable to fetch extras")
    }
}
