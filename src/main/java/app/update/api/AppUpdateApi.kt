package app.update.api

import model.entity.AppUpdateEntity
import retrofit2.http.GET
import retrofit2.http.Query

/** The update server (base URL: network.BaseUrlProvider), asked with the app's version code. */
interface AppUpdateApi {
    @GET("app-update")
    suspend fun getAppUpdate(@Query("versionCode") appVersionCode: String): AppUpdateResponse
}

/** The server's answer for the version asked about; toEntity stamps it with the time it holds until. */
data class AppUpdateResponse(
    val hardUpdate: Boolean,
    val latestVersion: Int,
    val softUpdate: Boolean,
    val updateRequired: Boolean
) {
    fun toEntity(dateTime: String) = AppUpdateEntity(
        hardUpdate = hardUpdate,
        latestVersion = latestVersion,
        softUpdate = softUpdate,
        updateRequired = updateRequired,
        time = dateTime
    )
}
