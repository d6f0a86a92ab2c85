// Stand-in for Google Mobile Ads initialization (com.google.android.gms.ads.initialization):
// MobileAds.initialize hands its listener an empty status (there are no mediation adapters).
package com.google.android.gms.ads.initialization

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
