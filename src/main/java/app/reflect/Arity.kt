package app.reflect

/**
 * Function type that exposes its parameter count.
 */
interface Arity<out R> : Function<R> {

    /**
     * The number of parameters of the function.
     */
    val arity: Int

}
