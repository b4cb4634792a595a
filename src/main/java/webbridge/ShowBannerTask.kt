package webbridge

import android.view.View
import app.ads.AdManager

class ShowBannerTask(private val adManager: AdManager) : Runnable {
    override fun run() {
        adManager.splashShown = true
        adManager.bannerView?.visibility = View.VISIBLE
    }
}
