package async.diff

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// Holds the item callback and the executors used for diffing
class AsyncDiffer<T>(
        @JvmField val itemCallback: DiffUtil.ItemCallback<T>) {

    /**
     * Set by callers before diffing; stays null until then.
     */
    @JvmField
    var mainThreadExecutor: Executor? = null

    companion object {
        /**
         * Shared by every instance through the companion, not per differ.
         */
        @JvmField
        var backgroundExecutor: ExecutorService? = null

        @JvmField
        val lock = Object()
    }
}
