/*
 * Returns a fixed build number string to any bridge call and ignores the parameter.
 */
package webbridge

class BuildNumberHandler : BridgeHandler {
    override fun handle(param: String): String {
        return "1647581562259"
    }
}
