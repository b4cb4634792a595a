/*
 * An empty marker interface whose key and value types must be non-null.
 */
package locking

interface ConcurrentCache<K : Any, V : Any>
