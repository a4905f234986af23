/*
 * Singleton function object that returns a new, empty SparseIntArray on each invocation.
 */
package arrays

import android.util.SparseIntArray

object SparseIntArrayProvider : () -> SparseIntArray {
    override fun invoke(): SparseIntArray {
        return SparseIntArray()
    }
}
