/*
 * Sets up the activity's WebView to host the web app and links native code and page script in both
 * directions. The constructor configures the view, exposes JsBridge as ExternalInterface and fills
 * the handlers map by name. callJavascript pushes a string into a named global page function,
 * moving the work onto the main thread when needed. loadApp attaches CachingWebViewClient and
 * loads the app page only after cookies are cleared. Because handlers lives in the companion,
 * every bridge instance shares one map.
 */
package webbridge

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.ads.AppState
import com.magnetjoy.partytown.MainActivity
import com.magnetjoy.partytown.ad.app.R

@SuppressLint("SetJavaScriptEnabled")
class WebAppBridge(var activity: MainActivity) {

    /**
     * The activity's bound WebView; all configuration and every script call go through it.
     */
    val webView: WebView

    companion object {
        // Native handlers that the JavaScript side can call by name
        val handlers = HashMap<String, BridgeHandler>()
    }

    init {
        webView = activity.binding.webView
        webView.layoutParams.width = MATCH_PARENT
        webView.layoutParams.height = MATCH_PARENT
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        webView.settings.builtInZoomControls = false
        webView.settings.displayZoomControls = false
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // Blocks http resources inside an https page instead of loading them.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.settings.setSupportZoom(false)
        // forceDark exists only from API 29 (Q), so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.settings.forceDark = WebSettings.FORCE_DARK_ON
        }
        webView.isLongClickable = false
        // Page script reaches the JsBridge object as window.ExternalInterface.
        webView.addJavascriptInterface(JsBridge(), "ExternalInterface")
        // Downloads are never saved. Only http or https URLs are handed to an ACTION_VIEW intent,
        // and any other scheme, or a URL with no scheme, is dropped.
        webView.setDownloadListener { url: String, _, _, _, _ ->
            val uri = Uri.parse(url)
            val scheme = uri.scheme?.lowercase()
            if (scheme == "http" || scheme == "https") {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = uri
                activity.startActivity(i)
            }
        }
        // Returning true consumes every long press, so the default long-press behaviour such as
        // text selection does not start.
        webView.setOnLongClickListener { true }
        handlers.clear() // A recreated activity's bridge replaces the earlier one's handlers
        // Each name must be unique, because registerHandler keeps the first entry and would ignore
        // a repeat. exit and logout use one handler type but get separate instances.
        registerHandler("redirectNative", RedirectHandler(this))
        registerHandler("refreshNative", ReloadHandler(this))
        registerHandler("exit", ExitAppHandler(this))
        registerHandler("getAppVersionCode", VersionCodeHandler())
        registerHandler("getAppVersionName", VersionNameHandler())
        registerHandler("getAppTimestamp", BuildNumberHandler())
        registerHandler("getAppBuildType", BuildTypeHandler())
        registerHandler("getAppId", PackageNameHandler())
        registerHandler("goToPlayStore", OpenStoreHandler(this))
        registerHandler("cleanCookieNative", ClearCookiesHandler())
        registerHandler("logout", ExitAppHandler(this))
        registerHandler("buy", PurchaseHandler(this))
        registerHandler("consumePurchase", ConsumePurchaseHandler(this))
        registerHandler("showBannerAd", ShowBannerHandler(this))
        registerHandler("hideBannerAd", HideBannerHandler(this))
        registerHandler("canShowInterstitialAd", InterstitialAvailableHandler(this))
        registerHandler("isInterstitialAdReady", InterstitialReadyHandler(this))
        registerHandler("canShowRewardedAd", RewardedAvailableHandler(this))
        registerHandler("isRewardedAdReady", RewardedReadyHandler(this))
        registerHandler("showInterstitialAd", InterstitialShowHandler(this))
        registerHandler("showRewardedAd", RewardedShowHandler(this))
        registerHandler("isSplashAdReady", SplashReadyHandler(this))
        registerHandler("showSplashAd", ShowSplashHandler(this))
        registerHandler("loadRewardedAd", LoadRewardedHandler(this))
        registerHandler("loadInterstitialAd", LoadInterstitialHandler(this))
        registerHandler("loadSplashAd", LoadSplashHandler(this))
        registerHandler("showSplashAdNextTime", ShowSplashNextTimeHandler(this))
        registerHandler("disableSplashAdNextTime", DisableSplashNextTimeHandler(this))
        registerHandler("isShowingBannerAd", BannerShowingHandler(this))
        registerHandler("showPaymentSuccessful", PaymentSuccessHandler(this))
        registerHandler("onGameStartup", NoOpHandler())
        registerHandler("queryPurchase", RefreshPurchasesHandler(this))
        registerHandler("analyticsEvent", LogEventHandler(this))
        registerHandler("crashLog", LogMessageHandler())
        registerHandler("setUserId", SetUserIdHandler(this))
    }

    /**
     * Calls window[functionName](param) in the page when that global is a function and otherwise
     * logs a console error. It can be called from any thread.
     */
    fun callJavascript(functionName: String, param: String) {
        // Escape the parameter for a single-quoted JavaScript string
        val param = param.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
        // For example, functionName "onAd" with param "ok" builds a check of typeof
        // window['onAd'], then the call window['onAd']('ok').
        val script = "javascript:if(typeof window['" + functionName + "']==='function') {" +
                "window['" + functionName + "']('" + param + "');" +
                "}else{console.error" +
                "('Native call error: " + functionName + " is not a function.');" +
                "}"
        // WebView methods must run on the main thread, so other callers post the evaluation to the
        // view's queue, where it runs later. The empty callback discards the script's result.
        if (Looper.getMainLooper() == Looper.myLooper()) { // Already on main thread?
            webView.evaluateJavascript(script) {
            };
        } else {
            webView.post { webView.evaluateJavascript(script) {
            } }
        }
    }

    fun loadApp() {
        // The page URL is the host string resource with app.php appended.
        val url = activity.getString(R.string.host) + "app.php"
        if (url != null) {
            // The client is attached before loading so it handles the first request.
            webView.webViewClient = CachingWebViewClient(activity,this)
            // Cookie removal is asynchronous. loadUrl runs only in its completion callback, so the
            // page never starts with cookies from an earlier session.
            CookieManager.getInstance().removeAllCookies { // Load the website
                webView.loadUrl(url)
            }
        }
    }

    /**
     * This uses AppState.currentActivity, not this bridge's activity, and requires it to be set,
     * since the !! throws a NullPointerException when it is null.
     */
    fun loadAppOnUiThread() {
        AppState.currentActivity!!.runOnUiThread { loadApp() }
    }

    /**
     * The first registration wins: a later handler under an existing name is ignored rather than
     * replacing the earlier one.
     */
    fun registerHandler(name: String, handler: BridgeHandler) {
        if(!handlers.containsKey(name)) {
            handlers[name] = handler
        }
    }
}
