// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateInfo.
package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo(
    private val availability: Int,
    private val versionCode: Int,
    private val status: Int,
) {
    fun updateAvailability() = availability

    fun availableVersionCode() = versionCode

    fun installStatus() = status

    /**
     * Ignores type here; Play Core checks each update type on its own.
     */
    fun isUpdateTypeAllowed(type: Int) =
        availability == UpdateAvailability.UPDATE_AVAILABLE || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
}
