package text.regex

/**
 * A value paired with a bit mask.
 */
interface MaskedValue {
    /**
     * The value, to be read together with the mask.
     */
    fun getValue(): Int
    fun getMask(): Int
}
