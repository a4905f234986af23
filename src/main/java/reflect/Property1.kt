/*
 * Property of one receiver, invocable as a function of it, with a getter of the same shape and a
 * delegate lookup.
 */
package reflect

public interface Property1<T : Any, out V : Any?> : reflect.Property<V>, (T) -> V {
    public fun getDelegate(receiver: T): kotlin.Any

    public val getter: Getter<T, V>
    public interface Getter<T : Any, out V : Any?> : reflect.Property.Accessor<V>, (T) -> V {
    }
}
