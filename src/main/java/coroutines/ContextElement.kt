package coroutines

abstract interface ContextElement : ContinuationImpl.Element {
    object Key : ContinuationImpl.Key<ContextElement>

    fun dispose()

    abstract fun continuation(): Continuation<*>
}
