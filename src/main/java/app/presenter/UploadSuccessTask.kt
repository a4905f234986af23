package app.presenter

/**
 * The picture is stored: the upload's loading state ends and the screen gets the picture's address.
 */
class UploadSuccessTask(
    private val presenter: CameraConfigPresenter,
    private val fileName: String,
    private val filePath: String,
    private val objectUrl: String
) : Runnable {
    /**
     * Loading ends before the address is handed on; a detached view makes both calls no-ops.
     */
    override fun run() {
        CameraConfigPresenter.viewOf(presenter)?.hideLoadingIfNeeded()
        CameraConfigPresenter.viewOf(presenter)?.onImageSelected(objectUrl)
    }
}
