// Stand-in for Google Mobile Ads (com.google.android.gms.ads): what a full-screen ad tells
// the app while it is shown (see interstitial/InterstitialAd.kt).
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError?) {}

    open fun onAdDismissedFullScreenContent() {}
}
