/*
 * Callable that is also a Kotlin Function, adding external, infix, inline and operator flags and
 * redeclaring isSuspend.
 */
package reflect

public interface ReflectFunction<out R : Any?> : reflect.Callable<R>, kotlin.Function<R> {
    public val isExternal: Boolean
    public val isInfix: Boolean
    public val isInline: Boolean
    public val isOperator: Boolean
    public override val isSuspend: Boolean
}
