package webbridge

import com.openmediation.sdk.interstitial.InterstitialAd

class InterstitialReadyHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val adManager = gameContext.activity.adManager
        return if (InterstitialAd.isReady()) "true" else "false"
    }
}
