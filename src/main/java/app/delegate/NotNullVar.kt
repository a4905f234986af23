/*
 * Delegate holding a non-null value; reading it before any set throws IllegalStateException naming
 * the property.
 */
package app.delegate

import reflect.Property

class NotNullVar<T : Any> : ReadWriteProperty<Any, T> {
    private var value: T? = null

    override fun getValue(property: Property): T {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(property: Property, value: T) {
        this.value = value
    }
}
