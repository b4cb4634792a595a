/*
 * Posts the ad manager's hideBanner to the UI thread of the manager's activity and returns an
 * empty string without waiting.
 */
package webbridge

class HideBannerHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val manager = gameContext.activity.adManager
        manager.activity.runOnUiThread(UiTask(manager::hideBanner))
        return ""
    }
}
