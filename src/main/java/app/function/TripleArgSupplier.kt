/*
 * Declares an invoke that takes no arguments and returns Any; P1 to P3 appear only as type
 * parameters.
 */
package app.function

interface TripleArgSupplier<in P1, in P2, in P3, out R> : Function<R> {
    operator fun invoke(): Any
}
