package webbridge

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import com.magnetjoy.partytown.LocalServer
import com.magnetjoy.partytown.idle
import com.magnetjoy.partytown.logs
import com.magnetjoy.partytown.startActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game file cache of the web view that MainActivity sets up. */
@RunWith(RobolectricTestRunner::class)
class CachingWebViewClientTest {
    private fun get(url: String, mainFrame: Boolean = false) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun gameFilesAreFetchedOnceThenServedFromTheCache() {
        val activity = startActivity()
        val webView = activity.binding.webView
        val client = shadowOf(webView).webViewClient
        LocalServer("/js/game.js" to { _ -> "var level = 1;" }).use { server ->
            val first = client.shouldInterceptRequest(webView, get("http://localhost:18080/js/game.js?v=2"))
            assertEquals("text/javascript", first!!.mimeType)
            assertEquals("var level = 1;", first.data.readBytes().decodeToString())
            val second = client.shouldInterceptRequest(webView, get("http://localhost:18080/js/game.js?v=2"))
            assertEquals("var level = 1;", second!!.data.readBytes().decodeToString())
            assertEquals(listOf("/js/game.js?v=2"), server.requests)

            // Not cached: a query that leaves the cache folder, a page, and another host.
            assertNull(client.shouldInterceptRequest(webView, get("http://localhost:18080/js/game.js?../../x")))
            assertNull(client.shouldInterceptRequest(webView, get("http://localhost:18080/app.php")))
            assertNull(client.shouldInterceptRequest(webView, get("http://example.org/js/game.js")))
            assertEquals(1, server.requests.size)
        }
    }

    @Test
    fun pageErrorsAndUnreachableFilesReloadTheApp() {
        val activity = startActivity()
        val webView = activity.binding.webView
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, "http://localhost:18080/app.php", null)
        client.onPageFinished(webView, "http://localhost:18080/app.php")
        assertSame(client, shadowOf(webView).webViewClient)
        // A game file that fails leaves the working page.
        client.onReceivedError(webView, get("http://localhost:18080/img/logo.png"), null)
        client.onPageFinished(webView, "http://localhost:18080/app.php")
        assertSame(client, shadowOf(webView).webViewClient)

        client.onReceivedError(webView, get("http://localhost:18080/app.php", true), object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "host lookup"
        })
        assertTrue(logs("LogReporter").any { it.startsWith("WebViewClient error. Url: http://localhost:18080/app.php") })
        client.onPageFinished(webView, "http://localhost:18080/app.php")
        val reloaded = shadowOf(webView).webViewClient
        assertNotSame(client, reloaded)
        assertEquals("http://localhost:18080/app.php", shadowOf(webView).lastLoadedUrl)

        // No game server is listening.
        assertNull(reloaded.shouldInterceptRequest(webView, get("http://localhost:18080/js/game.js")))
        idle()
        assertNotSame(reloaded, shadowOf(webView).webViewClient)
    }
}
