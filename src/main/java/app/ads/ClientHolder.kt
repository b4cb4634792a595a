package app.ads

import fe.v_2
import ge.f_2
import java.util.concurrent.TimeUnit

/**
 * One client for the whole process, built when the companion is first accessed.
 */
class ClientHolder {
	companion object {
		// Shared HTTP client
		@JvmField
		val client = v_2(v_2.a_2().apply {
			y = f_2.b("timeout", 15L, TimeUnit.SECONDS)
			a(30L, TimeUnit.SECONDS)
			f = true
		})
	}
}
