/*
 * Turns the test runner into an interactive session. The activity is built once and the bridge
 * object registered on its web view is fetched. Each input line then runs against that bridge
 * between snapshots of the log size, toast count and last script, so only output caused by that
 * line is printed.
 */
package com.magnetjoy.partytown

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import webbridge.JsBridge
import java.time.Duration

/**
 * The start command, not a surefire test (its name does not end in Test): started through
 * JUnitCore. Starts MainActivity, then passes each stdin line `name param` to the web view's
 * ExternalInterface and prints what came back (the Android log, the toast shown, the activities
 * started, the return value or the exception thrown, the script evaluated in the web view, and
 * once the activity is finishing), until EOF.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = shadowOf(activity.binding.webView)
        // Lets start-up work settle before the first line is read.
        run()
        println("STARTED ${activity.javaClass.name} url=${webView.lastLoadedUrl}")
        val bridge = webView.getJavascriptInterface("ExternalInterface") as JsBridge
        val reader = System.`in`.bufferedReader()
        var finished = false
        while (true) {
            val line = reader.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val name = line.substringBefore(' ')
            val lastScript = webView.lastEvaluatedJavascript
            val logCount = ShadowLog.getLogs().size
            val toastCount = ShadowToast.shownToastCount()
            // runCatching keeps a throwing call from ending the loop; with no space in the line,
            // the parameter is an empty string.
            val result = runCatching { bridge.call(name, line.substringAfter(' ', "")) }
            run()
            ShadowLog.getLogs().drop(logCount).forEach { println("LOG ${it.tag}: ${it.msg}") }
            if (ShadowToast.shownToastCount() > toastCount) println("TOAST ${ShadowToast.getTextOfLatestToast()}")
            // Drains the started-intent queue; the sequence stops at the first null.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("OPENS ${it.action} ${it.dataString}") }
            result.onSuccess { println("RETURN \"$it\"") }.onFailure { println("THROWS $it") }
            val script = webView.lastEvaluatedJavascript
            // Compared by identity, so a script that is equal in text but newly evaluated still
            // prints.
            println("SCRIPT " + if (script !== lastScript) script else "(none)")
            // FINISHED prints only once, however many lines follow.
            if (activity.isFinishing && !finished) println("FINISHED").also { finished = true }
        }
        println("EOF")
    }

    /** Lets the main looper, and answers from other threads, run for a while. */
    private fun run() {
        // Each round advances the main looper's clock by 200 ms, then sleeps 30 ms of real time so
        // other threads can post their work.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(30)
        }
    }
}
