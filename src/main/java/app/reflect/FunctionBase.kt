package app.reflect

import java.io.Serializable
import kotlin.jvm.internal.Reflection

/**
 * The base class for lambda implementations.
 *
 * @param R the return type of the function.
 * @param arity the number of parameters of the function.
 */
abstract class FunctionBase<out R>(override val arity: Int) : Arity<R>, Serializable {

    /**
     * The text form is produced by Reflection rather than the default object form.
     */
    override fun toString(): String {
        return Reflection.renderLambdaToString(this)
    }

}
