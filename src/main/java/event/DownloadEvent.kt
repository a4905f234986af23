package event

/**
 * The APK download's progress in percent on EventBus: the download thread posts TYPE_PROGRESS, the update
 * service passes it on as TYPE_RESULT to the progress screen.
 */
class DownloadEvent(@JvmField var type: Int) {
    @JvmField
    var progress: Int = 0

    @JvmField
    var result: Int = 0

    /**
     * TYPE_PROGRESS events fill progress; TYPE_RESULT events fill result, both in percent.
     */
    companion object {
        const val TYPE_PROGRESS: Int = 1
        const val TYPE_RESULT: Int = 2
    }
}
