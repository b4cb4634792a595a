/*
 * Answers "true" or "false" depending on whether the ad SDK holds a ready splash ad. It checks the
 * same resource id that LoadSplashHandler loads.
 */
package webbridge

import com.magnetjoy.partytown.ad.app.R
import com.openmediation.sdk.splash.SplashAd

class SplashReadyHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        val id = adManager.activity.getString(R.string.om_splash_id)
        if( SplashAd.isReady(id))
            return "true"
        return "false"
    }
}
