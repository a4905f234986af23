/*
 * Function type with seven parameter types and no invoke of its own.
 */
package app.function

interface Lambda7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : Function<R>
