package coroutines

interface ContinuationImpl {
    operator fun <E : Element> get(key: Key<E>): E?

    interface Element : ContinuationImpl
    interface Key<E : Element>
}
