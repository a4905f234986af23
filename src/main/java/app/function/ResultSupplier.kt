/*
 * Function type whose operator invoke takes no arguments and returns R.
 */
package app.function

interface ResultSupplier<R> : Function<R> {
    operator fun invoke(): R
}
