/*
 * Schedules the activity's exit on the UI thread and returns an empty string at once.
 */
package webbridge

class ExitAppHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        gameContext.activity.runOnUiThread(UiTask { gameContext.activity.exit() })
        return ""
    }
}
