/*
 * Reads the splash placement id from string resources and starts a splash load for it. The
 * parameter is ignored and an empty string is returned.
 */
package webbridge

import com.magnetjoy.partytown.ad.app.R
import com.openmediation.sdk.splash.SplashAd

class LoadSplashHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        val id = adManager.activity.getString(R.string.om_splash_id)
        SplashAd.loadAd(id)
        return ""
    }
}
