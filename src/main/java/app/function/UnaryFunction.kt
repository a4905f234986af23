/*
 * Function type whose operator invoke takes one argument and returns R.
 */
package app.function

interface UnaryFunction<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
