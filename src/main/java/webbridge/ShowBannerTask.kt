/*
 * The flag also makes a banner loaded later visible; with no banner loaded, only the flag changes.
 */
package webbridge

import android.view.View
import app.ads.AdManager

class ShowBannerTask(private val adManager: AdManager) : Runnable {
    override fun run() {
        adManager.bannerShowing = true
        adManager.bannerView?.visibility = View.VISIBLE
    }
}
