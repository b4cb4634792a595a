/*
 * Accepts any bridge call, does nothing and always answers with an empty string.
 */
package webbridge

class NoOpHandler : BridgeHandler {
    override fun handle(param: String): String {
        return ""
    }
}
