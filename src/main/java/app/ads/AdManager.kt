/*
 * Initializes the OpenMediation SDK with the app key from resources and asks it to preload
 * interstitial and rewarded video ads. Only after a successful init does it register listeners,
 * create and load a smart-size banner, and load the splash ad. Each listener gets this manager and
 * writes availability flags back into its fields. The show methods pass straight through to the
 * SDK. The splash shows by itself on load only when the "shouldShowSplash" preference is true.
 */
package app.ads

import android.content.Context
import android.view.View
import com.magnetjoy.partytown.MainActivity
import com.magnetjoy.partytown.ad.app.R
import com.openmediation.sdk.InitCallback
import com.openmediation.sdk.InitConfiguration
import com.openmediation.sdk.OmAds
import com.openmediation.sdk.banner.AdSize
import com.openmediation.sdk.banner.BannerAd
import com.openmediation.sdk.interstitial.InterstitialAd
import com.openmediation.sdk.splash.SplashAd
import com.openmediation.sdk.utils.error.Error
import com.openmediation.sdk.video.RewardedVideoAd
import kotlin.jvm.internal.Ref

/**
 * Building an instance starts SDK setup at once; the activity supplies resource strings,
 * preferences and the UI thread used by the listeners.
 */
class AdManager internal constructor(val activity: MainActivity) {
    var banner: BannerAd? = null
    var bannerView: View? = null
    /**
     * The availability flags are written by RewardedAdListener and InterstitialListener whenever
     * the SDK reports a change.
     */
    var rewardedAvailable = false
    var interstitialAvailable = false
    /**
     * Starts empty, so a reward that arrives before any showRewarded call reports an empty type.
     */
    var rewardType = ""

    var appKey: String? = null
    var bannerId: String? = null
    var bannerShowing = false
    var splashId: String? = null

    init {
       val appKey = activity.getString(R.string.om_app_key)

        // The two preloaded types are the ones shown later through scenes; SDK logging is turned
        // off.
        OmAds.init(
            InitConfiguration.Builder()
                .appKey(appKey)
                .preloadAdTypes(OmAds.AD_TYPE.INTERSTITIAL, OmAds.AD_TYPE.REWARDED_VIDEO)
                .logEnable(false)
                .build(), object : InitCallback {
                // Banner and splash setup need an initialized SDK, so they run only in this
                // success callback.
                override fun onSuccess() {
                    val bannerId = activity.getString(R.string.om_banner_id)
                    val splashId = activity.getString(R.string.om_splash_id)

                    RewardedVideoAd.setAdListener(RewardedAdListener(this@AdManager))
                    InterstitialAd.setAdListener(InterstitialListener(this@AdManager))


                    banner =
                        BannerAd(bannerId, BannerListener(this@AdManager)).apply {
                            setAdSize(
                                AdSize.SMART
                            )
                        }
                    banner?.loadAd()

                    // A missing preference reads as false, so the splash still loads but is not
                    // shown on load. The BooleanRef is shared with SplashListener so it can clear
                    // the flag after one automatic show.
                    val pref = activity.getPreferences(Context.MODE_PRIVATE)
                    val flag = Ref.BooleanRef()
                    flag.element = pref.getBoolean("shouldShowSplash", false)
                    // The listener is set before loadAd so the load callback is not missed.
                    SplashAd.setSplashAdListener(splashId, SplashListener(flag, this@AdManager))
                    SplashAd.loadAd(splashId)
                }

                override fun onError(error: Error) {

                }
            }
        )
    }

    /**
     * Does nothing unless a splash is ready; after showing, it loads the next one so a later call
     * can find one ready.
     */
    fun showSplash() {
        val splashId = activity.getString(R.string.om_splash_id)

        if (SplashAd.isReady(splashId)) {
            SplashAd.showAd(splashId)
            SplashAd.loadAd(splashId)
        }
    }

    fun showInterstitial(scene: String) {
        InterstitialAd.showAd(scene)
    }

    fun showRewarded(scene: String, rewardType: String) {
        // RewardedAdListener reads rewardType when the reward arrives.
        this.rewardType = rewardType
        RewardedVideoAd.showAd(scene)
    }

    /**
     * Only the view is hidden, and only if a banner view has been stored; the flag changes either
     * way.
     */
    fun hideBanner() {
        bannerShowing = false
        bannerView?.visibility = View.GONE
    }

    fun setUserId(id: String?) {
        OmAds.setUserId(id)
    }
}
