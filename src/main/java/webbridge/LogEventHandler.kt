package webbridge

import android.os.Bundle
import org.json.JSONObject

class LogEventHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val json = JSONObject(param)
        val bundle = Bundle()
        var event = "js"
        for (key in json.keys()) {
            val getString = json.getString(key)
            if (key == "event") {
                event = getString
                continue
            }
            bundle.putString(key, getString)
        }
        gameContext.activity.analyticsManager.logEvent(event, bundle)
        return ""
    }
}
