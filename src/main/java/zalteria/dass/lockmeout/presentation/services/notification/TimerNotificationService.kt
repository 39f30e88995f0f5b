/*
 * Runs as a started service that shows the active lock's end time in a foreground notification and
 * watches for the user unlocking the phone. In onCreate it reads the running lock once on an IO
 * thread and, back on the main thread, calls startForeground only when that lock's runningStatus
 * is true. onCreate also clears the emergency preference when calling is enabled and registers
 * ActionUnlockReceiver, and onDestroy undoes the registration and the subscription. onStartCommand
 * adds no work, so repeated starts only reach the one-time setup of the first onCreate.
 */
package zalteria.dass.lockmeout.presentation.services.notification

import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log
import dagger.android.DaggerService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import zalteria.dass.lockmeout.R
import model.entity.RunningLockEntity
import app.repository.RunningLockRepository
import app.renritor.util.logDefault
import app.renritor.util.logPriority
import app.renritor.util.LockHelper
import app.renritor.util.UIUtils
import app.renritor.util.PrefManager
import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver

class TimerNotificationService : DaggerService() {
    private val tag: String = TimerNotificationService::class.java.simpleName

    /**
     * One instance is kept so the same object registered in onCreate is the one unregistered in
     * onDestroy.
     */
    private val actionUnlockReceiver: ActionUnlockReceiver = ActionUnlockReceiver()

    /**
     * Holds the running-lock subscription; clearing it in onDestroy stops a late result from
     * reaching a destroyed service.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var runningLockRepository: RunningLockRepository

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        logDefault("Creating Empty Notification")

        observeRunningLock()

        if (PrefManager.isCallingEnabled(this)) {
            PrefManager.setEmergency(this, false)
        }
        registerUserPresentReceiver()
    }


    override fun onDestroy() {
        unregisterUserPresentReceiver()
        disposables.clear()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service on
        // its own.
        return START_NOT_STICKY
    }

    private fun observeRunningLock() {
        // runBlocking bridges the suspending repository call into Rx on the io scheduler, and
        // results come back on the main thread where startForeground must run; in RxJava 2 a null
        // from the callable completes the Maybe empty, so neither consumer runs.
        disposables.add(Maybe.fromCallable<RunningLockEntity> { runBlocking { runningLockRepository.getRunningLock() } }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<RunningLockEntity> {
            logDefault("Schedule Profile fetched from Db is $it \nEnd millis is is ${LockHelper.formatTime(it.startTimeMillis + it.lockDuration)} ")

            if (it.runningStatus) {
                // Example: a start of 10:00 with a lockDuration of 3,600,000 ms gives an end of
                // 11:00, shown after the locked_until string.
                val endMillis = it.startTimeMillis + it.lockDuration
                val endSpan = LockHelper.formatTime(endMillis)

                val notificationText = "${getString(R.string.locked_until)} $endSpan"

                startForeground(
                    1021,
                    UIUtils.createForegroundNotification(
                        this,
                        notificationText,
                        PrefManager.hasFlag(this, "ALERTS_DISABLED")
                    )
                )
            }
        }, Consumer<Throwable> {
            logPriority(Log.ERROR, tag, "Running lock exception " + it.localizedMessage)
            try {
                // Removes any foreground notification after a failed lookup; errors from this call
                // are swallowed so the error consumer never throws.
                stopForeground(true)
            } catch (e: Exception) {
            }
        }))
    }

    private fun registerUserPresentReceiver() {
        val intentFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
        // With the lock-screen-disabled preference set, screen-on also reaches the receiver, not
        // only ACTION_USER_PRESENT.
        if (PrefManager.isLockScreenDisabled(this)) {
            intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        }
        registerReceiver(actionUnlockReceiver, intentFilter)
    }

    private fun unregisterUserPresentReceiver() {
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is
            // swallowed so onDestroy still goes on to clear disposables.
            unregisterReceiver(actionUnlockReceiver)
        } catch (e: java.lang.Exception) {
        }
    }

}
