// Stand-in for Google Play Billing (com.android.billingclient): a local store with one
// product, "ad_removal". It never charges: launchBillingFlow answers BILLING_UNAVAILABLE,
// buys nothing and tells no listener, and nothing at start-up owns anything.
// Test hooks (the only way to own a product):
//   BillingClient.purchaseForTest(sku, responseCode = OK): with OK, records sku as owned and
//     calls the PurchasesUpdatedListener of the most recently built client with OK and that
//     Purchase; with any other code, calls it with that code and a null list, owning nothing.
//   BillingClient.resetForTest(): forgets every owned purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

private val STORE_PRODUCTS = listOf("ad_removal")

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        val purchases = if (skuType == SkuType.INAPP) {
            owned.map { Purchase(listOf(it)) }.toMutableList()
        } else {
            mutableListOf()
        }
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchases)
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

        fun build(): BillingClient = BillingClient(listener).also { latest = it }
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    companion object {
        private val owned = linkedSetOf<String>()
        private var latest: BillingClient? = null

        fun newBuilder(context: Context): Builder = Builder()

        fun purchaseForTest(sku: String, responseCode: Int = BillingResponseCode.OK) {
            val listener = latest?.listener
            if (responseCode == BillingResponseCode.OK) {
                owned.add(sku)
                listener?.onPurchasesUpdated(BillingResult(responseCode), mutableListOf(Purchase(listOf(sku))))
            } else {
                listener?.onPurchasesUpdated(BillingResult(responseCode), null)
            }
        }

        fun resetForTest() {
            owned.clear()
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
