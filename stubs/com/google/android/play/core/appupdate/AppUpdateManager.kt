// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateManager and AppUpdateManagerFactory.
// The Play Store can't be had here: the manager asks AppUpdateStandIn, which publishes no newer version unless a
// test's own call does; a flexible update "downloads" right after it starts, an immediate one stays in progress.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

interface AppUpdateManager {
    val appUpdateInfo: Task<AppUpdateInfo>

    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, updateType: Int, activity: Activity, requestCode: Int): Boolean

    fun registerListener(listener: InstallStateUpdatedListener)

    fun unregisterListener(listener: InstallStateUpdatedListener)

    fun completeUpdate(): Task<Void?>
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = StandInAppUpdateManager(context.applicationContext)
}

/** Not part of Play Core: the store side of the stand-in. */
object AppUpdateStandIn {
    /** The version code the store offers; null: nothing newer is published. */
    var publishedVersionCode: Int? = null
    var installStatus = InstallStatus.UNKNOWN
        internal set
    /** The update types whose flow the app started, oldest first. */
    val startedFlows = mutableListOf<Int>()
    var completed = false
        internal set

    fun reset() {
        publishedVersionCode = null; installStatus = InstallStatus.UNKNOWN; startedFlows.clear(); completed = false
    }
}

internal class StandInAppUpdateManager(private val context: Context) : AppUpdateManager {
    private val listeners = mutableListOf<InstallStateUpdatedListener>()
    private val main = Handler(Looper.getMainLooper())

    @Suppress("DEPRECATION")
    private fun installedVersion(): Int {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    }

    private fun currentInfo(): AppUpdateInfo {
        val published = AppUpdateStandIn.publishedVersionCode
        val availability = when {
            published == null || published <= installedVersion() -> UpdateAvailability.UPDATE_NOT_AVAILABLE
            AppUpdateStandIn.startedFlows.contains(AppUpdateType.IMMEDIATE) -> UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            else -> UpdateAvailability.UPDATE_AVAILABLE
        }
        return AppUpdateInfo(availability, published ?: 0, AppUpdateStandIn.installStatus)
    }

    override val appUpdateInfo: Task<AppUpdateInfo> get() = Task<AppUpdateInfo>().setResult(currentInfo())

    /**
     * activity and requestCode are ignored: no screen opens and no activity result follows, unlike
     * Play Core.
     */
    override fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, updateType: Int, activity: Activity, requestCode: Int): Boolean {
        if (!appUpdateInfo.isUpdateTypeAllowed(updateType)) return false
        AppUpdateStandIn.startedFlows.add(updateType)
        if (updateType == AppUpdateType.FLEXIBLE) {
            // As with Play, the download's states arrive later, on the main thread.
            main.post {
                publish(InstallStatus.DOWNLOADING, 0)
                publish(InstallStatus.DOWNLOADED, 1)
            }
        }
        return true
    }

    private fun publish(status: Int, downloaded: Long) {
        AppUpdateStandIn.installStatus = status
        // Byte counts here are fixed at 0 or 1 of 1, not real download sizes.
        val state = InstallState(status, downloaded, 1)
        listeners.toList().forEach { it.onStateUpdate(state) }
    }

    override fun registerListener(listener: InstallStateUpdatedListener) {
        listeners.add(listener)
    }

    override fun unregisterListener(listener: InstallStateUpdatedListener) {
        listeners.remove(listener)
    }

    override fun completeUpdate(): Task<Void?> {
        if (AppUpdateStandIn.installStatus != InstallStatus.DOWNLOADED) {
            return Task<Void?>().setException(IllegalStateException("No downloaded update to install"))
        }
        // The app keeps running here; Play Core restarts the app to install.
        publish(InstallStatus.INSTALLED, 1)
        AppUpdateStandIn.completed = true
        return Task<Void?>().setResult(null)
    }
}
