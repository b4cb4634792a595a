package locking

/**
 * Provides access to storage primitives.
 */
interface StorageManager {
    /**
     * Creates a new instance of [CachedFunction] with the given compute function.
     * @param compute the compute function.
     * @return the [CachedFunction] instance.
     */
    fun <K, V : Any> memoizedFunctionToNotNull(compute: (K) -> V): CachedFunction<K, V>

    /**
     * Creates a new instance of [SynchronizedCache].
     * @return the [SynchronizedCache] instance.
     */
    fun <K : Any, V : Any> synchronizedMap(): SynchronizedCache<K, V>

    /**
     * Creates a new instance of [ConcurrentCache].
     * @return the [ConcurrentCache] instance.
     */
    fun <K : Any, V : Any> concurrentMap(): ConcurrentCache<K, V>

    /**
     * Creates a new instance of [NullableLazyValue] with the given compute function.
     * @param compute the compute function.
     * @return the [NullableLazyValue] instance.
     */
    fun <T : Any> lazyNullable(compute: () -> T?): NullableLazyValue<T>

    /**
     * Creates a new instance of [LazyValue] with the given compute function.
     * @param compute the compute function.
     * @return the [LazyValue] instance.
     */
    fun <T> lazy(compute: () -> T): LazyValue<T>

    /**
     * Creates a new instance of [LazyValue] with the given compute function, fallback and recursion callback.
     * @param compute the compute function.
     * @param fallback the fallback function, given an `isRecursionInProgress` flag.
     * @param onRecursiveCall called with the fallback value.
     * @return the [LazyValue] instance.
     */
    fun <T> lazyWithFallback(compute: () -> T, fallback: (Boolean) -> T, onRecursiveCall: (T) -> Unit): LazyValue<T>

    /**
     * Creates a new instance of [LazyValue] with the given compute function and default value.
     * @param compute the compute function.
     * @param defaultValue the default value.
     * @return the [LazyValue] instance.
     */
    fun <T> lazyWithDefault(compute: () -> T, defaultValue: T): LazyValue<T>

    /**
     * Creates a new instance of [ConcurrentCachedFunction] with the given compute function
     * where computed values can be null.
     * @param compute the compute function.
     * @return the [ConcurrentCachedFunction] instance.
     */
    fun <K, V : Any> nullableMemoizedFunction(compute: (K) -> V?): ConcurrentCachedFunction<K, V?>
}
