/*
 * Runs one lock session as a WorkManager ListenableWorker whose result is a future that this class
 * resolves by hand. startWork shows a foreground notification with the app name, clears the
 * emergency flag when calling is enabled, and launches the subclass's startLockWork on
 * ioDispatcher. It then returns the future still unresolved. The subclass moves on to
 * startLockNow, which switches to the main thread, registers the unlock receiver, relabels the
 * notification with the end time and locks through the device admin. It posts setSuccess for when
 * dateTime arrives, or calls setFailure if the admin is inactive. setSuccess, setFailure and
 * onStopped each cancel notification 1021 and unregister the receiver before they set the result.
 */
package zalteria.dass.lockmeout.presentation.services

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.concurrent.futures.ResolvableFuture
import androidx.core.app.NotificationManagerCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.melsavel.LockScheduleHelper
import toast.ToastUtils.showErrorToast
import toast.ToastUtils.showToast
import app.renritor.util.LockHelper
import app.renritor.util.LockTimeValidator
import app.renritor.util.NotificationChannels
import app.renritor.util.PrefManager
import app.renritor.util.logTagged
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver

/**
 * Subclasses implement startLockWork and must end it through startLockNow or setFailure, since the future
 * returned by startWork resolves only when one of these paths runs.
 */
abstract class BaseLockWorker(
    context: Context,
    params: WorkerParameters,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : ListenableWorker(context, params) {

    /**
     * The constructor's context is not a property, so it is kept here for use after construction.
     */
    private val workContext = context
    protected val tag = this.javaClass.simpleName
    /**
     * id is the WorkManager work id inherited from ListenableWorker, fixed into this string when
     * the worker is built.
     */
    protected val logSuffix = ": for workId $id"
    private val unlockReceiver = ActionUnlockReceiver()
    /**
     * Only the first set call resolves the future; later calls return false and leave it
     * unchanged, so onStopped after setSuccess keeps the success result.
     */
    private val result = ResolvableFuture.create<Result>()

    private fun cancelForeground() {
        val notificationManager = NotificationManagerCompat.from(workContext)
        // Must match the id passed to ForegroundInfo in createForegroundInfo, or the foreground
        // notification stays up.
        notificationManager.cancel(1021)
        unregisterUnlockReceiver()
    }

    private fun unregisterUnlockReceiver() {
        // Throws IllegalArgumentException if the receiver was never registered, as when setFailure
        // or onStopped runs before startLockNow, so the exception is only logged.
        try {
            applicationContext.unregisterReceiver(unlockReceiver)
        } catch (e: Exception) {
            logTagged(tag, "Exception while unregistering unlocked receiver with error ${e.localizedMessage}  $logSuffix")
        }
    }

    protected fun createForegroundInfo(
        content: String
    ): ForegroundInfo {
        logTagged(tag, "Creating foreground info for content: '$content' for $logSuffix")
        // With the ALERTS_DISABLED flag set, the foreground notification is built in silent mode.
        val silentMode = PrefManager.hasFlag(workContext, "ALERTS_DISABLED")
        val notification = NotificationChannels.createForegroundNotification(workContext, content, silentMode)
        return ForegroundInfo(1021, notification)
    }

    private fun registerUnlockReceiver() {
        val filter = IntentFilter(Intent.ACTION_USER_PRESENT)
        val isLockDisabled = PrefManager.isLockScreenDisabled(applicationContext)
        // When the lock screen is disabled, the screen turning on is also delivered to the unlock
        // receiver.
        if (isLockDisabled) {
            filter.addAction(Intent.ACTION_SCREEN_ON)
        }
        applicationContext.registerReceiver(unlockReceiver, filter)
        logTagged(tag, "Registered Receiver $logSuffix")
    }

    protected fun setFailure(profileId: Int) {
        logTagged(tag, "Setting failure: for profileId $profileId $logSuffix")
        cancelForeground()
        result.set(Result.failure())
    }

    private fun setSuccess(profileId: Int) {
        logTagged(tag, "Setting success: for profileId $profileId $logSuffix")
        cancelForeground()
        result.set(Result.success())
    }

    protected suspend fun startLockNow(context: Context, dateTime: Long, profileId: Int) {
        // Receiver registration and the Handler below need the main thread; startLockWork itself runs on
        // ioDispatcher.
        withContext(mainDispatcher) {
            registerUnlockReceiver()
            LockScheduleHelper.scheduleLockRelease(context, dateTime, profileId)
            val text =
                context.getString(R.string.locked_until) + " " + LockTimeValidator.formatTimeWithAmPm(LockHelper.normalizeToTime(dateTime))
            setForegroundAsync(
                createForegroundInfo(text)
            )
            val deviceAdminRepository = LockApplication.deviceAdminRepository()
            if (deviceAdminRepository?.isAdminActive() == true) {
                // Try to lock the device now
                deviceAdminRepository.lockDevice()
                showToast(context)
                // The delay is the time left until the lock ends: with dateTime 90,000 ms ahead,
                // setSuccess runs in 90 s. A dateTime already past gives a negative delay, which
                // runs as soon as the main looper reaches it.
                Handler(Looper.getMainLooper()).postDelayed({
                    setSuccess(profileId)
                }, dateTime - System.currentTimeMillis())
            } else {
                // Without an active admin the device cannot be locked, so the work fails at once.
                logTagged(tag, "While starting lock admin found disabled $logSuffix")
                showErrorToast(R.string.label_issue_contact, context, Toast.LENGTH_LONG)
                setFailure(profileId)
            }
        }
    }

    override fun onStopped() {
        logTagged(tag, "I am being stopped $logSuffix")
        // -1 stands in for the unknown profile and appears only in the log line.
        setFailure(-1)
        super.onStopped()
    }

    abstract suspend fun startLockWork()

    override fun startWork(): ListenableFuture<Result> {
        logTagged(tag, "In $tag for $logSuffix starting work")
        val defaultText = workContext.getString(R.string.app_name)
        setForegroundAsync(
            createForegroundInfo(defaultText)
        )
        // The emergency flag is reset at the start of every lock session, but only when calling is
        // enabled.
        if (PrefManager.isCallingEnabled(workContext)) {
            PrefManager.setEmergency(workContext, false)
        }
        // The scope is not tied to the worker, so startLockWork keeps running after onStopped unless it
        // checks for cancellation itself.
        CoroutineScope(ioDispatcher).launch {
            startLockWork()
        }
        // The future is unresolved here and completes only through setSuccess, setFailure or
        // onStopped.
        return result
    }
}
