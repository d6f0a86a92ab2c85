/*
 * Keeps at most one preloaded interstitial ad and shows it on request unless BillingManager
 * reports ads removed. init starts the Mobile Ads SDK and requests the first ad. loadAd stores
 * each loaded ad in the shared field and attaches callbacks that clear it and request a fresh ad
 * once it is shown or fails to show. So showAd usually finds an ad ready; when none is, it only
 * starts a load and shows nothing on that call.
 */
package calvotro.threadsimulatorvtwo.googleapi

import calvotro.threadsimulatorvtwo.R
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object AdManager {
    /**
     * Set by a successful load, and cleared by a failed load, a show or a failed show.
     */
    private var interstitialAd: InterstitialAd? = null

    fun init(context: Context) {
        MobileAds.initialize(context) { }
        // adsRemoved turns true only in BillingManager's purchase query callback, so an ad is
        // still requested here if that query has not answered yet.
        if (!BillingManager.adsRemoved) loadAd(context)
    }

    fun loadAd(context: Context) {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            context.getString(R.string.interstitial_ad_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    // An interstitial can only be shown once, so drop it and load the next one
                    ad.fullScreenContentCallback = object: FullScreenContentCallback() {
                        override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                            interstitialAd = null
                            // The application context captured by loadAd is reused, so this chain
                            // of reloads does not hold the Activity passed to showAd.
                            loadAd(context)
                        }

                        override fun onAdShowedFullScreenContent() {
                            interstitialAd = null
                            loadAd(context)
                        }

                        override fun onAdDismissedFullScreenContent() {}
                    }
                }
            })
    }

    fun showAd(activity: Activity) {
        if (!BillingManager.adsRemoved) {
            if (interstitialAd != null) {
                // After this, the full-screen callbacks clear the field and request the next ad.
                interstitialAd?.show(activity)
            } else {
                loadAd(activity.applicationContext)  // the ad's callbacks outlive this screen
            }
        }
    }
}
