/*
 * Asks the billing manager to query purchases again and returns an empty string immediately.
 */
package webbridge

class RefreshPurchasesHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        gameContext.activity.billingManager.queryPurchases()
        return ""
    }
}
