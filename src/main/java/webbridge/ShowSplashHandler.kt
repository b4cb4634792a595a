/*
 * Asks the ad manager to show a splash ad directly on the calling thread.
 */
package webbridge

class ShowSplashHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        adManager.showSplash()
        return ""
    }
}
