/*
 * Interface for a range bounded by a comparable start and an inclusive end.
 */
package ranges

public interface ClosedRange<T : Comparable<T>> {
    public val start: T

    public val endInclusive: T
}
