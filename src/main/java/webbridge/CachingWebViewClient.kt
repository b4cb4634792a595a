/*
 * Serves the web game's static GET requests from a per-URL file cache, from bundled assets or from
 * the network, and recovers from failed main-frame loads. shouldInterceptRequest maps a URL under
 * the configured host to one directory per path and one file per query string. It tries the cache,
 * then the game asset folder, then downloads and stores the file. onPageStarted, onReceivedError
 * and onPageFinished share hasError, so a failed page is blanked and handed back to the bridge.
 */
package webbridge

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ads.AppState
import app.ads.ClientHolder
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.magnetjoy.partytown.ad.app.R
import android.content.Intent
import okhttp3.Request
import reporting.LogReporter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

class CachingWebViewClient(val activity: Activity, val gameContext: WebAppBridge) : WebViewClient() {
    /**
     * Set only by main-frame errors, cleared when a page starts and read when it finishes.
     */
    var hasError = false
    /**
     * Listed once at construction; bundled files are flat names of the form dirName_query, and a
     * null list means no asset lookup succeeds.
     */
    private val assetFiles: Array<String>? = activity.assets.list("game")
    /**
     * A request is intercepted only if its URL starts with this exact string; the rest of the URL
     * becomes the cache path.
     */
    private val host = activity.getString(R.string.host)

    companion object {
        // Only these extensions, as MimeTypeMap reads them from the URL, are intercepted; all
        // others pass through.
        private val cacheExtensions = arrayOf("js", "json", "mp3", "png", "jpg", "ico", "fnt", "proto")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Replaces the failed page with an empty document before handing control to
        // loadAppOnUiThread.
        if (hasError) {
            view?.loadUrl("about:blank")
            view?.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
            view?.postInvalidate()
            gameContext.loadAppOnUiThread()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        hasError = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Subresource failures are only logged, so a missing image does not trigger the recovery
        // in onPageFinished.
        if (request?.isForMainFrame == true) {
            hasError = true
        }
        LogReporter.getInstance().log("WebViewClient error. Url: ${request?.url}. Error: $error")
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        run {
            // Every return@run falls to the super call at the end, which leaves the request to the
            // WebView.
            if (request != null && request.method.equals("GET", true)) {
                if (request.url.host == null) {
                    return@run
                }
                val urlString = request.url.toString()
                val extension = MimeTypeMap.getFileExtensionFromUrl(urlString)
                if (cacheExtensions.contains(extension)
                    && urlString.indexOf(host) == 0
                ) {
                    // Example: the host followed by img/a.png?v=2 gives path img/a.png and query
                    // v=2. With no question mark the query is z, and text after a second question
                    // mark is dropped.
                    val urlSplit = urlString.substring(host.length).split("?")
                    val path = urlSplit[0]
                    val queryString = if (urlSplit.size > 1) {
                        urlSplit[1]
                    } else {
                        "z"
                    }
                    val dirName = path.replace("/", "@")
                    val cacheBase = AppState.currentActivity?.getExternalFilesDir("cache/")
                    val dir =
                        File(cacheBase, "$dirName/")
                    val fileLocal = File(dir, queryString)
                    // Canonical-path checks reject a query such as .., a/../../b or an empty one
                    // after a trailing question mark.
                    if (!isWithin(cacheBase, dir) || !isWithin(dir, fileLocal)) {
                        return@run
                    }

                    val mime = when (extension) {
                        "svg" -> "image/svg+xml"
                        "jpg" -> "image/jpeg"
                        "png" -> "image/png"
                        "woff" -> "application/font-woff"
                        "woff2" -> "application/font-woff2"
                        "eot" -> "application/vnd.ms-fontobject"
                        "ttf" -> "application/x-font-ttf"
                        "ico" -> "image/x-icon"
                        "js" -> "text/javascript"
                        else -> MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension)
                    }
                    // The cache is checked before the bundled assets, so a downloaded file shadows
                    // the asset for the same path and query.
                    if (fileLocal.canRead()) {
                        Log.d("urlSplit", "In cache: ${dirName}_$queryString")
                        return WebResourceResponse(
                            mime,
                            "utf-8",
                            FileInputStream(fileLocal)
                        )
                    } else if (assetFiles?.contains("${dirName}_$queryString") == true) {
                        Log.d("urlSplit", "In asset: ${dirName}_$queryString")
                        return WebResourceResponse(
                            mime,
                            "utf-8",
                            activity.assets.open("game/${dirName}_$queryString")
                        )
                    } else {
                        Log.d("urlSplit", "From remote: ${dirName}_$queryString")
                        val builder = Request.Builder()
                        builder.url(urlString)
                        val request = builder.build()
                        try {
                            FirebasePerfOkHttpClient.execute(
                                ClientHolder.client.newCall(request)
                            )
                                .use {
                                    // Any status other than 200, or a missing body, leaves the
                                    // request to the WebView without caching it.
                                    if (it.code == 200) {
                                        val stream = it.body?.byteStream() ?: return@run
                                        // Fetches of one path replace its cached files one at a time
                                        synchronized(dirName.intern()) {
                                            // Deleting the whole directory keeps only the newest
                                            // query variant of a path, so v=1 is gone once v=2 is
                                            // fetched.
                                            if (dir.exists()) {
                                                dir.deleteRecursively()
                                            }
                                            dir.mkdirs()
                                            // Writing under a temp name and then renaming means
                                            // the canRead check never sees a half-written file
                                            // under the final name.
                                            val tempFile = File(dir, "${queryString}_temp")
                                            tempFile.setWritable(true)
                                            FileOutputStream(tempFile).use {
                                                val data = ByteArray(8192)
                                                var count = stream.read(data)
                                                while (count >= 0) {
                                                    it.write(data, 0, count);
                                                    count = stream.read(data)
                                                }
                                            }
                                            tempFile.renameTo(fileLocal)
                                            return WebResourceResponse(
                                                mime,
                                                "utf-8",
                                                FileInputStream(fileLocal)
                                            )
                                        }
                                    }
                                }
                        } catch (error: Exception) {
                            // A missing remote file is only logged; other failures also call
                            // loadAppOnUiThread, and either way the WebView then loads the request
                            // itself.
                            if (error !is FileNotFoundException) {
                                gameContext.loadAppOnUiThread()
                            }
                            LogReporter.getInstance().logError(error)
                        }
                    }
                } else {
                    Log.e("urlSplit", "$urlString --- $extension")
                }
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * True only when target lies strictly below base after resolving links and dots; a null base
     * means the working directory, and any error counts as outside.
     */
    private fun isWithin(base: File?, target: File): Boolean {
        return try {
            val basePath = (base ?: File("")).canonicalFile.path
            val targetPath = target.canonicalFile.path
            // The appended separator stops a sibling such as cacheX from matching cache, and the
            // equality test rejects the directory itself.
            targetPath != basePath && targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        try {
            // Always claims the navigation: other schemes go to an ACTION_VIEW handler, and if
            // none exists the thrown error is only logged.
            return if (!url.startsWith("http:") && !url.startsWith("https:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)

                true
            } else {
                view.loadUrl(url)
                true
            }
        } catch (e: Exception) {
            LogReporter.getInstance().logError(e)
        }

        return true
    }
}
