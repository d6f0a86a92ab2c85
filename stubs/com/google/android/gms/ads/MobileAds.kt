// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network and no real ads.
// initialize answers its listener at once; see interstitial/InterstitialAd.kt for the ads.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(InitializationStatus())
    }
}
