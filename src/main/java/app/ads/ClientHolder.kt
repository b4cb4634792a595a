/*
 * Builds one OkHttpClient, shared through a static field, with 15 s connect and 30 s read timeouts
 * and retry on connection failure.
 */
package app.ads

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class ClientHolder {
	companion object {
		// Shared HTTP client
		@JvmField
		val client = OkHttpClient.Builder().apply {
			connectTimeout(15L, TimeUnit.SECONDS)
			readTimeout(30L, TimeUnit.SECONDS)
			retryOnConnectionFailure(true)
		}.build()
	}
}
