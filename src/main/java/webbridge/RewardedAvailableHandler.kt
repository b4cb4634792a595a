/*
 * Ignores its parameter and answers the ad manager's current rewarded flag as "true" or "false".
 */
package webbridge

class RewardedAvailableHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val adsManager = gameContext.activity.adManager
        return if (adsManager.rewardedAvailable) "true" else "false"
    }
}
