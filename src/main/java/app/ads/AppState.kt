/*
 * Holds process-wide state: a fixed mode of 0 and the current activity.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity

object AppState {
    @JvmField
    val mode = 0
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var currentActivity: Activity? = null
}
