/*
 * Integer range with step 1 that exposes IntProgression's first and last values as its bounds.
 */
package ranges

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // Any two empty ranges are equal whatever their bounds, so 5..1 equals EMPTY, which is
            // 1..0.
            if (isEmpty() && other.isEmpty()) return true

            return first == other.first && last == other.last
        }

        return false
    }

    override fun hashCode(): Int {
        // All empty ranges share hash -1 to stay consistent with equals; a non-empty range such as
        // 2..3 gives 31*2+3 = 65.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    override fun toString(): String = "$first..$last"

    companion object {
        public val EMPTY = IntRange(1, 0)
    }
}
