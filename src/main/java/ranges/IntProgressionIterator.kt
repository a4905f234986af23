package ranges

import java.util.NoSuchElementException

internal class IntProgressionIterator(
    first: Int,
    val end: Int,
    val step: Int
) : IntIterator() {
    /**
     * Iteration is empty when the first value already lies past end in the direction of step; a
     * zero step counts as descending.
     */
    private var pending = if (step > 0) first <= end else first >= end

    private var next = if (pending) {
        first
    } else {
        end
    }

    override fun hasNext(): Boolean {
        return pending
    }

    override fun nextInt(): Int {
        val value = next

        // The end value is matched exactly; it is returned once and then iteration stops.
        if (value == end) {
            // With pending false here, end was already returned or the progression was empty from
            // the start (next was then set to end).
            if (!pending) throw NoSuchElementException()
            pending = false
        } else {
            // Relies on end being reachable from first in whole steps; otherwise value never
            // equals end.
            next += step
        }
        return value
    }
}
