/*
 * Function type from P to R, returned by StorageManager's nullableMemoizedFunction.
 */
package locking

interface ConcurrentCachedFunction<in P, out R> : (P) -> R
