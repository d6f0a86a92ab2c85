/*
 * Runs the ad-removal purchase screen and reacts to purchase results that BillingManager reports
 * through the DlcPurchaseListener callbacks. onCreate wires the buttons and then registers this
 * activity with BillingManager. Tapping the remove-ads text opens an info dialog, and its positive
 * button starts the purchase on an IO coroutine. Results come back later through onPurchase,
 * onPurchaseError or onPurchaseCancelled, and each one opens a dialog. A matching purchase id also
 * sets the shared BillingManager.adsRemoved flag.
 */
package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.databinding.ActivityDlcBinding
import calvotro.threadsimulatorvtwo.googleapi.BillingManager
import calvotro.threadsimulatorvtwo.googleapi.DlcPurchaseListener
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DlcActivity: AppCompatActivity(), DlcPurchaseListener {

    private lateinit var binding: ActivityDlcBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDlcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.dlcTextviewBack.setOnClickListener { this.finish() }

        // If ads are already removed, the button is made INVISIBLE rather than GONE, so it keeps
        // its layout space. It also gets no click listener, so no second purchase can be started
        // from this screen.
        if(BillingManager.adsRemoved) {
            binding.dlcTextviewRemoveAds.visibility = View.INVISIBLE
            binding.dlcTextviewDlc3.text = getString(R.string.dlc_3)
        } else {
            binding.dlcTextviewRemoveAds.setOnClickListener { showAdRemovalInfo() }
        }

        // Hands this activity to BillingManager as its DlcPurchaseListener so purchase outcomes
        // can reach the callbacks below.
        BillingManager.signForDlcPurchases(this)
    }

    /**
     * Only AD_REMOVAL_ID counts as success; any other id falls through to the error dialog.
     */
    override fun onPurchase(purchase: String) {
        if(purchase == BillingManager.AD_REMOVAL_ID) {

            // Sets the shared flag before the dialog is shown, so the removal is recorded even if
            // the user never closes the dialog.
            BillingManager.adsRemoved = true
            showAdRemovalSuccessful()
            return
        }

        // unclear purchase received
        showAdRemovalError()
    }

    override fun onPurchaseError() {
        showAdRemovalError()
    }

    override fun onPurchaseCancelled() {
        showAdRemovalCancelled()
    }

    private fun showAdRemovalInfo() {
        AlertDialog.Builder(this)
            .setTitle(R.string.info_ad_removal_title)
            .setMessage(R.string.info_ad_removal)
            .setPositiveButton(R.string.dialog_button_remove_ads_positive) {
                    _: DialogInterface, _: Int ->
                CoroutineScope(Dispatchers.IO).launch {
                    val success = BillingManager.purchaseAdRemovalReturnSuccess(this@DlcActivity)
                    if (!success) {
                        runOnUiThread {
                            showAdRemovalError()
                        }
                    }
                }
            }
            .setNegativeButton(R.string.dialog_button_i_dont_care) { _: DialogInterface, _: Int -> }
            .show()
    }

    /**
     * First of two chained dialogs; its neutral button opens showAdRemovalSuccessfulContinuation.
     */
    private fun showAdRemovalSuccessful() {
        AlertDialog.Builder(this)
            .setTitle(R.string.info_ad_removal_purchased_title_1)
            .setMessage(R.string.info_ad_removal_purchased_1)
            .setNeutralButton(R.string.dialog_button_ads_removed_1) { _: DialogInterface, _: Int ->
                showAdRemovalSuccessfulContinuation()
            }
            .show()
    }

    private fun showAdRemovalSuccessfulContinuation() {
        AlertDialog.Builder(this)
            .setTitle(R.string.info_ad_removal_purchased_title_2)
            .setMessage(R.string.info_ad_removal_purchased_2)
            .setNeutralButton(R.string.dialog_button_ads_removed_2) { _: DialogInterface, _: Int -> }
            .show()
    }

    fun showAdRemovalError() {
        AlertDialog.Builder(this)
            .setTitle(R.string.info_ad_removal_purchased_failure_title)
            .setMessage(R.string.info_ad_removal_purchased_failure)
            .setNeutralButton(R.string.dialog_button_i_dont_care) { _: DialogInterface, _: Int -> }
            .show()
    }

    private fun showAdRemovalCancelled() {
        AlertDialog.Builder(this)
            .setTitle(R.string.info_ad_removal_purchased_cancelled_title_1)
            .setMessage(R.string.info_ad_removal_purchased_cancelled)
            .setNeutralButton(R.string.dialog_button_i_dont_care) { _: DialogInterface, _: Int -> }
            .show()
    }
}
