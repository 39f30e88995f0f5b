package zalteria.dass.lockmeout.presentation.services.notification

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import dagger.android.DaggerService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.data.entity.RunningLockProfile
import zalteria.dass.lockmeout.repository.RunningLockRepository
import zalteria.dass.lockmeout.util.AppLog
import zalteria.dass.lockmeout.util.ComponentHelper
import zalteria.dass.lockmeout.util.NotificationUtils
import zalteria.dass.lockmeout.util.PreferenceUtils
import zalteria.dass.lockmeout.util.ProfileTimes
import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver

/**
 * Keeps a foreground notification showing when the running lock ends, and listens for unlock
 * broadcasts while the service is alive.
 */
class TimerNotificationService : DaggerService() {
    private val tag: String = TimerNotificationService::class.java.simpleName

    private val actionUnlockReceiver: ActionUnlockReceiver = ActionUnlockReceiver()

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var runningLockRepository: RunningLockRepository

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        AppLog.debug("Creating Empty Notification")

        observeRunningLock()

        // Each creation clears the calling state, so a call state from an earlier lock is not
        // carried into this one.
        if (PreferenceUtils.isCallingEnabled(this)) {
            PreferenceUtils.setCallingState(this, false)
        }
        registerUserPresentReceiver()
    }


    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterUserPresentReceiver()
        }
        super.onDestroy()
    }

    /**
     * START_NOT_STICKY means the system will not recreate the service after killing it; it only
     * runs again when started explicitly.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    private fun observeRunningLock() {
        // Every emission with isRunning true posts the notification again under the same id 1021,
        // replacing its text. Emissions with isRunning false leave the notification unchanged.
        disposables.add(runningLockRepository.getRunningLock().subscribe(Consumer<RunningLockProfile> {
            AppLog.debug("Schedule Profile fetched from Db is $it \nEnd millis is is ${ComponentHelper.fromMillis(it.startTime + it.duration)} ")

            if (it.isRunning) {
                // Worked example: startTime 1000 and duration 3600000 give an end of 3601000 ms,
                // one hour later.
                val endMillis = it.startTime + it.duration
                val endSpan = ComponentHelper.fromMillis(endMillis)

                val notificationText = "${getString(R.string.locked_until)} ${ProfileTimes.format(endSpan)}"

                startForeground(
                    1021,
                    NotificationUtils.buildLockNotification(
                        this,
                        notificationText,
                        PreferenceUtils.getBoolean(this, "ALERTS_DISABLED")
                    )
                )
            }
        }, Consumer<Throwable> {
            AppLog.errorWithTag(tag, "Running lock exception " + it.localizedMessage)
            try {
                // stopForeground can throw here, and any exception is ignored so the error path
                // cannot crash the service.
                stopForeground(true)
            } catch (e: Exception) {
            }
        }))
    }

    private fun registerUserPresentReceiver() {
        val intentFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
        // The preference is read only once, at creation, so changing it takes effect only after
        // the service is recreated.
        if (PreferenceUtils.isScreenOnListenerEnabled(this)) {
            intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        }
        registerReceiver(actionUnlockReceiver, intentFilter)
    }

    private fun unregisterUserPresentReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; that case is ignored.
            unregisterReceiver(actionUnlockReceiver)
        } catch (e: java.lang.Exception) {
        }
    }

}
