/*
 * Iterates an array from front to back and throws NoSuchElementException past the end.
 */
package app.reflect

class ArrayIterator<out T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so index stays at size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
