/*
 * Starts an in-app purchase from a pipe-separated request. It first logs a newPurchase analytics
 * event. It then either tells the user that billing is not ready and ends the flow, or queries the
 * SKU details asynchronously, with PurchaseListener carrying on.
 */
package webbridge

import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.magnetjoy.partytown.ad.app.R
import app.ads.AppState
import java.util.Date

class PurchaseHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val input = param.split("|")
        // Expects exactly skuId|uid|orderId, e.g. gem10|u7|o42; any other field count returns an
        // empty string with nothing logged.
        if (input.size != 3) {
            return ""
        }

        val billingManager = gameContext.activity.billingManager
        val skuId = input[0]
        val uid = input[1]
        val orderId = input[2]
        val eventVariables = Bundle()
        eventVariables.putString("skuId", skuId)
        eventVariables.putString("uid", uid)
        eventVariables.putString("orderId", orderId)

        // The event is logged before readiness is checked, so it is recorded even when the
        // purchase cannot start.
        billingManager.activity.analyticsManager.firebaseAnalytics.logEvent("newPurchase", eventVariables)
        if (!billingManager.billingClient.isReady) {
            AppState.currentActivity!!.runOnUiThread(
                ToastTask(
                    AppState.currentActivity!!.getString(R.string.google_pay_not_ready)
                )
            )
            // Ends the purchase flow so a later request can start afresh.
            billingManager.endPurchaseFlow()
        } else {
            if (!billingManager.buyInProgress || Date().time - 0 > 3000) {
                // The in-progress flag is set before the asynchronous query, and the listener gets
                // all three ids to finish the purchase.
                billingManager.buyInProgress = true
                billingManager.billingClient.querySkuDetailsAsync(
                    SkuDetailsParams.newBuilder()
                        .setType(BillingClient.SkuType.INAPP)
                        .setSkusList(arrayListOf(skuId))
                        .build(), PurchaseListener(skuId, billingManager, uid, orderId)
                )
            }
        }
    return ""
    }
}
