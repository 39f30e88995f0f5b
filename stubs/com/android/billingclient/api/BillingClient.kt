// Stand-in for Play Billing's com.android.billingclient.api.BillingClient. The Play Store's billing service
// can't be had here: the client talks to PlayStoreStandIn instead, which lists only the products a test puts
// in its catalogue and answers unpaid; a purchase completes only when a test calls PlayStoreStandIn.completePurchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

abstract class BillingClient {
    abstract val isReady: Boolean

    abstract fun startConnection(listener: BillingClientStateListener)

    abstract fun endConnection()

    abstract fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener)

    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    abstract fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener)

    abstract fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchases = false

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = apply { pendingPurchases = true }

        fun build(): BillingClient {
            require(pendingPurchases) { "Support for pending purchases must be enabled." }
            return StandInBillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

internal class StandInBillingClient(val purchasesListener: PurchasesUpdatedListener) : BillingClient() {
    private val main = Handler(Looper.getMainLooper())
    private var connected = false

    override val isReady get() = connected

    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        PlayStoreStandIn.clients.add(this)
        main.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    override fun endConnection() {
        connected = false
        PlayStoreStandIn.clients.remove(this)
    }

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!connected) {
            main.post { listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null) }
            return
        }
        val found = params.skusList.mapNotNull { PlayStoreStandIn.catalogue[it] }.filter { it.type == params.skuType }
        main.post { listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found) }
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        val sku = params.skuDetails.sku
        if (PlayStoreStandIn.catalogue[sku] == null) return result(BillingResponseCode.ITEM_UNAVAILABLE)
        if (sku in PlayStoreStandIn.owned) return result(BillingResponseCode.ITEM_ALREADY_OWNED)
        // The flow is open and waits for payment, which only a test's own call gives.
        PlayStoreStandIn.launchedFlows.add(sku to this)
        return result(BillingResponseCode.OK)
    }

    /**
     * Unlike Play Billing, which answers SERVICE_DISCONNECTED before setup, this stub answers
     * whether or not it is connected.
     */
    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        val owned = PlayStoreStandIn.purchases.filter { p -> p.skus.any { PlayStoreStandIn.catalogue[it]?.type == skuType } }
        main.post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned) }
    }

    /**
     * Unlike Play Billing, this stub does not check the connection.
     */
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val known = PlayStoreStandIn.acknowledge(params.purchaseToken)
        main.post { listener.onAcknowledgePurchaseResponse(result(if (known) BillingResponseCode.OK else BillingResponseCode.DEVELOPER_ERROR)) }
    }
}
