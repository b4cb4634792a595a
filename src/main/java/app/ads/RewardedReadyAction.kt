/*
 * Tells the page whether a rewarded video is ready, as "true" or "false".
 */
package app.ads

internal class RewardedReadyAction(private val available: Boolean, private val ads: AdManager) : Runnable {
    override fun run() {
        ads.activity.gameWebViewManager.callJavascript("onRewardedVideoAvailabilityChanged", available.toString())
    }
}
