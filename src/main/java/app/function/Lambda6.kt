/*
 * Function type with six parameter types and no invoke of its own.
 */
package app.function

interface Lambda6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R>
