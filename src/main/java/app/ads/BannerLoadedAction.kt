/*
 * Runs once a banner has loaded. It swaps the new view into the main layout's bottom edge and sets
 * its visibility from AdManager's bannerShowing flag, which ShowBannerTask also writes.
 */
package app.ads

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

/**
 * Puts the loaded banner at the bottom of the main layout in place of an earlier one. It is
 * visible only while the page wants the banner shown.
 */
internal class BannerLoadedAction(private val ads: AdManager, private val adView: View?) : Runnable {
    override fun run() {
        // A null view leaves the earlier banner and bannerView as they were.
        if (adView == null) return
        val layout = ads.activity.binding.mainLayout
        ads.bannerView?.let { layout.removeView(it) }
        ads.bannerView = adView
        adView.visibility = if (ads.bannerShowing) View.VISIBLE else View.GONE
        layout.addView(adView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
    }
}
