/*
 * Receives splash events for the placement loaded by AdManager. A BooleanRef shared with AdManager
 * decides whether a loaded splash is shown at once. All other callbacks except the tick are logged
 * with their placement id through the analytics manager. Both failure callbacks also send a
 * non-null error to LogReporter.
 */
package app.ads

import android.os.Bundle
import com.openmediation.sdk.splash.SplashAdListener
import com.openmediation.sdk.utils.error.Error
import kotlin.jvm.internal.Ref
import reporting.LogReporter

internal class SplashListener(private val splashFlag: Ref.BooleanRef, private val ads: AdManager) :
    SplashAdListener {
    override fun onSplashAdLoaded(placementId: String?) {
        // When the flag is true, it is cleared before showSplash runs. showSplash then loads
        // another splash, and that load sees false, so the splash is shown automatically at most
        // once.
        if (splashFlag.element) {
            splashFlag.element = false
            ads.showSplash()
        }

        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        ads.activity.analyticsManager.logEvent("onSplashAdLoaded", bundle)
    }

    /**
     * This covers a failure to show; onSplashAdFailed below is a separate callback, and both are
     * logged under their own names.
     */
    override fun onSplashAdShowFailed(placementId: String?, error: Error?) {
        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        bundle.putString("error", error?.toString())
        ads.activity.analyticsManager.logEvent("onSplashAdShowFailed", bundle)

        error?.let { LogReporter.getInstance().log(error.toString()) }
    }

    /**
     * The countdown ticks are ignored.
     */
    override fun onSplashAdTick(placementId: String?, tick: Long) {

    }

    override fun onSplashAdShowed(placementId: String?) {
        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        ads.activity.analyticsManager.logEvent("onSplashAdShowed", bundle)
    }

    override fun onSplashAdClicked(placementId: String?) {
        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        ads.activity.analyticsManager.logEvent("onSplashAdClicked", bundle)
    }

    override fun onSplashAdDismissed(placementId: String?) {
        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        ads.activity.analyticsManager.logEvent("onSplashAdDismissed", bundle)
    }

    override fun onSplashAdFailed(placementId: String?, error: Error?) {
        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        bundle.putString("error", error?.toString())
        ads.activity.analyticsManager.logEvent("onSplashAdFailed", bundle)

        // The error is logged only when it is non-null.
        error?.let { LogReporter.getInstance().log(error.toString()) }
    }
}
