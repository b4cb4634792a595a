package com.magnetjoy.partytown

import android.os.Looper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import webbridge.JsBridge
import java.io.Closeable
import java.net.InetSocketAddress

/** Starts MainActivity as Android does. */
fun startActivity(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return activity
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Calls the bridge as the page does, through the web view's ExternalInterface. */
fun MainActivity.call(name: String, param: String = ""): String {
    val bridge = shadowOf(binding.webView).getJavascriptInterface("ExternalInterface") as JsBridge
    return bridge.call(name, param).also { idle() }
}

val MainActivity.lastScript: String? get() = shadowOf(binding.webView).lastEvaluatedJavascript

/** The script that callJavascript evaluates for a page function and its parameter. */
fun pageCall(function: String, param: String) =
    "window['$function']('${param.replace("\\", "\\\\").replace("'", "\\'")}')"

fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/** Lets the main looper run until the condition holds, for answers from other threads. */
fun waitFor(condition: () -> Boolean) {
    repeat(100) {
        idle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not met")
}

/** The game's server on the host's port, each path answered by its handler. */
class LocalServer(vararg routes: Pair<String, (HttpExchange) -> String>) : Closeable {
    val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0)

    init {
        for ((path, handler) in routes) {
            server.createContext(path) { exchange ->
                synchronized(requests) { requests.add(exchange.requestURI.toString()) }
                val body = handler(exchange).toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
