// Stand-in for Play Billing's com.android.billingclient.api.SkuDetails: a product's details, read from the
// JSON the store answers with (as the real class is).
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val price: String get() = json.optString("price")
    val title: String get() = json.optString("title")
    val description: String get() = json.optString("description")

    override fun equals(other: Any?) = other is SkuDetails && other.originalJson == originalJson

    override fun hashCode() = originalJson.hashCode()

    override fun toString() = "SkuDetails: $originalJson"
}
