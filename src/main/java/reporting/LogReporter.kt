/*
 * One shared instance, with a static getInstance for Java, logs everything at error level under
 * one tag; logError and recordException differ only in message text.
 */
package reporting

import android.util.Log

/**
 * The app's crash log: messages and exceptions go to the Android log.
 */
class LogReporter private constructor() {
    companion object {
        private const val TAG = "LogReporter"
        private val instance = LogReporter()

        @JvmStatic
        fun getInstance() = instance
    }

    fun log(message: String) {
        Log.e(TAG, message)
    }

    fun logError(e: Exception) {
        Log.e(TAG, "Error", e)
    }

    fun recordException(e: Exception) {
        Log.e(TAG, "Exception", e)
    }
}
