package app.schedule.db

import app.lock.model.AppUpdateData
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow

/** Table AppUpdateProfile (the last update check); implemented by AppUpdateProfileDaoImpl. */
interface AppUpdateProfileDao {
    fun getAppUpdates(): Flow<AppUpdateData?>

    fun insertAppUpdate(appUpdateData: AppUpdateData): Single<Long>
}
