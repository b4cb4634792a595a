/*
 * Shows the payment-success toast on the current activity's UI thread and returns an empty string;
 * the text comes from the bridge activity's resources.
 */
package webbridge

import app.ads.AppState
import com.magnetjoy.partytown.ad.app.R

class PaymentSuccessHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        AppState.currentActivity!!.runOnUiThread(ToastTask(gameContext.activity.getString(R.string.payment_success)))
        return ""
    }
}
