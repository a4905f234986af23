package app.ui.support

import com.google.gson.Gson

/** The JSON the app caches (configs) and logs. */
object GsonUtils {
    /**
     * One shared Gson; a Gson instance is thread-safe, so every caller uses it.
     */
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
