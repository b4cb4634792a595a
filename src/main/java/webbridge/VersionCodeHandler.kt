/*
 * Returns the fixed version code string to any bridge call.
 */
package webbridge

class VersionCodeHandler : BridgeHandler {
    override fun handle(param: String): String {
        return "20"
    }
}
