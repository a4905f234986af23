package coroutines

import app.function.p_2
import java.io.Serializable

object EmptyCoroutineContext : ContinuationImpl, Serializable {
    private const val serialVersionUID: Long = 0

    private fun readResolve(): Any = EmptyCoroutineContext

    override operator fun <E : ContinuationImpl.Element> get(key: ContinuationImpl.Key<E>): E? = null
    fun <R> fold(initial: R, operation: p_2<in R, in ContinuationImpl.Element, out R>): R = initial
    fun plus(context: ContinuationImpl): ContinuationImpl = context
    fun minusKey(key: ContinuationImpl.Key<*>): ContinuationImpl = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
