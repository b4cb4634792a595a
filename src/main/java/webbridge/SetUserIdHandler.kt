/*
 * Sets one user id on both the ad manager and the analytics manager; an empty parameter or the
 * text null clears it by passing null.
 */
package webbridge

class SetUserIdHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        val id = when (param) {
            "null" -> null
            "" -> null
            else -> param
        }
        gameContext.activity.adManager.setUserId(id)
        gameContext.activity.analyticsManager.setUserId(id)
        return ""
    }
}
