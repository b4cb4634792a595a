/*
 * Exposes one JavaScript-callable entry point that dispatches by name to WebAppBridge.handlers;
 * unknown names give an empty string.
 */
package webbridge

import android.webkit.JavascriptInterface

class JsBridge {
    @JavascriptInterface
    fun call(name: String?, param: String?): String {
        return WebAppBridge.handlers[name]?.handle(param ?: "") ?: ""
    }
}
