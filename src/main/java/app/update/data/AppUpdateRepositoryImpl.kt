/*
 * Connects the app-update feature to local storage and the remote API. Stored update rows are
 * streamed as entities on the IO dispatcher, and new rows are inserted through an Rx Single.
 * Update checks go through the inherited apiCall wrapper, so a failed request reaches collectors
 * as a Resource error instead of a thrown exception.
 */
package app.update.data

import app.lock.model.AppUpdateData
import app.schedule.db.AppUpdateProfileDao
import app.update.api.AppUpdateApi
import app.repository.AppUpdateRepository
import app.update.domain.Resource
import app.update.util.applySchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import model.entity.AppUpdateEntity
import io.reactivex.rxjava3.core.Single

class AppUpdateRepositoryImpl(private val appUpdateApi: AppUpdateApi,
                              private val appUpdateProfileDao: AppUpdateProfileDao,
) : BaseRepositoryImpl(), AppUpdateRepository {

    override fun getAppUpdateState(): Flow<AppUpdateEntity?> {
        // A null row from the DAO stays null rather than being converted, so collectors see null
        // when no update record is stored.
        return appUpdateProfileDao.getAppUpdates().map { it?.toEntity() }.flowOn(Dispatchers.IO)


    }

    override fun createAppUpdate(appUpdateEntity: AppUpdateEntity): Single<Long> {
        return appUpdateProfileDao.insertAppUpdate(AppUpdateData.mapper.fromEntity(appUpdateEntity)).applySchedulers()
    }

    override fun checkForUpdate(currentVersionValue: String, expiryTime: String): Flow<Resource<AppUpdateEntity>> = flow {

        // Emits exactly once; the caller's expiryTime is attached during conversion of the API
        // response.
        emit(apiCall { appUpdateApi.getAppUpdate(currentVersionValue).toEntity(expiryTime) })

    }.flowOn(Dispatchers.IO)
}
