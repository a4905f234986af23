package text.regex

import app.util.AppGlobals
import java.util.regex.Matcher
import ranges.IndexRange

/**
 * This is an implementation of MatchIterator that is built around a java.util.regex.Matcher.
 * Initialize this from a matcher that is already matched at this position.
 */
class RegexMatchIterator(val matcher : Matcher,
                         val input : CharSequence) : MatchIterator {
    override val range: IndexRange
        get() = AppGlobals.rangeOf(matcher.start(), matcher.end())

    override fun next() : MatchIterator? {
        // An empty match advances by one so the search does not stall
        val endIndex = matcher.end() + (if (matcher.end() == matcher.start()) 1 else 0)

        // Past the end of the input, find would throw, so null is returned instead.
        if (endIndex > input.length)
            return null

        // A fresh matcher is used so this iterator's own range stays unchanged.
        val newMatcher = matcher.pattern().matcher(input)
        if (!newMatcher.find(endIndex)) {
            return null
        }

        return RegexMatchIterator(newMatcher, input)
    }
}
