// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: banner events of the AdView stand-in.
package com.google.android.gms.ads

/**
 * Only two of the SDK's callbacks; onAdClicked and onAdClosed are absent.
 */
abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}
