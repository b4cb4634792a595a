/*
 * Returns the fixed build type string release to any bridge call.
 */
package webbridge

class BuildTypeHandler : BridgeHandler {
    override fun handle(param: String): String {
        return "release"
    }
}
