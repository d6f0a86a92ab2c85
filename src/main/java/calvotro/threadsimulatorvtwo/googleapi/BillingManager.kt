/*
 * Connects to Google Play Billing, restores the ad-removal flag from existing purchases and runs
 * the purchase flow for that item. init must run before purchaseAdRemovalReturnSuccess, because it
 * builds the lateinit client and starts the connection. Each successful setup queries owned in-app
 * purchases, and onQueryPurchasesResponse acknowledges a purchased ad-removal item and sets
 * adsRemoved, which AdManager reads. purchaseAdRemovalReturnSuccess fetches the item's details on
 * the IO dispatcher and opens the store's purchase screen. The outcome arrives later in the
 * listener built by init, which acknowledges the purchase and reports its first product id, a
 * cancellation or an error to the registered DlcPurchaseListener.
 */
package calvotro.threadsimulatorvtwo.googleapi

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BillingManager : PurchasesResponseListener {
    /**
     * Only one receiver is held: each signForDlcPurchases call replaces the previous one, and
     * purchase results are dropped while it is null.
     */
    private var dlcPurchaseListener: DlcPurchaseListener? = null
    fun signForDlcPurchases(dlcPurchaseListener: DlcPurchaseListener) {
        this.dlcPurchaseListener = dlcPurchaseListener
    }

    const val AD_REMOVAL_ID = "ad_removal"

    private lateinit var billingClient: BillingClient
    private var connected = false

    /**
     * Starts false and is set to true only by the purchase query below; nothing here sets it back
     * to false.
     */
    var adsRemoved = false

    fun init(activity: Activity) {
        // An OK result with a null purchase list falls to onPurchaseError, not to the cancel
        // branch.
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null) {
                for (purchase in purchases) {
                    // A pending purchase is not paid yet: it is granted once it is purchased
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        acknowledge(purchase)
                        // Only the first product id is reported, so a purchase of ad_removal calls
                        // onPurchase("ad_removal").
                        dlcPurchaseListener?.onPurchase(purchase.skus[0])
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                dlcPurchaseListener?.onPurchaseCancelled()
            } else {
                dlcPurchaseListener?.onPurchaseError()
            }
        }

        // Because pending purchases are enabled, the store may report purchases that are not yet
        // paid, and the state check above holds these back.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        connect()
    }

    private fun connect () {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    connected = true
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this@BillingManager)
                }
            }
            // Reconnects immediately on every disconnect, and each successful reconnect runs the
            // purchase query again.
            override fun onBillingServiceDisconnected() {
                connected = false
                connect()
            }
        })
    }

    suspend fun purchaseAdRemovalReturnSuccess(activity: Activity): Boolean {
        val skuDetailsResult = querySkuDetails()
        val skuDetailsList = skuDetailsResult.skuDetailsList

        // Only the first details entry is used, which is the ad-removal item since it is the only
        // id requested. A null or empty list returns false without opening any purchase screen.
        if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
            val flowPurchaseParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetailsList[0])
                .build()

            val responseCode = billingClient
                .launchBillingFlow(activity, flowPurchaseParams)
                .responseCode

            // True only means the purchase screen opened; whether the user paid arrives later
            // through the listener built in init.
            return responseCode == BillingClient.BillingResponseCode.OK
        }

        return false
    }

    private suspend fun querySkuDetails(): SkuDetailsResult {
        val skuList = ArrayList<String>()
        skuList.add(AD_REMOVAL_ID)

        val param = SkuDetailsParams.newBuilder()
        param.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        // The query is moved to the IO dispatcher, so a caller on the main thread can suspend here
        // without blocking it.
        return withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(param.build())
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        // Products other than ad_removal are ignored here. One purchased entry that lists
        // ad_removal among its ids is enough to set adsRemoved.
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                && purchase.skus.any { it == AD_REMOVAL_ID }) {
                acknowledge(purchase)
                adsRemoved = true
            }
        }
    }

    // The store refunds a purchase that is not acknowledged within a few days
    private fun acknowledge(purchase: Purchase) {
        // Purchases that were already acknowledged are skipped, so the restore query that runs on
        // each connection does not send them again.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The acknowledgement result is not inspected. A purchase that stays unacknowledged
            // passes this check again the next time it is queried or reported.
            billingClient.acknowledgePurchase(params) { }
        }
    }
}
