/*
 * Counts the interstitial ads shown as GameOverActivity instances are set up. Each test starts
 * with AdManager and BillingManager fields reset, a zero show count and no owned ad removal.
 */
package calvotro.threadsimulatorvtwo.googleapi

import calvotro.threadsimulatorvtwo.freshState
import calvotro.threadsimulatorvtwo.launchMenu
import calvotro.threadsimulatorvtwo.ui.GameOverActivity
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * This runs before each test, so an ad loaded or a purchase made by an earlier test does not
     * carry over.
     */
    @Before fun fresh() {
        freshState(AdManager::class.java, BillingManager::class.java)
        InterstitialAd.shownCount = 0
        BillingClient.resetForTest()  // nobody owns the ad removal
    }

    /**
     * Each call builds a new game-over screen without an intent and takes it through setup.
     */
    private fun gameOver() = Robolectric.buildActivity(GameOverActivity::class.java).setup()

    @Test
    fun anAdShowsAtEachGameOverUnlessAdsAreRemoved() {
        launchMenu()  // the start loads an ad
        gameOver()
        assertEquals(1, InterstitialAd.shownCount)
        gameOver()  // the next ad was loaded after the first one showed
        assertEquals(2, InterstitialAd.shownCount)

        BillingManager.adsRemoved = true
        gameOver()
        assertEquals(2, InterstitialAd.shownCount)
    }

    @Test
    fun withoutALoadedAdGameOverLoadsOneForTheNextTime() {
        BillingManager.adsRemoved = true
        launchMenu()  // ads removed: nothing loads
        BillingManager.adsRemoved = false
        // No ad was loaded at launch, so this game over shows nothing, and the count only rises at
        // the next one.
        gameOver()
        assertEquals(0, InterstitialAd.shownCount)
        gameOver()
        assertEquals(1, InterstitialAd.shownCount)
    }
}
