/*
 * Tests the ad-removal purchase through the DLC screen, with BillingManager's fields and the
 * store's purchases reset before each test. Purchases are injected with
 * BillingClient.purchaseForTest. Each test then checks the dialog that follows,
 * BillingManager.adsRemoved and whether the purchase was acknowledged.
 */
package calvotro.threadsimulatorvtwo.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.freshState
import calvotro.threadsimulatorvtwo.googleapi.BillingManager
import calvotro.threadsimulatorvtwo.idleUntil
import calvotro.threadsimulatorvtwo.launchMenu
import calvotro.threadsimulatorvtwo.pressDialogButton
import calvotro.threadsimulatorvtwo.shownDialogMessage
import calvotro.threadsimulatorvtwo.text
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DlcActivityTest {
    @Before fun fresh() {
        freshState(BillingManager::class.java)
        BillingClient.resetForTest()
    }

    // The DLC screen, opened from the menu (whose start connects to the store)
    private fun openDlc(): DlcActivity {
        val menu = launchMenu()
        menu.binding.menuTextviewDlc.performClick()
        return Robolectric.buildActivity(DlcActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
    }

    /**
     * Idles until the latest dialog is showing with the given message, resolved through that
     * dialog's context.
     */
    private fun dialogShows(message: Int) =
        idleUntil { shownDialogMessage() == ShadowDialog.getLatestDialog().context.getString(message) }

    @Test
    fun theStoreAnswersUnpaidSoRemovingAdsFails() {
        val dlc = openDlc()
        dlc.findViewById<View>(R.id.dlc_textview_remove_ads).performClick()
        dialogShows(R.string.info_ad_removal)
        // The positive button starts the purchase, which the store answers as unpaid in this test.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        dialogShows(R.string.info_ad_removal_purchased_failure)
        assertFalse(BillingManager.adsRemoved)
    }

    @Test
    fun onlyAPaidPurchaseRemovesAdsAndTheAppAcknowledgesIt() {
        openDlc()
        // A pending purchase changes nothing and shows no dialog.
        BillingClient.purchaseForTest(BillingManager.AD_REMOVAL_ID, pending = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(BillingManager.adsRemoved)
        assertNull(shownDialogMessage())
        BillingClient.purchaseForTest(BillingManager.AD_REMOVAL_ID)  // now paid
        // This is checked without idling, because the flag is already set when purchaseForTest
        // returns.
        assertTrue(BillingManager.adsRemoved)
        assertTrue(BillingClient.purchasesForTest().single().isAcknowledged)
        dialogShows(R.string.info_ad_removal_purchased_1)
        // The neutral button of the first purchase dialog leads to the second one.
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL)
        dialogShows(R.string.info_ad_removal_purchased_2)

        // Nothing was reset since the purchase, so a new DLC screen hides the remove-ads button
        // and shows the dlc_3 text.
        val again = openDlc()
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.dlc_textview_remove_ads).visibility)
        assertEquals(again.getString(R.string.dlc_3), again.text(R.id.dlc_textview_dlc_3))
    }

    @Test
    fun aCancelledPurchaseAndAStoreErrorEachHaveTheirDialog() {
        openDlc()
        // USER_CANCELED has its own dialog, while BILLING_UNAVAILABLE gets the same failure dialog
        // as the unpaid answer.
        BillingClient.purchaseForTest(BillingManager.AD_REMOVAL_ID, BillingClient.BillingResponseCode.USER_CANCELED)
        dialogShows(R.string.info_ad_removal_purchased_cancelled)
        BillingClient.purchaseForTest(BillingManager.AD_REMOVAL_ID, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        dialogShows(R.string.info_ad_removal_purchased_failure)
        assertFalse(BillingManager.adsRemoved)
    }

    @Test
    fun anOwnedAdRemovalIsRestoredAndAcknowledgedAtStart() {
        // The purchase exists before the menu starts, so launching alone must restore the flag and
        // acknowledge the purchase.
        BillingClient.purchaseForTest(BillingManager.AD_REMOVAL_ID)  // paid while the app was not running
        launchMenu()
        assertTrue(BillingManager.adsRemoved)
        assertTrue(BillingClient.purchasesForTest().single().isAcknowledged)
    }
}
