/*
 * Posts showInterstitial with the given parameter to the UI thread and returns an empty string
 * without waiting.
 */
package webbridge

class InterstitialShowHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        adManager.activity.runOnUiThread {
            adManager.showInterstitial(
                param
            )
        }
        return ""
    }
}
