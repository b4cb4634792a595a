/*
 * Opens the store details page for the package id given as the parameter, using an ACTION_VIEW
 * intent.
 */
package webbridge

import android.content.Intent
import android.net.Uri

class OpenStoreHandler(val gameContext: WebAppBridge) : BridgeHandler {
    override fun handle(param: String): String {
        // Any failure to start the activity is swallowed, so the page still gets an empty reply.
        try {
            gameContext.activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$param")
                )
            )
        } catch (e: Exception) {
        }
        return ""
    }
}
