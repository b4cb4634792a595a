/*
 * Ignores its parameter and answers the ad manager's current interstitial flag as "true" or
 * "false".
 */
package webbridge

class InterstitialAvailableHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val adsManager = gameContext.activity.adManager
        return if (adsManager.interstitialAvailable) "true" else "false"
    }
}
