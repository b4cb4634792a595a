/*
 * Tells the page whether an interstitial is ready, passing the flag as "true" or "false".
 */
package app.ads

internal class InterstitialReadyAction(private val available: Boolean, private val ads: AdManager) : Runnable {
    override fun run() {
        ads.activity.gameWebViewManager.callJavascript("onInterstitialAdAvailabilityChanged", available.toString())
    }
}
