/*
 * Starts MainActivity under Robolectric and calls the names the page would use. Each test checks
 * what comes back: return strings, scripts evaluated in the web view, analytics and crash lines in
 * the log, toasts, started intents and the main layout's children. Each test starts its own
 * activity.
 */
package com.magnetjoy.partytown

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.magnetjoy.partytown.ad.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webbridge.CachingWebViewClient

/** The jobs of the app, run through MainActivity as Android starts it. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startShowsTheGameAndSetsUpAdsBillingAndUpdate() {
        // Taken before the start; assertNotSame compares identity, so it passes only if starting
        // replaced AppUpdateManager.latest.
        val updateManagerBefore = AppUpdateManager.latest
        val activity = startActivity()
        val webView = shadowOf(activity.binding.webView)
        assertEquals(activity.binding.root, shadowOf(activity).contentView)
        assertEquals("http://localhost:18080/app.php", webView.lastLoadedUrl)
        assertTrue(webView.webViewClient is CachingWebViewClient)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.binding.webView.settings.mixedContentMode)
        // Ready without any load call: both ad kinds answer "true" straight after start, and a
        // banner already sits in mainLayout.
        assertEquals("true", activity.call("isInterstitialAdReady"))
        assertEquals("true", activity.call("isRewardedAdReady"))
        assertEquals(activity.binding.mainLayout, activity.adManager.bannerView!!.parent)
        assertTrue(activity.billingManager.billingClient.isReady)
        assertNotSame(updateManagerBefore, AppUpdateManager.latest)
        // The logo animation has run through and hidden the splash.
        assertEquals(View.GONE, activity.binding.splashContent.visibility)
        assertEquals(View.GONE, activity.binding.splashBackground.visibility)
    }

    @Test
    fun appFactsAnswerAndUnknownNamesAnswerNothing() {
        val activity = startActivity()
        // Each fact comes back as a string, the version code too; a name no handler knows returns
        // an empty string rather than throwing.
        assertEquals("20", activity.call("getAppVersionCode"))
        assertEquals("1.20.0", activity.call("getAppVersionName"))
        assertEquals("1647581562259", activity.call("getAppTimestamp"))
        assertEquals("release", activity.call("getAppBuildType"))
        assertEquals(activity.packageName, activity.call("getAppId"))
        assertEquals("", activity.call("noSuchCall"))
    }

    @Test
    fun navigationRedirectsRefreshesOpensTheStoreClearsCookiesAndExits() {
        startActivity() // an earlier activity, as before a rotation: the new one's handlers answer
        val activity = startActivity()
        // Single quotes pass through unchanged inside the double-quoted href, so
        // shop.php?tab='gems' ends up whole in the script.
        activity.call("redirectNative", "shop.php?tab='gems'")
        assertTrue(activity.lastScript!!.contains(pageCall("eval", "top.location.href=\"shop.php?tab='gems'\";")))
        // Refresh assigns href to itself, which reloads the current page.
        activity.call("refreshNative")
        assertTrue(activity.lastScript!!.contains(pageCall("eval", "top.location.href=top.location.href;")))
        // The parameter becomes the id query of the store's details address, opened as a new
        // activity.
        activity.call("goToPlayStore", "com.magnetjoy.partytown.ad.app")
        assertEquals("https://play.google.com/store/apps/details?id=com.magnetjoy.partytown.ad.app",
            shadowOf(activity).nextStartedActivity.dataString)
        CookieManager.getInstance().setCookie("http://localhost:18080/", "session=1")
        // getCookie returns null once no cookie is left for the address.
        activity.call("cleanCookieNative")
        assertNull(CookieManager.getInstance().getCookie("http://localhost:18080/"))
        // logout ends in finish, which shows as isFinishing.
        activity.call("logout")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksAndDownloadsOutsideTheGameOpenOutside() {
        val activity = startActivity()
        val webView = activity.binding.webView
        val client = shadowOf(webView).webViewClient
        // A non-web scheme is claimed and handed to another app as an intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.org"))
        assertEquals(Uri.parse("mailto:help@example.org"), shadowOf(activity).nextStartedActivity.data)
        // An https link is also claimed, but the web view loads it itself and nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/page"))
        assertEquals("https://example.org/page", shadowOf(webView).lastLoadedUrl)
        // nextStartedActivity removes the intent it returns, so this null means nothing new was
        // started after the mailto one.
        assertNull(shadowOf(activity).nextStartedActivity)
        val downloads = shadowOf(webView).downloadListener
        // Only some schemes are opened: ftp starts nothing, while an https download starts
        // ACTION_VIEW for that address.
        downloads.onDownloadStart("ftp://example.org/file.zip", "", "", "", 0)
        assertNull(shadowOf(activity).nextStartedActivity)
        downloads.onDownloadStart("https://example.org/file.zip", "", "", "", 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/file.zip", intent.dataString)
    }

    @Test
    fun bannerShowsAndHidesAsThePageAsks() {
        val activity = startActivity()
        val banner = activity.adManager.bannerView!!
        // Loaded at start but hidden, since bannerShowing is still false when BannerLoadedAction
        // runs.
        assertEquals(View.GONE, banner.visibility)
        assertEquals("false", activity.call("isShowingBannerAd"))
        // ShowBannerTask sets the flag and makes the same view visible; hiding reverses both on
        // that view.
        activity.call("showBannerAd")
        assertEquals("true", activity.call("isShowingBannerAd"))
        assertEquals(View.VISIBLE, banner.visibility)
        activity.call("hideBannerAd")
        assertEquals("false", activity.call("isShowingBannerAd"))
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun interstitialShowsOnceThenLoadsAgain() {
        val activity = startActivity()
        assertEquals("true", activity.call("canShowInterstitialAd"))
        // The scene parameter is logged with the show event; showing consumes the ad, so both
        // ready checks turn false.
        activity.call("showInterstitialAd", "level_end")
        assertTrue(logs("FirebaseAnalytics").contains("event onInterstitialAdShowed scene=level_end"))
        assertEquals("false", activity.call("isInterstitialAdReady"))
        assertEquals("false", activity.call("canShowInterstitialAd"))
        // A show with no ad ready only writes "no ad ready" to LogReporter.
        activity.call("showInterstitialAd", "again")
        assertTrue(logs("LogReporter").any { it.contains("no ad ready") })
        // Loading makes the ad ready again, and InterstitialReadyAction tells the page with
        // "true".
        activity.call("loadInterstitialAd")
        assertEquals("true", activity.call("isInterstitialAdReady"))
        assertTrue(activity.lastScript!!.contains(pageCall("onInterstitialAdAvailabilityChanged", "true")))
    }

    @Test
    fun rewardedVideoRewardsThePageWithTheAskedType() {
        val activity = startActivity()
        assertEquals("true", activity.call("canShowRewardedAd"))
        // The parameter is scene|type, and the reward handed to the page carries that type:
        // main|coins gives {"type":"coins","amount":1}.
        activity.call("showRewardedAd", "main|coins")
        assertTrue(activity.lastScript!!.contains(pageCall("onRewardedAdEarnedReward", "{\"type\":\"coins\",\"amount\":1}")))
        assertEquals("false", activity.call("isRewardedAdReady"))
        // A new load restores readiness, and RewardedReadyAction reports it to the page.
        activity.call("loadRewardedAd")
        assertEquals("true", activity.call("canShowRewardedAd"))
        assertTrue(activity.lastScript!!.contains(pageCall("onRewardedVideoAvailabilityChanged", "true")))
    }

    @Test
    fun rewardedVideoNeedsSceneAndRewardType() {
        val activity = startActivity()
        val before = activity.lastScript
        // Without the | separator nothing happens: the ad stays ready and lastScript is the same
        // object, checked by identity, so no script ran.
        activity.call("showRewardedAd", "coins")
        assertEquals("true", activity.call("isRewardedAdReady"))
        assertTrue(before === activity.lastScript)
    }

    @Test
    fun splashShowsOnRequestAndAtTheNextStartWhenAsked() {
        val activity = startActivity()
        assertEquals("true", activity.call("isSplashAdReady"))
        activity.call("showSplashAd")
        assertEquals(1, logs("FirebaseAnalytics").count { it.startsWith("event onSplashAdShowed") })
        activity.call("loadSplashAd")
        assertEquals("true", activity.call("isSplashAdReady"))

        // The count goes like this: the first start after showSplashAdNextTime shows the splash
        // (2). The start that disables it still shows, since the flag was still set (3). The start
        // after disabling adds none (still 3).
        activity.call("showSplashAdNextTime")
        startActivity()
        // Shown once at the start, though the splash is loaded again after showing.
        assertEquals(2, logs("FirebaseAnalytics").count { it.startsWith("event onSplashAdShowed") })
        startActivity().call("disableSplashAdNextTime")
        startActivity()
        assertEquals(3, logs("FirebaseAnalytics").count { it.startsWith("event onSplashAdShowed") })
    }

    @Test
    fun analyticsEventsUserIdsAndCrashLogsAreLogged() {
        val activity = startActivity()
        // The banner load at start already produced an analytics event.
        assertTrue(logs("FirebaseAnalytics").contains("event onBannerAdLoaded placementId=game-shell-banner"))
        // The event key names the event and the other keys become its parameters; without that
        // key, the name falls back to js.
        activity.call("analyticsEvent", "{\"event\":\"level_up\",\"level\":\"3\"}")
        assertTrue(logs("FirebaseAnalytics").contains("event level_up level=3"))
        activity.call("analyticsEvent", "{\"coins\":\"5\"}")
        assertTrue(logs("FirebaseAnalytics").contains("event js coins=5"))
        activity.call("setUserId", "u7")
        // Both ids reach analytics in order, and the text null is passed on as well.
        activity.call("setUserId", "null")
        assertEquals(listOf("user id u7", "user id null"), logs("FirebaseAnalytics").filter { it.startsWith("user id") })
        activity.call("crashLog", "boom")
        assertTrue(logs("LogReporter").contains("boom"))
        // onGameStartup is accepted and answers with an empty string.
        assertEquals("", activity.call("onGameStartup"))
    }

    @Test
    fun downloadedUpdateShowsRestartBarThatInstalls() {
        val activity = startActivity()
        val layout = activity.binding.mainLayout
        val children = layout.childCount
        // A finished download adds one bar, holding the text and then the RESTART button, as the
        // last child of mainLayout.
        AppUpdateManager.latest.reportDownloadForTests(2048)
        assertEquals(children + 1, layout.childCount)
        val bar = layout.getChildAt(children) as LinearLayout
        assertEquals(activity.getString(R.string.app_update_success), (bar.getChildAt(0) as TextView).text)
        val restart = bar.getChildAt(1) as Button
        assertEquals("RESTART", restart.text)
        assertFalse(AppUpdateManager.latest.installRequested)
        // Clicking asks for the install and removes the bar again.
        restart.performClick()
        assertTrue(AppUpdateManager.latest.installRequested)
        assertEquals(children, layout.childCount)

        // This activity was set up and then destroyed, so it unregistered its update listener in
        // onDestroy; a later download report leaves its layout untouched.
        val destroyed = Robolectric.buildActivity(MainActivity::class.java).setup().destroy().get().binding.mainLayout
        val destroyedChildren = destroyed.childCount
        AppUpdateManager.latest.reportDownloadForTests(2048)
        assertEquals(destroyedChildren, destroyed.childCount)
    }
}
