/*
 * Reloads the page by evaluating a script that assigns top.location.href to itself.
 */
package webbridge

class ReloadHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        gameContext.callJavascript("eval", "top.location.href=top.location.href;")
        return ""
    }
}
