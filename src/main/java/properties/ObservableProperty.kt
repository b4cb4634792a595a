/*
 * Keeps one stored value for a delegated property and lets subclasses veto writes. Reads return
 * the stored value. Each write first asks beforeChange, which accepts by default.
 */
package properties

import kotlin.reflect.KProperty

/**
 * Implements the core logic of a property delegate for a read/write property that calls a callback function before
 * the change of the property's value.
 *
 * @param initialValue the initial value of the property.
 */
public abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    /**
     * The callback which is called before a change to the property value is attempted.
     * The value of the property hasn't been changed yet, when this callback is called.
     * If the callback returns true the value of the property is being set to the new value,
     * and if the callback returns false the new value is discarded and the property remains its old value.
     */
    public open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A false answer leaves the old value in place, so the write is silently dropped and later
        // reads still return the previous value.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
    }
}
