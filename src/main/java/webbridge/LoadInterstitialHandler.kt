/*
 * Starts an interstitial load in the ad SDK, ignores the parameter and returns empty.
 */
package webbridge

import com.openmediation.sdk.interstitial.InterstitialAd

class LoadInterstitialHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        InterstitialAd.loadAd()
        return ""
    }
}
