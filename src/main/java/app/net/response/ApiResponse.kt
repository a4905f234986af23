package app.net.response

/**
 * The envelope of every API answer: the payload that the observers hand on.
 */
class ApiResponse<T>(
    val data: T?
)
