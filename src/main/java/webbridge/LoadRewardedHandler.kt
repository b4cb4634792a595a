/*
 * Starts a rewarded video load in the ad SDK, ignores the parameter and returns empty.
 */
package webbridge

import com.openmediation.sdk.video.RewardedVideoAd

class LoadRewardedHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        RewardedVideoAd.loadAd()
        return ""
    }
}
