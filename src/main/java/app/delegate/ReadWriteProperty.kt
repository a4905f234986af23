/*
 * Getter and setter pair that a property delegate implements, keyed by Property.
 */
package app.delegate

import reflect.Property

interface ReadWriteProperty<T, V> {
    fun getValue(property: Property): V

    fun setValue(property: Property, value: V)
}
