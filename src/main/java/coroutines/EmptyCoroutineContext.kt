/*
 * An empty context: every lookup returns null, fold returns its initial value untouched, plus
 * yields the given context as is, and minusKey returns itself.
 */
package coroutines

import app.function.p_2
import java.io.Serializable

object EmptyCoroutineContext : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0

    /**
     * Deserialization hands back the single object instead of creating a second instance.
     */
    private fun readResolve(): Any = EmptyCoroutineContext

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    fun <R> fold(initial: R, operation: p_2<in R, in CoroutineContext.Element, out R>): R = initial
    fun plus(context: CoroutineContext): CoroutineContext = context
    fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
