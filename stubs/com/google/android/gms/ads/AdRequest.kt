// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (the ad network is not available here).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
