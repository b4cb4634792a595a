package webbridge

import com.openmediation.sdk.video.RewardedVideoAd

class LoadRewardedHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        RewardedVideoAd.loadAd()
        return ""
    }
}
