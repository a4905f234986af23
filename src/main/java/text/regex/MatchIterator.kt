package text.regex

import ranges.IndexRange

/**
 * A match that knows its index range and can look for the next match.
 */

interface MatchIterator  {
    /**
     * Start and end of the current match.
     */
    val range : IndexRange
    /**
     * Returns null when there are no further matches.
     */
    fun next() : MatchIterator?
}
