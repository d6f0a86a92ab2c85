// Stand-in for Google Play Billing (com.android.billingclient): a local store with one
// product, "ad_removal". It never charges: launchBillingFlow answers BILLING_UNAVAILABLE,
// buys nothing and tells no listener, and nothing at start-up owns anything.
// A purchase stays unacknowledged until acknowledgePurchase is called with its token.
// Test hooks (the only way to own a product):
//   BillingClient.purchaseForTest(sku, responseCode = OK, pending = false): with OK, records
//     sku's purchase, purchased (or pending, not yet paid), and calls the PurchasesUpdatedListener
//     of the most recently built client with OK and that Purchase; with any other code, calls it
//     with that code and a null list, owning nothing.
//   BillingClient.purchasesForTest(): the recorded purchases, as they stand now.
//   BillingClient.resetForTest(): forgets every purchase and every client (as if no app ran).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

private val STORE_PRODUCTS = listOf("ad_removal")

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    fun startConnection(listener: BillingClientStateListener) {
        // This answers OK before returning and never reports a disconnect. The real client binds
        // to the Play service and answers later.
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        val purchases = if (skuType == SkuType.INAPP) {
            owned.values.toMutableList()
        } else {
            mutableListOf()
        }
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchases)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = owned.values.find { it.purchaseToken == params.purchaseToken }
        if (purchase?.purchaseState != Purchase.PurchaseState.PURCHASED) {
            listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.ITEM_NOT_OWNED))
            return
        }
        owned[purchase.skus[0]] = Purchase(purchase.skus, purchase.purchaseState, purchase.purchaseToken, true)
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        BillingResult(BillingResponseCode.BILLING_UNAVAILABLE)

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun enablePendingPurchases(): Builder = this

        // This builds without a listener or enablePendingPurchases. The real library's build
        // throws in both cases.
        fun build(): BillingClient = BillingClient(listener).also { latest = it }
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    companion object {
        private val owned = linkedMapOf<String, Purchase>()
        private var latest: BillingClient? = null

        fun newBuilder(context: Context): Builder = Builder()

        fun purchaseForTest(sku: String, responseCode: Int = BillingResponseCode.OK, pending: Boolean = false) {
            val listener = latest?.listener
            if (responseCode == BillingResponseCode.OK) {
                val state = if (pending) Purchase.PurchaseState.PENDING else Purchase.PurchaseState.PURCHASED
                val purchase = Purchase(listOf(sku), state, "token-$sku", false)
                owned[sku] = purchase
                listener?.onPurchasesUpdated(BillingResult(responseCode), mutableListOf(purchase))
            } else {
                listener?.onPurchasesUpdated(BillingResult(responseCode), null)
            }
        }

        fun purchasesForTest(): List<Purchase> = owned.values.toList()

        fun resetForTest() {
            owned.clear()
            latest = null
        }
    }
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val details = if (params.skuType == BillingClient.SkuType.INAPP) {
        params.skusList.filter { it in STORE_PRODUCTS }.map { SkuDetails(it) }
    } else {
        emptyList()
    }
    return SkuDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), details)
}
