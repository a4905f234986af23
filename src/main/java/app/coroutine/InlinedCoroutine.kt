/*
 * Adapts a BinaryFunction to a BaseSuspendBlock: the block gets the receiver and this object as
 * its continuation. Label moves 0, 1, 2 across invokeSuspend calls, so each branch runs at most
 * once.
 */
package app.coroutine

import app.common.ResultUtil
import app.coroutine.api.Completion
import app.coroutine.base.BaseSuspendBlock
import app.function.BinaryFunction

class InlinedCoroutine(
    completion: Completion?,
    @JvmField val block: BinaryFunction<Any?, Any?, Any?>,
    @JvmField val receiver: Any?
) : BaseSuspendBlock(completion) {
    private var label = 0

    // The first call runs the block, the second call hands its result through.
    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                // The label is advanced before the block runs, so a resume that arrives later goes
                // to the next branch and does not rerun the block.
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
