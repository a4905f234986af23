package app.image.compress

/**
 * What one picture's compression tells its caller: the source path with the compressed file's path, or the
 * source path alone on failure.
 */
interface CompressCallback {
    fun onStart()

    /**
     * savePath may be null; source says which picture finished.
     */
    fun onSuccess(source: String, savePath: String?)

    fun onError(source: String)
}
