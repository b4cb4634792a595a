/*
 * Wipes all WebView cookies on request, ignoring the parameter and returning empty text.
 */
package webbridge

import android.webkit.CookieManager

class ClearCookiesHandler : BridgeHandler {
    override fun handle(param: String): String {
        // With a null callback, removal may still be pending when this returns.
        CookieManager.getInstance().removeAllCookies(null)
        return ""
    }
}
