package com.mibera.sdk.core

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.magnetjoy.partytown.LocalServer
import com.magnetjoy.partytown.logs
import com.mibera.sdk.utils.error.AdTimingError
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLegacyCanvas
import android.os.Looper
import java.time.Duration

/** The ad SDK core, called as a caller of the library would. */
@RunWith(RobolectricTestRunner::class)
class SdkCoreTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private class Wall : OfferWallCallback() {
        val events = mutableListOf<String>()
        override fun setLoadStatus(status: String) { events += "status $status" }
        override fun sendReward(reward: String) { events += "reward $reward" }
        override fun clickCampaign(campaign: String) { events += "click $campaign" }
        override fun onInitResult(success: Boolean, error: AdTimingError?) { events += "init $success $error" }
    }

    /** An offer wall whose web view is shown in an activity, as a caller sets it up. */
    private fun offerWall(wall: Wall): OfferWallController {
        wall.config = AdConfig().apply { placementId = "ow1"; url = "https://wall.example/offers"; loadTimeout = 30 }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return OfferWallController(wall, wall).apply {
            offerConfig = wall.config
            webView = ManagedWebView(activity)
            webView.webViewClient = OfferWallWebViewClient(null)
            activity.setContentView(webView)
        }
    }

    @Test
    fun databaseHelperRunsStatementsAndReadsRowsWithTheirHeader() {
        AdDatabaseHelper.instance = null
        val db = AdDatabaseHelper.getInstance(context, "ads.db", 1)
        assertTrue(db.executeSql("CREATE TABLE ad (id INTEGER, name TEXT)"))
        assertEquals(listOf<List<String>>(), db.queryRows("SELECT * FROM ad").map { it.toList() })
        assertTrue(db.executeSql("INSERT INTO ad VALUES (1, 'banner'), (2, 'video')"))
        assertEquals(listOf(listOf("id", "name"), listOf("1", "banner"), listOf("2", "video")),
            db.queryRows("SELECT * FROM ad ORDER BY id").map { it.toList() })
        assertFalse(db.executeSql("INSERT INTO missing VALUES (1)"))
        assertTrue(db.queryRows("SELECT * FROM missing").isEmpty())
        assertFalse(db.isDatabaseOpen)

        // Two threads share the helper; neither closes the database under the other.
        val reader = ExecutorManager.executor.submit<Boolean> { (1..200).all { db.queryRows("SELECT * FROM ad").size == 3 } }
        assertTrue((1..200).all { db.executeSql("UPDATE ad SET name = name") })
        assertTrue(reader.get())
    }

    @Test
    fun httpTaskHandsTheResponseOrTheFailureToTheListener() {
        val answers = mutableListOf<String>()
        val listener = object : AdRequest.RequestListener {
            override fun onResponse(response: AdReponse) { answers += "${response.code} ${response.body}" }
            override fun onFailure(message: String) { answers += "failed $message" }
        }
        fun run(url: String) {
            val request = AdRequest(url, listener)
            ExecutorManager.executor.submit(AsyncHttpTask(request).apply { callback = AdRequestCallback(request) }).get()
        }
        LocalServer("/ads" to { _ -> "{\"ads\":[]}" }).use { run("http://localhost:18080/ads") }
        run("ftp://localhost:18080/ads")
        run("http://localhost:18080/ads")
        assertEquals("200 {\"ads\":[]}", answers[0])
        assertEquals("failed not http connection", answers[1])
        assertTrue(answers[2], answers[2].startsWith("failed ") && answers[2] != "failed not http connection")
    }

    @Test
    fun clickRunnablesTellTheirListenerAndTrackEvent603() {
        val clicks = mutableListOf<String>()
        val holder = AdListenerHolder().apply { bannerListener = AdListenerHolder.BannerListener { clicks += it } }
        BannerClickRunnable(holder, "banner-7").run()
        assertEquals(listOf("banner-7"), clicks)
        assertTrue(logs("AdSdk").any { it.startsWith("track 603 ") && JSONObject(it.substringAfter("track 603 ")).getString("pid") == "banner-7" })
    }

    @Test
    fun offerWallReportsSuccessOnceTheConfiguredPageFinishes() {
        val wall = Wall()
        val controller = offerWall(wall)
        shadowOf(controller.webView).performSuccessfulPageLoadClientCallbacks()
        OfferWallController.loadUrlWithTimeout(controller, 1, "https://wall.example/offers?uid=1")
        advance(0)
        assertEquals(listOf("init true null"), wall.events)
        assertTrue(logs("AdSdk").any { it.startsWith("track 701 ") })
        advance(60_000)
        assertEquals(listOf("init true null"), wall.events)
    }

    @Test
    fun offerWallRetriesTwiceThenReportsTheTimeoutAndPageErrorsBlockSuccess() {
        val wall = Wall()
        val controller = offerWall(wall)
        OfferWallController.loadUrlWithTimeout(controller, 1, "https://wall.example/offers")
        val client = shadowOf(controller.webView).webViewClient
        client.onReceivedError(controller.webView, -2, "host lookup", "https://wall.example/offers")
        client.onPageFinished(controller.webView, "https://wall.example/offers")
        advance(9_999)
        assertTrue(wall.events.isEmpty())
        advance(20_000)
        assertEquals(3, logs("AdSdk").count { it == "t0: loadUrl: https://wall.example/offers" })
        assertTrue(wall.events.isEmpty())
        advance(1)
        assertEquals(listOf("init false AdTimingError{code=210, message=Offer wall load timeout}"), wall.events)
    }

    @Test
    fun offerWallRoutesPageEvents() {
        val wall = Wall()
        val controller = offerWall(wall)
        val dispatched = mutableListOf<String>()
        controller.jsListener = OfferWallController.EventDispatcher { name, payload -> dispatched += "$name ${payload.toList()}" }
        controller.handleEvent("set_ow_load_status", "loaded")
        controller.handleEvent("send_reward", "50")
        controller.handleEvent("click_campaign", "c3")
        controller.handleEvent("close_wall", "now")
        controller.handleEvent("load_url", "https://wall.example/next", 500L)
        assertEquals(listOf("status loaded", "reward 50", "click c3"), wall.events)
        assertEquals(listOf("close_wall [now]"), dispatched)
        assertNull(shadowOf(controller.webView).lastLoadedUrl)
        advance(500)
        assertEquals("https://wall.example/next", shadowOf(controller.webView).lastLoadedUrl)
        controller.handleEvent("load_url", "https://wall.example/bad", 500)
        advance(500)
        assertEquals("https://wall.example/next", shadowOf(controller.webView).lastLoadedUrl)
    }

    @Test
    fun skipButtonDrawsACircleWithACrossThroughItsCentre() {
        val button = SkipButtonView(context, Color.RED)
        val canvas = Canvas()
        button.onDraw(canvas)
        val drawn = shadowOf(canvas) as ShadowLegacyCanvas
        val centre = button.size / 2
        assertEquals(1, drawn.arcPaintHistoryCount)
        assertEquals(centre, drawn.getDrawnArc(0).oval.centerX(), 0.01f)
        assertEquals(-360f, drawn.getDrawnArc(0).sweepAngle, 0.01f)
        assertEquals(2, drawn.linePaintHistoryCount)
        for (i in 0..1) {
            val line = drawn.getDrawnLine(i)
            assertEquals(centre, (line.startX + line.stopX) / 2, 0.5f)
            assertEquals(centre, (line.startY + line.stopY) / 2, 0.5f)
            assertEquals(button.size * 2 / 5, Math.abs(line.stopX - line.startX), 1f)
            assertEquals(Color.RED, line.paint.color)
        }
        assertTrue(button.isClickable)
    }

    @Test
    fun durationsAreLoggedInWholeUnits() {
        val json = JSONObject()
        AdLogUtils.putDuration(4999, 1000, json, "dur")
        assertEquals(4, json.getInt("dur"))
        AdLogUtils.appendAndLog(AdLogUtils.newLogBuilder(AdLogUtils.joinStrings("a", "b")), "c", "d")
        assertTrue(logs("AdSdk").contains("abcd"))
    }
}
