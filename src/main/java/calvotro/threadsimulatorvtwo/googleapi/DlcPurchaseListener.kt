/*
 * Callbacks for three purchase outcomes: a purchase carrying a string, a cancellation, or an
 * error.
 */
package calvotro.threadsimulatorvtwo.googleapi

interface DlcPurchaseListener {
    fun onPurchase(purchase: String)

    fun onPurchaseCancelled()

    fun onPurchaseError()
}
