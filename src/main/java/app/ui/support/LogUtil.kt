/*
 * Writes log lines only when the tag is loggable at VERBOSE. Each message is prefixed with the
 * thread name and the file, method and line of the first stack frame outside Thread and LogUtil,
 * so the caller's location is shown.
 */
package app.ui.support

import android.util.Log

object LogUtil {
    const val TAG: String = "CameraDevelop"
    /**
     * Read once when the object is created. Android's default level for a tag is INFO, so this is
     * false unless the tag's level is lowered to VERBOSE.
     */
    val DEBUG_ENABLED: Boolean = Log.isLoggable(this.TAG, Log.VERBOSE)

    fun logMessage(priority: Int, tag: String?, msg: Any?) {
        if (DEBUG_ENABLED) {
            val currentTag = tag ?: TAG
            val threadName = Thread.currentThread().name

            // Знайти перший зовнішній StackTraceElement
            val stackTraceElement = Thread.currentThread().stackTrace?.firstOrNull {
                !it.isNativeMethod &&
                it.className != Thread::class.qualifiedName &&
                it.className != LogUtil::class.qualifiedName
            }

            val formattedLocation = stackTraceElement?.let {
                "[ $threadName: ${it.fileName}: ${it.methodName}(): ${it.lineNumber} ]"
            }

            val message = "$formattedLocation msg : ${msg?.toString() ?: "null object"}"

            // Priorities other than these five log nothing.
            when (priority) {
                Log.VERBOSE -> Log.v(currentTag, message)
                Log.DEBUG -> Log.d(currentTag, message)
                Log.INFO -> Log.i(currentTag, message)
                Log.WARN -> Log.w(currentTag, message)
                Log.ERROR -> Log.e(currentTag, message)
            }
        }
    }

    fun logError(messageContent: Any) = logMessage(Log.ERROR, null, messageContent)

    fun logErrorTagged(tagOverride: String?, messageContent: Any) =
        logMessage(Log.ERROR, tagOverride, messageContent)

    fun logInfo(messageContent: Any) = logMessage(Log.INFO, null, messageContent)
}
