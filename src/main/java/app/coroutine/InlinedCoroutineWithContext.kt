/*
 * Same two-step state machine as InlinedCoroutine, built on ContextSuspendBlock, so an
 * ExecutionContext travels with it. The block receives the receiver and this object as its
 * continuation. Label moves 0, 1, 2 and each branch runs at most once.
 */
package app.coroutine

import app.common.ResultUtil
import app.coroutine.api.Completion
import app.coroutine.api.ExecutionContext
import app.coroutine.base.ContextSuspendBlock
import app.function.BinaryFunction

class InlinedCoroutineWithContext(
    completion: Completion?,
    context: ExecutionContext?,
    @JvmField val block: BinaryFunction<Any?, Any?, Any?>,
    @JvmField val receiver: Any?
) : ContextSuspendBlock(completion, context) {
    private var label = 0

    // The first call runs the block, the second call hands its result through.
    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                // The label is set before invoking the block, so the later resume takes branch 1
                // and does not start the block a second time.
                label = 1
                ResultUtil.checkResult(result)
                block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                ResultUtil.checkResult(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
