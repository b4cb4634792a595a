/*
 * Passes the bridge parameter unchanged to the billing manager's consumePurchase and returns an
 * empty string.
 */
package webbridge

class ConsumePurchaseHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        gameContext.activity.billingManager.consumePurchase(param)
        return ""
    }
}
