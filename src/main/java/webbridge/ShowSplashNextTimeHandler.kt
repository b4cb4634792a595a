/*
 * Writes true under shouldShowSplash in the activity's private preferences, applied
 * asynchronously, which reverses DisableSplashNextTimeHandler's false. It returns an empty string.
 */
package webbridge

import android.content.Context

class ShowSplashNextTimeHandler(private val bridge:WebAppBridge) : BridgeHandler {
    override fun handle(param: String) : String{
        val adManager = bridge.activity.adManager;
        val sharedPref = adManager.activity.getPreferences(Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putBoolean("shouldShowSplash",true);
        editor.apply()
        return ""
    }
}
