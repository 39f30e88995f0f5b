package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetailsParams

/**
 * The old home screen's in-app billing (in the form of the IAB v3 helper) on Google Play Billing's client: set up,
 * look up the products the user owns, buy one. Nothing is owned until a purchase completes. [base64PublicKey] is
 * the app's key as the caller puts it together.
 */
class BillingHelper(context: Context, val base64PublicKey: String) {
    /**
     * Each listener reports the Play response code wrapped in this file's BillingResult.
     */
    fun interface SetupFinishedListener {
        fun onIabSetupFinished(result: BillingResult)
    }

    fun interface QueryInventoryListener {
        fun onQueryInventoryFinished(result: BillingResult, inventory: BillingInventory)
    }

    fun interface PurchaseFinishedListener {
        fun onIabPurchaseFinished(result: BillingResult, purchase: BillingPurchase?)
    }

    /**
     * Thrown by startAsync when a second lookup starts before the first one's callback.
     */
    class AsyncInProgressException : RuntimeException("Another billing call is in progress")

    private var setupDone = false
    private var asyncInProgress = false
    private var purchaseListener: PurchaseFinishedListener? = null

    /**
     * Every purchase not yet acknowledged is acknowledged; its result is ignored.
     */
    private val client: BillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener { result, purchases ->
        purchases?.filter { !it.isAcknowledged }?.forEach {
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()) {}
        }
        // Only the first product of the first purchase is reported; no purchases (null) reports a
        // null purchase.
        val sku = purchases?.firstOrNull()?.skus?.firstOrNull()
        // Reaches a listener only after a purchase flow has launched with OK; before that, updates
        // are dropped.
        purchaseListener?.onIabPurchaseFinished(BillingResult(result.responseCode), sku?.let { BillingPurchase(it) })
    }.build()

    fun isSetupDone() = setupDone

    fun isAsyncInProgress() = asyncInProgress

    fun startSetup(listener: SetupFinishedListener) = client.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
            // Only OK counts as set up; a later disconnect clears it.
            setupDone = billingResult.responseCode == BillingResponseCode.OK
            listener.onIabSetupFinished(BillingResult(billingResult.responseCode))
        }

        override fun onBillingServiceDisconnected() {
            setupDone = false
        }
    })

    fun queryInventoryAsync(listener: QueryInventoryListener) {
        // Throws AsyncInProgressException if another query or product lookup has not answered yet.
        startAsync()
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
            asyncInProgress = false
            // The products of all owned purchases, in one list.
            listener.onQueryInventoryFinished(BillingResult(result.responseCode), BillingInventory(purchases.flatMap { it.skus }))
        }
    }

    /** Opens Google Play's purchase flow for [sku]; [listener] hears how it ends. */
    fun launchPurchaseFlow(activity: Activity, sku: String, requestCode: Int, listener: PurchaseFinishedListener, payload: String) {
        startAsync()
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(BillingClient.SkuType.INAPP).build()
        // The flag is cleared in the callback, so a launch can start as soon as the lookup
        // answers.
        client.querySkuDetailsAsync(params) { _, details ->
            asyncInProgress = false
            // No details for the product: reported as ITEM_UNAVAILABLE without opening the flow.
            val response = if (details.isNullOrEmpty()) BillingResponseCode.ITEM_UNAVAILABLE
            else client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details[0]).build()).responseCode
            // Only a launched flow waits for the client listener; any other code is reported at
            // once with no purchase.
            if (response == BillingResponseCode.OK) purchaseListener = listener
            else listener.onIabPurchaseFinished(BillingResult(response), null)
        }
    }

    /** Play Billing reports purchases to its listener, not in activity results: none is handled here. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false

    fun dispose() {
        client.endConnection()
        // isSetupDone stays false until startSetup succeeds again.
        setupDone = false
    }

    private fun startAsync() {
        // One lookup at a time: the flag is cleared only in the lookup's callback.
        if (asyncInProgress) throw AsyncInProgressException()
        asyncInProgress = true
    }
}

class BillingResult(private val response: Int) {
    /**
     * Only OK is a success; every other code, cancellation included, is a failure.
     */
    fun isSuccess() = response == BillingResponseCode.OK

    fun isFailure() = !isSuccess()

    override fun toString() = "response $response"
}

/**
 * Holds product ids only: hasPurchase is an exact string match.
 */
class BillingInventory(private val skus: List<String>) {
    fun hasPurchase(sku: String) = sku in skus
}

class BillingPurchase(val sku: String)
