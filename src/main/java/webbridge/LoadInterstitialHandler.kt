package webbridge

import com.openmediation.sdk.interstitial.InterstitialAd

class LoadInterstitialHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        InterstitialAd.loadAd()
        return ""
    }
}
