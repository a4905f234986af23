package adapter

/**
 * A list entry that says which of several row types shows it.
 */
interface MultiItem {
    /**
     * The row type; entries that share a value are shown with the same row layout.
     */
    fun getItemType(): Int
}
