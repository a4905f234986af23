/*
 * A context maps typed keys to elements, and each element is itself a context.
 */
package coroutines

interface CoroutineContext {
    operator fun <E : Element> get(key: Key<E>): E?

    interface Element : CoroutineContext
    interface Key<E : Element>
}
