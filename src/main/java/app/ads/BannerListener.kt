/*
 * Receives banner events for an AdManager and logs each one, with its placement id, through the
 * activity's analytics manager. The loaded view is also handed to BannerLoadedAction on the UI
 * thread.
 */
package app.ads

import android.os.Bundle
import android.view.View
import com.openmediation.sdk.banner.BannerAdListener
import com.openmediation.sdk.utils.error.Error
import reporting.LogReporter

internal class BannerListener(private val ads: AdManager) : BannerAdListener {
    override fun onBannerAdLoaded(placementId: String?, adView: View?) {
        // runOnUiThread runs the action at once on the main thread and otherwise posts it there.
        ads.activity.runOnUiThread(BannerLoadedAction(ads, adView))

        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        ads.activity.analyticsManager.logEvent("onBannerAdLoaded", bundle)
    }

    override fun onBannerAdLoadFailed(placementId: String?, error: Error?) {
        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        bundle.putString("error", error?.toString())
        ads.activity.analyticsManager.logEvent("onBannerAdLoadFailed", bundle)

        // A load failure is recorded twice: once in analytics and, when the error is non-null,
        // once in LogReporter.
        error?.let { LogReporter.getInstance().log(error.toString()) }
    }

    override fun onBannerAdClicked(placementId: String?) {
        val bundle = Bundle()
        bundle.putString("placementId", placementId)
        ads.activity.analyticsManager.logEvent("onBannerAdClicked", bundle)
    }

}
