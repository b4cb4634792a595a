package locking

/**
 * Represents value with lazy initialization.
 *
 * To create an instance of [LazyValue] use [StorageManager.lazy] method.
 */
interface LazyValue<out T> : () -> T
