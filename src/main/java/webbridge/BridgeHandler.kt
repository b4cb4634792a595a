/*
 * Contract for one native call: a string parameter in, a string result out.
 */
package webbridge

import org.json.JSONException

interface BridgeHandler {
    @Throws(JSONException::class)
    fun handle(param: String) : String
}
