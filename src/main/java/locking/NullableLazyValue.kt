/*
 * Zero-argument function yielding a T or null, created by StorageManager.lazyNullable.
 */
package locking

interface NullableLazyValue<out T : Any>: () -> T?
