package app.reflect

/**
 * Function type that exposes its parameter count.
 */
interface Arity<out R> : kotlin.jvm.internal.FunctionBase<R> {

    /**
     * The number of parameters of the function.
     */
    override val arity: Int

}
