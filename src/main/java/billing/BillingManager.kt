package billing

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.renritor.util.LocaleSettings
import app.renritor.util.PrefManager
import app.renritor.util.logTagged
import app.renritor.util.logWarning
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Google Play for the main screen: loads the products, buys one (a completed purchase sets the flag
 * [PrefManager.isSavedFlagSet] reads, which hides the ads, and the product's own flag, which the schedule
 * tab reads for more schedules) and runs the in-app update (hard = immediate,
 * soft = flexible download, then [BillingListener.onUpdateDownloaded]). Released with the activity.
 */
class BillingManager(private val activity: Activity, private val listener: BillingListener) :
    PurchasesUpdatedListener {

    interface BillingListener {
        fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>)

        fun onUpdateDownloaded(appUpdateManager: AppUpdateManager)

        fun closeDialogs()
    }

    private val billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
    private val appUpdateManager = AppUpdateManagerFactory.create(activity)
    private var updateInProgress = false

    private val installListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> if (state.totalBytesToDownload() > 0) {
                showDownloadProgress((state.bytesDownloaded() * 100 / state.totalBytesToDownload()).toInt())
            }
            InstallStatus.DOWNLOADED -> {
                updateInProgress = false
                listener.onUpdateDownloaded(appUpdateManager)
            }
            InstallStatus.FAILED, InstallStatus.CANCELED -> updateInProgress = false
        }
    }

    init {
        appUpdateManager.registerListener(installListener)
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) querySkuDetails()
                else logWarning(TAG, "Billing setup failed: ${billingResult.debugMessage}")
            }

            override fun onBillingServiceDisconnected() {
                logWarning(TAG, "Billing service disconnected")
            }
        })
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                appUpdateManager.unregisterListener(installListener)
                billingClient.endConnection()
            }
        })
    }

    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder().setSkusList(SKUS).setType(BillingClient.SkuType.INAPP).build()
        billingClient.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                listener.onSkuDetailsLoaded(list)
            } else {
                logWarning(TAG, "Products not loaded: ${result.debugMessage}")
            }
        }
    }

    /** Opens Google Play's purchase flow for [skuDetails]; the result arrives in [onPurchasesUpdated]. */
    fun launchPurchaseFlow(skuDetails: SkuDetails): Boolean {
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            logWarning(TAG, "Purchase flow for ${skuDetails.sku} not started: ${result.responseCode}")
        }
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            logTagged(TAG, "Purchase not completed: ${billingResult.responseCode}")
            return
        }
        purchases.forEach { handlePurchase(it) }
    }

    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.skus.none { it in SKUS }) return
        PrefManager.putBoolean(activity, LocaleSettings.premiumPurchaseKey, true)
        purchase.skus.filter { it in SKUS }.forEach { PrefManager.putBoolean(activity, it, true) }
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { logTagged(TAG, "Purchase acknowledged: ${it.responseCode}") }
        }
        listener.closeDialogs()
    }

    fun isUpdateInProgress() = updateInProgress

    /** Hard update: Google Play's immediate (blocking) update flow, when Play offers a newer version. */
    fun startUpdate() = startUpdateFlow(AppUpdateType.IMMEDIATE)

    /** Soft update: at 0 % starts the flexible download in the background; later calls report its progress. */
    fun showDownloadProgress(progress: Int) {
        logTagged(TAG, "Update download: $progress%")
        if (progress == 0 && !updateInProgress) startUpdateFlow(AppUpdateType.FLEXIBLE)
    }

    private fun startUpdateFlow(type: Int) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
                info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            if (available && info.isUpdateTypeAllowed(type)) {
                updateInProgress = appUpdateManager.startUpdateFlowForResult(info, type, activity, UPDATE_REQUEST_CODE)
            }
        }
    }

    companion object {
        private const val TAG = "BillingManager"
        const val UPDATE_REQUEST_CODE = 5321
        /** The products MainActivity offers: the donate and the premium dialog's. */
        val SKUS = listOf("major_premium", "awesome_purchase")
    }
}
