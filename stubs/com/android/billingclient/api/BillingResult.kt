// Stand-in for Play Billing's com.android.billingclient.api.BillingResult.
package com.android.billingclient.api

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder {
        private var responseCode = BillingClient.BillingResponseCode.OK
        private var debugMessage = ""

        fun setResponseCode(code: Int) = apply { responseCode = code }

        fun setDebugMessage(message: String) = apply { debugMessage = message }

        fun build() = BillingResult(responseCode, debugMessage)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
