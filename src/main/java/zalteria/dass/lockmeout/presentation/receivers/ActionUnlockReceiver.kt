/*
 * Enforces a stored lock when the user gets past the keyguard or turns the screen on. Each
 * broadcast first lets Dagger inject the repository and then reads the running lock on the IO
 * dispatcher. A user-present event goes through handleRunningLock, which either warns the user and
 * then sends them home and relocks 800 ms later, or, once the lock has ended or stopped running,
 * opens the unlocked screen and clears the stored lock.
 */
package zalteria.dass.lockmeout.presentation.receivers

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import dagger.android.DaggerBroadcastReceiver
import model.entity.RunningLockEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import app.repository.RunningLockRepository
import toast.ToastUtils
import app.renritor.util.goAsync
import app.renritor.util.LockTimeValidator
import app.renritor.util.PrefManager
import app.renritor.util.StringUtils
import app.renritor.util.logFormatted
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity

/**
 * BroadcastReceiver to handle device unlock events and manage lock state.
 */
class ActionUnlockReceiver : DaggerBroadcastReceiver() {

    private val logTag = ActionUnlockReceiver::class.java.simpleName

    @Inject
    lateinit var runningLockRepository: RunningLockRepository

    private fun handleRunningLock(deviceAdmin: DevicePolicyManager?, runningLock: RunningLockEntity, context: Context) {
        // The end time is start plus duration: start 1,000,000 and duration 600,000 give
        // 1,600,000. At time 1,300,000 with runningStatus true the lock still holds, while at
        // 1,600,000 or with runningStatus false the device is released.
        val lockEndTime = runningLock.startTimeMillis + runningLock.lockDuration
        val inLock = runningLock.runningStatus && lockEndTime > System.currentTimeMillis()

        if (inLock) {
            if (!PrefManager.isEmergency(context)){
                val remainingMinutes = LockTimeValidator.millisToMinutes(
                    lockEndTime - System.currentTimeMillis()
                ).plus(1)
                ToastUtils.showToast(
                    StringUtils.joinWithSpaces(
                        context.getString(R.string.keeping_u_out),
                        remainingMinutes.toString(),
                        context.resources.getString(R.string.more_min)
                    ), context, Toast.LENGTH_LONG
                )
            }

            logFormatted(logTag, "Runnable scheduled for Locking")
            // The relock runs on the main thread 800 ms later, not on the IO thread that called
            // handleRunningLock.
            Handler(Looper.getMainLooper()).postDelayed({
                launchHomeAndRelock(context, deviceAdmin)
            },800)
        } else {
            logFormatted(logTag, "Unlocking device now")
            openUnlockedActivity(context)
            // Once the lock is cleared, later unlocks find no running lock and only log.
            runningLockRepository.clearRunningLock()
        }
    }

    private fun launchHomeAndRelock(context: Context, deviceAdmin: DevicePolicyManager?) {
        logFormatted(logTag, "If user is making an emergency call : ${PrefManager.isEmergency(context)}")
        // The emergency flag is read again here because it may have changed during the 800 ms
        // delay; when it is set, the device is neither sent home nor locked.
        if (!PrefManager.isEmergency(context)) {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            context.startActivity(intent) //goto home screen
            lockDeviceNow(deviceAdmin, context)
        }
    }

    private fun openUnlockedActivity(context: Context) {
        context.startActivity(Intent(context, DeviceUnlockedActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun lockDeviceNow(deviceAdmin: DevicePolicyManager?, context : Context) {
        try{
            logFormatted(logTag, "Locking device back now")
            // A null DevicePolicyManager skips the lock silently. An exception from lockNow, such
            // as when the app is not an active device admin, is logged and shown as a toast.
            deviceAdmin?.lockNow()
        } catch (e : Exception) {
            logFormatted(logTag, "Exception while Locking device, err: ${e.localizedMessage}")
            ToastUtils.showToast(context.getString(R.string.something_went_wrong), context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive performs the Dagger injection, so it must run before
        // runningLockRepository is used.
        super.onReceive(context, intent)
        logFormatted(logTag, "User tried unlocking")

        goAsync(dispatcher = Dispatchers.IO) {
            val runningLock = runningLockRepository.getRunningLock()
            if (runningLock != null) {
                val lockEndTime = runningLock.startTimeMillis + runningLock.lockDuration
                val deviceAdminManager = context.applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager

                when {
                    intent.action == Intent.ACTION_USER_PRESENT -> handleRunningLock(deviceAdminManager, runningLock, context)
                    // The screen-on case checks only the end time, not runningStatus; any other
                    // action does nothing.
                    intent.action == Intent.ACTION_SCREEN_ON && lockEndTime > System.currentTimeMillis() -> lockDeviceNow(deviceAdminManager, context)
                }
            } else {
                logFormatted(logTag, "No running lock was found when user unlocked !!")
            }
        }
    }
}
