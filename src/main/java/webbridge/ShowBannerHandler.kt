/*
 * Posts a ShowBannerTask for the ad manager to its activity's UI thread and returns an empty
 * string at once.
 */
package webbridge

class ShowBannerHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val manager = gameContext.activity.adManager
        manager.activity.runOnUiThread(ShowBannerTask(manager))
        return ""
    }
}
