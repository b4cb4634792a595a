/*
 * Adapts a java.util.concurrent Lock, a ReentrantLock by default, to Locker by forwarding each
 * call.
 */
package locking

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(private val lock: Lock = ReentrantLock()) : Locker {
    override fun unlock() {
        lock.unlock()
    }

    override fun lock() {
        lock.lock()
    }
}
