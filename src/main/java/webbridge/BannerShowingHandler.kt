/*
 * Reports the ad manager's banner-visible flag as the string "true" or "false".
 */
package webbridge

class BannerShowingHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        return if(adManager.bannerShowing) "true" else "false"
    }
}
