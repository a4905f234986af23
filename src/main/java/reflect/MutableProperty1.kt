/*
 * Property of one receiver that adds a setter invoked with that receiver and a value.
 */
package reflect

public interface MutableProperty1<T : Any, V : Any?> : Property1<T, V>, reflect.Property<V> {
    public val setter: Setter<T, V>
    public interface Setter<T : Any, V : Any?> : ReflectValueFunction<V>, (T, V) -> Unit {
    }
}
