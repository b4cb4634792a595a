/*
 * Stores false under shouldShowSplash in the activity's private preferences, written
 * asynchronously by apply. It returns an empty string, and ShowSplashNextTimeHandler writes true
 * to the same key.
 */
package webbridge

import android.content.Context

class DisableSplashNextTimeHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        val sharedPref = adManager.activity.getPreferences(Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putBoolean("shouldShowSplash",false);
        editor.apply()
        return ""
    }
}
