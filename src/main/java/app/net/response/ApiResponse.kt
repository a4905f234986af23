package app.net.response

/**
 * The envelope of every API answer: a status code, a message and the payload that the observers hand on.
 */
class ApiResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
