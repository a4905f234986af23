/*
 * Reflection-style interface for a callable element, invoked with positional arguments or a map,
 * and describing its name, parameters, return type, type parameters, visibility and modifier
 * flags.
 */
package reflect

public interface Callable<out R : Any?> : reflect.AnnotatedElement {
    public fun call(vararg args: Any?): R

    public fun callBy(args: kotlin.collections.Map<Any, Any?>): R

    public val name: kotlin.String
    public val parameters: kotlin.collections.List<Any>
    public val returnType: reflect.ReflectType
    public val typeParameters: kotlin.collections.List<Any>
    public val visibility: reflect.Visibility?
    public val isAbstract: kotlin.Boolean
    public val isFinal: kotlin.Boolean
    public val isOpen: kotlin.Boolean
    public val isSuspend: kotlin.Boolean
}
