/*
 * Function type from P to R that StorageManager returns for memoized functions.
 */
package locking

interface CachedFunction<in P, out R> : (P) -> R
