/*
 * Forwards the bridge parameter unchanged to the log reporter and returns an empty string.
 */
package webbridge

import reporting.LogReporter

class LogMessageHandler : BridgeHandler {
    override fun handle(param: String): String {
        LogReporter.getInstance().log(param)
        return ""
    }
}
