// Stand-in for Google Mobile Ads interstitials (com.google.android.gms.ads.interstitial):
// load hands a blank ad to onAdLoaded at once; show reports the ad shown, then dismissed,
// through fullScreenContentCallback. Like a real interstitial an ad shows only once: a second
// show reports onAdFailedToShowFullScreenContent.
// Test hook: InterstitialAd.shownCount counts the ads shown (a test may set it back to 0).
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        if (shown) {
            callback?.onAdFailedToShowFullScreenContent(AdError(ERROR_ALREADY_SHOWN, "The ad has already been shown."))
            return
        }
        shown = true
        shownCount++
        callback?.onAdShowedFullScreenContent()
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        private const val ERROR_ALREADY_SHOWN = 1

        var shownCount = 0

        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            loadCallback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
