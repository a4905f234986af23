/*
 * Unit-returning function type that adds nothing to ReflectFunction; the setter type extends it.
 */
package reflect

public interface ReflectValueFunction<out V : Any?> : ReflectFunction<Unit> {
}
