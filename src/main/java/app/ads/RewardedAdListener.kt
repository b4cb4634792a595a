/*
 * Receives rewarded video events for an AdManager. Availability changes update the manager's flag,
 * and a true value also triggers RewardedReadyAction on the UI thread. The reward callback passes
 * the reward type that showRewarded stored into the game's JavaScript. Every event is logged with
 * its scene through the analytics manager, and show failures with an error also go to LogReporter.
 */
package app.ads

import android.os.Bundle
import com.openmediation.sdk.utils.error.Error
import com.openmediation.sdk.utils.model.Scene
import com.openmediation.sdk.video.RewardedVideoListener
import reporting.LogReporter

internal class RewardedAdListener(private val ads: AdManager) : RewardedVideoListener {
    /**
     * Unlike the interstitial listener, this availability event goes through
     * analyticsManager.logEvent.
     */
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        ads.rewardedAvailable = available
        if (available) {
            ads.activity.runOnUiThread(RewardedReadyAction(available, ads))
        }

        val bundle = Bundle()
        bundle.putBoolean("available", available)
        ads.activity.analyticsManager.logEvent("onRewardedVideoAvailabilityChanged", bundle)
    }

    override fun onRewardedVideoAdStarted(scene: Scene?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onRewardedVideoAdStarted", bundle)
    }

    override fun onRewardedVideoAdEnded(scene: Scene?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onRewardedVideoAdEnded", bundle)
    }

    override fun onRewardedVideoAdRewarded(scene: Scene?) {
        // The payload is built by string templating, with the amount fixed at 1: after
        // showRewarded(scene, "coins") it reads {"type":"coins","amount":1}. It uses whatever
        // rewardType holds when the reward arrives, so a later showRewarded call before this
        // callback changes the type reported.
        ads.activity.gameWebViewManager.callJavascript("onRewardedAdEarnedReward", "{\"type\":\"${ads.rewardType}\",\"amount\":1}")
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onRewardedVideoAdRewarded", bundle)
    }

    /**
     * A show failure only logs; the stored rewardType is left as it was.
     */
    override fun onRewardedVideoAdShowFailed(scene: Scene?, error: Error?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        bundle.putString("error", error?.toString())
        ads.activity.analyticsManager.logEvent("onRewardedVideoAdShowFailed", bundle)


        // The error is logged only when it is non-null.
        error?.let { LogReporter.getInstance().log(error.toString()) }
    }

    override fun onRewardedVideoAdShowed(scene: Scene?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onRewardedVideoAdShowed", bundle)
    }

    override fun onRewardedVideoAdClicked(scene: Scene?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onRewardedVideoAdClicked", bundle)
    }

    /**
     * Closing is logged separately from the reward, so a close with no reward produces no
     * JavaScript call.
     */
    override fun onRewardedVideoAdClosed(scene: Scene?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onRewardedVideoAdClosed", bundle)
    }
}
