/*
 * Declares no members; both type parameters are bounded to non-null types.
 */
package locking

interface SynchronizedCache<K : Any, V : Any>
