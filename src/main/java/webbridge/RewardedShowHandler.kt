/*
 * Splits the parameter on "|" and acts only when there are exactly two parts. For example, "a|b"
 * leads to showRewarded("a", "b") on the UI thread, while "a" or "a|b|c" does nothing. It always
 * returns empty.
 */
package webbridge

class RewardedShowHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val parts = param.split("|")
        if(parts.count() != 2)
            return ""
        val adManager = bridge.activity.adManager;
        adManager.activity.runOnUiThread {
            adManager.showRewarded(
            parts[0], parts[1]
            )
        }
        return ""
    }
}
