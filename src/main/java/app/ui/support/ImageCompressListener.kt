/*
 * Adapts the compression library's single-picture listener to CompressCallback, tagging each
 * answer with the source path it was made for.
 */
package app.ui.support

import app.image.compress.CompressCallback
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener
import java.io.File

/** Hands EasyImgCompress's answer for sourcePath on to a CompressCallback. */
class ImageCompressListener(private val callback: CompressCallback, private val sourcePath: String) :
    OnCompressSinglePicListener {
    override fun onStart() {
        callback.onStart()
    }

    override fun onSuccess(file: File) {
        callback.onSuccess(sourcePath, file.absolutePath)
    }

    override fun onError(error: String) {
        // A failure is logged with its source path before the caller hears of it.
        LogUtil.logError("compress $sourcePath: $error")
        callback.onError(sourcePath)
    }
}
