package webbridge

import com.openmediation.sdk.video.RewardedVideoAd

class RewardedReadyHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val adManager = gameContext.activity.adManager
        return if (RewardedVideoAd.isReady()) "true" else "false"
    }
}
