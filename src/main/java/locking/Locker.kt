/*
 * Minimal locking contract made of paired lock and unlock calls.
 */
package locking

interface Locker {
    fun unlock()
    fun lock()
}
