/*
 * Function type with five parameter types and no invoke of its own.
 */
package app.function

interface Lambda5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
