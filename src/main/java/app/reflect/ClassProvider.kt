package app.reflect

import reflect.Classifier

/**
 * A reflection object representing a class.
 */
interface ClassProvider : Classifier {
    /**
     * The Java [Class] represented by this [ClassProvider].
     */
    val javaClass: Class<*>
}
