/*
 * Returns the fixed application package name string to any bridge call.
 */
package webbridge

class PackageNameHandler : BridgeHandler {
    override fun handle(param: String): String {
        return "com.magnetjoy.partytown.ad.app"
    }
}
