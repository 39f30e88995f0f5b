/*
 * Keeps the app-update state and billing SKU details for the main screen. checkVersion asks the
 * repository for an update on the IO dispatcher and saves a successful answer, which then reaches
 * observers through appUpdateState. SKU details come in through updateSkuDetails, are kept for
 * lookups by SKU, and are passed on as row data when the shared view model is a
 * TimePickerViewModel.
 */
package presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.renritor.util.LockTimeValidator
import app.renritor.util.VersionInfo
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.entity.AppUpdateEntity
import presentation.ui.baseclasses.BaseViewModel
import app.update.domain.Resource
import app.repository.AppUpdateRepository
import billing.SkuRowData
import java.time.LocalDateTime

class MainViewModel constructor(private val appUpdateRepository: AppUpdateRepository) : BaseViewModel() {

    val skuDetailsList = mutableListOf<SkuDetails>()

    /**
     * Built from the repository's flow; asLiveData collects it only while it is observed.
     */
    val appUpdateState: LiveData<AppUpdateEntity?> = appUpdateRepository.getAppUpdateState().asLiveData()

    fun checkVersion() {
        viewModelScope.launch(Dispatchers.IO) {
            val currentVersion = VersionInfo.currentVersion()
            val now = LocalDateTime.now()
            val expiryTime = LockTimeValidator.formatDateTime(now)

            // The current time, formatted by LockTimeValidator, is sent as expiryTime; error and
            // other states are ignored.
            appUpdateRepository.checkForUpdate(
                currentVersionValue = currentVersion,
                expiryTime = expiryTime
            ).collect { res ->
                when (res) {
                    is Resource.Success -> {
                        // Every success is saved with apiCallId 1, and the returned disposable is
                        // handed to addDisposable.
                        val disposable = appUpdateRepository.createAppUpdate(
                            AppUpdateEntity(
                                apiCallId = 1,
                                hardUpdate = res.data.hardUpdate,
                                latestVersion = res.data.latestVersion,
                                softUpdate = res.data.softUpdate,
                                updateRequired = res.data.updateRequired,
                                time = res.data.time
                            )
                        ).subscribe()
                        addDisposable(disposable)
                    }
                    is Resource.Error -> {
                    }
                    else -> {
                    }
                }
            }
        }

    }

    fun findSkuDetailsForRow(skuRowData: SkuRowData): SkuDetails? {
        return skuDetailsList.firstOrNull { it.sku == skuRowData.sku }
    }

    fun findSkuDetailsBySku(sku: String): SkuDetails? {
        return skuDetailsList.firstOrNull { it.sku == sku }
    }


    fun updateSkuDetails(list: List<SkuDetails>?) {
        // A null or empty list changes nothing. Lists are appended, so calls with [a, b] and then
        // [b, c] leave [a, b, b, c]; lookups return the first match.
        if (!list.isNullOrEmpty()){
            skuDetailsList.addAll(list)
            (sharedViewModel as? TimePickerViewModel)?.setItemsFromSkuDetails(skuDetailsList)
        }
    }
}
