/*
 * Receives interstitial events for an AdManager. Availability changes update the manager's flag,
 * and a true value also triggers InterstitialReadyAction on the UI thread. Every event is logged
 * with its scene, and failures also with their error text. Failures with an error go to
 * LogReporter as well.
 */
package app.ads

import android.os.Bundle
import com.openmediation.sdk.interstitial.InterstitialAdListener
import com.openmediation.sdk.utils.error.Error
import com.openmediation.sdk.utils.model.Scene
import reporting.LogReporter

internal class InterstitialListener(private val ads: AdManager) : InterstitialAdListener {
    /**
     * The flag is stored for both values. Only true posts the ready action, so a drop to false
     * just clears the flag.
     */
    override fun onInterstitialAdAvailabilityChanged(available: Boolean) {
        ads.interstitialAvailable = available

        if (available) {
            ads.activity.runOnUiThread(
                InterstitialReadyAction(
                    available,
                    ads
                )
            )
        }

        // This event goes straight to FirebaseAnalytics instead of analyticsManager.logEvent.
        val bundle = Bundle()
        bundle.putBoolean("available", available)
        ads.activity.analyticsManager.firebaseAnalytics
            .logEvent("onInterstitialAdAvailabilityChanged", bundle)
    }

    /**
     * A null scene is stored as a null value under "scene", not left out, so every event carries
     * the same key.
     */
    override fun onInterstitialAdShowed(scene: Scene?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onInterstitialAdShowed", bundle)
    }

    /**
     * The error text goes into the bundle as a string, so a null error logs a null "error" entry.
     */
    override fun onInterstitialAdShowFailed(scene: Scene?, error: Error?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        bundle.putString("error", error?.toString())
        ads.activity.analyticsManager.logEvent("onInterstitialAdShowFailed", bundle)

        // The error is logged only when it is non-null.
        error?.let { LogReporter.getInstance().log(error.toString()) }
    }

    override fun onInterstitialAdClicked(scene: Scene?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onInterstitialAdClicked", bundle)
    }

    /**
     * Closing is only logged here; no flag in AdManager is changed.
     */
    override fun onInterstitialAdClosed(scene: Scene?) {
        val bundle = Bundle()
        bundle.putString("scene", scene?.getN())
        ads.activity.analyticsManager.logEvent("onInterstitialAdClosed", bundle)
    }

}
