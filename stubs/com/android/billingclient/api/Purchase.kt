// Stand-in for Play Billing's com.android.billingclient.api.Purchase: a purchase, read from its JSON.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val skus: ArrayList<String>
        get() = ArrayList<String>().apply {
            val array = json.optJSONArray("productIds")
            if (array != null) for (i in 0 until array.length()) add(array.getString(i))
            else if (json.has("productId")) add(json.getString("productId"))
        }
    val purchaseToken: String get() = json.optString("purchaseToken", json.optString("token"))
    val orderId: String get() = json.optString("orderId")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    /** PURCHASED or PENDING; the JSON keeps 0 for purchased and 4 for pending, as the store sends them. */
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
