/*
 * Carries the result of an app update check in the app layer, and converts it to and from the
 * stored AppUpdateEntity one field at a time.
 */
package app.lock.model

import model.entity.AppUpdateEntity

data class AppUpdateData(
    val apiCallId: Int,
    val hardUpdate: Boolean,
    val latestVersion: Int,
    val softUpdate: Boolean,
    val updateRequired: Boolean,
    val time: String
) {

    /**
     * The arguments are passed by position, so they must stay in the same order as the
     * AppUpdateEntity constructor's parameters; let simply returns the built entity.
     */
    fun toEntity(): AppUpdateEntity = let {
        AppUpdateEntity(
            apiCallId,
            hardUpdate,
            latestVersion,
            softUpdate,
            updateRequired,
            time
        )
    }


    companion object mapper{
        fun fromEntity(appUpdateEntity: AppUpdateEntity):AppUpdateData {
            // The entity's apiCallId can be null, and the non-null assertion throws
            // NullPointerException when it is.
            return AppUpdateData(appUpdateEntity.apiCallId!!,
            appUpdateEntity.hardUpdate,
            appUpdateEntity.latestVersion,
            appUpdateEntity.softUpdate,
            appUpdateEntity.updateRequired,
            appUpdateEntity.time)
        }
    }
}
