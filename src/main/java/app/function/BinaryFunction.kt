/*
 * Function type whose operator invoke takes two arguments and returns R.
 */
package app.function

interface BinaryFunction<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
