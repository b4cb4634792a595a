/*
 * Turns a JSON object from the page into an analytics event: the event key names it, with js as
 * the default, and every other key becomes a string parameter.
 */
package webbridge

import android.os.Bundle
import org.json.JSONObject

class LogEventHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val json = JSONObject(param)
        val bundle = Bundle()
        var event = "js"
        for (key in json.keys()) {
            // getString turns non-string values into text, so {"event":"level","n":3} logs event
            // level with n set to "3"; malformed JSON makes handle throw.
            val value = json.getString(key)
            if (key == "event") {
                event = value
                continue
            }
            bundle.putString(key, value)
        }
        gameContext.activity.analyticsManager.logEvent(event, bundle)
        return ""
    }
}
