/*
 * Reports rewarded video readiness from the mediation SDK as the string true or false.
 */
package webbridge

import com.openmediation.sdk.video.RewardedVideoAd

class RewardedReadyHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        return if (RewardedVideoAd.isReady()) "true" else "false"
    }
}
