/*
 * Callable property with const and lateinit flags and a nested accessor type.
 */
package reflect

public interface Property<out V : Any?> : reflect.Callable<V> {
    public val isConst: Boolean
    public val isLateinit: Boolean
    public interface Accessor<out V : Any?> : ReflectFunction<V> {
    }
}
