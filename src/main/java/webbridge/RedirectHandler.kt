/*
 * Navigates the page's top window to the parameter by evaluating a JSON-quoted assignment through
 * callJavascript.
 */
package webbridge

import org.json.JSONObject

class RedirectHandler(private val bridge: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        bridge.callJavascript("eval", "top.location.href=" + JSONObject.quote(param) + ";")
        return ""
    }
}
