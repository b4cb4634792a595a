/*
 * Reports interstitial ad readiness from the mediation SDK as the string true or false and ignores
 * the parameter.
 */
package webbridge

import com.openmediation.sdk.interstitial.InterstitialAd

class InterstitialReadyHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        return if (InterstitialAd.isReady()) "true" else "false"
    }
}
