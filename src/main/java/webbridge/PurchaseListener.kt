/*
 * Receives the store's sku details for one purchase. It then either starts the billing flow on
 * BillingManager's client and activity, or ends the purchase flow.
 */
package webbridge

import app.billing.BillingManager
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * Launches the billing flow for the sku found. uid and orderId go with it as the obfuscated
 * account and profile ids, which BillingManager reads back from the purchase.
 */
class PurchaseListener(
    private val skuId: String,
    private val billingManager: BillingManager,
    private val uid: String,
    private val orderId: String
) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        // Takes the first entry whose sku equals skuId; with a null list or no match, the purchase
        // flow ends and no billing flow starts.
        val skuDetails = list?.firstOrNull { it.sku == skuId }
        if (skuDetails == null) {
            billingManager.endPurchaseFlow()
            return
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(uid)
            .setObfuscatedProfileId(orderId)
            .build()
        billingManager.billingClient.launchBillingFlow(billingManager.activity, flowParams)
    }
}
