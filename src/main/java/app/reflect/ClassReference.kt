/*
 * Wraps a Java Class; two references are equal, and hash alike, when they wrap the same Class.
 */
package app.reflect

internal class ClassReference(val jClass: Class<*>) : ClassProvider {
    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"

    override val javaClass: Class<*> get() = jClass
}
