// Not part of Play Billing: the store side that the BillingClient stand-in talks to (the Play Store's
// billing service can't be had here). Empty catalogue and nothing paid unless a test's own call says so.
package com.android.billingclient.api

import org.json.JSONArray
import org.json.JSONObject

object PlayStoreStandIn {
    internal val catalogue = LinkedHashMap<String, SkuDetails>()
    internal val clients = mutableListOf<StandInBillingClient>()
    internal val owned = mutableSetOf<String>()
    internal val purchases = mutableListOf<Purchase>()
    private val tokens = mutableMapOf<String, Boolean>()

    /** The products whose purchase flow the app opened, oldest first. */
    internal val launchedFlows = mutableListOf<Pair<String, StandInBillingClient>>()

    val launchedSkus: List<String> get() = launchedFlows.map { it.first }

    fun addProduct(sku: String, price: String, title: String = sku, type: String = BillingClient.SkuType.INAPP) {
        val json = JSONObject().put("productId", sku).put("type", type).put("price", price).put("title", title)
        catalogue[sku] = SkuDetails(json.toString())
    }

    fun isAcknowledged(sku: String) = tokens["token-$sku"] == true

    /** A test's own call: the user pays for the open flow of [sku]; its client hears the purchase. */
    fun completePurchase(sku: String) {
        val flow = launchedFlows.lastOrNull { it.first == sku } ?: error("No purchase flow is open for $sku")
        launchedFlows.remove(flow)
        owned.add(sku)
        val token = "token-$sku"
        tokens[token] = false
        val json = JSONObject().put("orderId", "GPA.$sku").put("productIds", JSONArray().put(sku))
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
            .put("purchaseToken", token).put("acknowledged", false)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val purchase = Purchase(json.toString(), "")
        purchases.add(purchase)
        flow.second.purchasesListener.onPurchasesUpdated(ok, listOf(purchase))
    }

    internal fun acknowledge(token: String): Boolean {
        if (token !in tokens) return false
        tokens[token] = true
        return true
    }

    fun reset() {
        catalogue.clear(); clients.clear(); owned.clear(); purchases.clear(); tokens.clear(); launchedFlows.clear()
    }
}
