/*
 * Returns the fixed version name string to any bridge call.
 */
package webbridge

class VersionNameHandler : BridgeHandler {
    override fun handle(param: String): String {
        return "1.20.0"
    }
}
