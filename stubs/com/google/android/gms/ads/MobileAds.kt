// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: records the SDK set-up; no ad network is reached.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @Volatile
    var isInitialized = false
        private set

    @Volatile
    var appVolume = 1f
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }

    @JvmStatic
    fun setAppVolume(volume: Float) {
        require(volume in 0f..1f) { "The app volume must be a value between 0 and 1 inclusive." }
        appVolume = volume
    }
}
