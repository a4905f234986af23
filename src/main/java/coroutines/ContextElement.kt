/*
 * Declares a context element with its own lookup key that can be disposed and exposes a
 * continuation.
 */
package coroutines

abstract interface ContextElement : CoroutineContext.Element {
    object Key : CoroutineContext.Key<ContextElement>

    fun dispose()

    abstract fun continuation(): Continuation<*>
}
