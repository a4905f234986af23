/*
 * Handles the end of an OSS put-object upload for a CameraConfigPresenter. On failure it logs the
 * error and, when a service exception is present, its error code, request id, host id and raw
 * message. The error text is then carried in an InfoHolder to a DeferredActionRunnable. On success
 * it posts an UploadSuccessTask with the file name, path and object name. Both results are posted
 * to the activity's UI thread, and only while the presenter still has a view.
 */
package app.presenter

import android.app.Activity
import app.listener.DeferredActionRunnable
import app.reflect.InfoHolder
import app.ui.support.LogUtil
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

class OssUploadCallback(private val presenter: CameraConfigPresenter,
                        private val activity: Activity,
                        private val fileName: String,
                        private val filePath: String,
                        private val objectName: String) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        val errorStr = InfoHolder<String>()
        errorStr.element = ""
        if (clientException != null) {
            clientException.printStackTrace()
            errorStr.element = clientException.toString()
        }
        if (serviceException != null) {
            LogUtil.logError("ErrorCode" + serviceException.errorCode)
            LogUtil.logError("RequestId" + serviceException.requestId)
            LogUtil.logError("HostId" + serviceException.hostId)
            LogUtil.logError("RawMessage" + serviceException.rawMessage)
            // If both exceptions are present, the service exception's text replaces the client one
            // because it is assigned last.
            errorStr.element = serviceException.toString()
        }
        LogUtil.logError(errorStr.element)
        if (CameraConfigPresenter.viewOf(presenter) != null) {
            activity.runOnUiThread(DeferredActionRunnable(presenter, errorStr, 1))
        }
    }

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        if (CameraConfigPresenter.viewOf(presenter) != null) {
            activity.runOnUiThread(UploadSuccessTask(presenter, fileName, filePath, objectName))
        }
    }
}
