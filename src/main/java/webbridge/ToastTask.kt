/*
 * Shows the text briefly, using the activity that AppState holds when the task runs.
 */
package webbridge

import android.widget.Toast
import app.ads.AppState

class ToastTask(private val text: String) : Runnable {
    override fun run() {
        Toast.makeText(AppState.currentActivity, text, Toast.LENGTH_SHORT).show()
    }
}
