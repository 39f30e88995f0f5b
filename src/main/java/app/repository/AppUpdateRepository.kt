package app.repository

import app.update.domain.Resource
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import model.entity.AppUpdateEntity

/** The in-app update check and its stored answer; implemented by app.update.data.AppUpdateRepositoryImpl. */
interface AppUpdateRepository {
    fun getAppUpdateState(): Flow<AppUpdateEntity?>

    fun createAppUpdate(appUpdateEntity: AppUpdateEntity): Single<Long>

    fun checkForUpdate(currentVersionValue: String, expiryTime: String): Flow<Resource<AppUpdateEntity>>
}
