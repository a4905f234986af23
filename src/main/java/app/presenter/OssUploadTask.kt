package app.presenter

import android.app.Activity
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import model.ModelEntity

/**
 * Puts the picture at filePath into the bucket the upload config names, with its temporary credentials; the
 * answer goes to OssUploadCallback with the address the stored picture is read from. The running upload is
 * kept in the presenter so that the screen can cancel it.
 */
class OssUploadTask(
    private val presenter: CameraConfigPresenter,
    private val activity: Activity,
    private val config: ModelEntity,
    private val fileName: String,
    private val filePath: String
) : Runnable {
    override fun run() {
        val credentialProvider = OSSStsTokenCredentialProvider(config.accessKeyId, config.accessKeySecret, config.securityToken)
        val client = OSSClient(activity.applicationContext, config.endpoint, credentialProvider)
        // The millisecond prefix keeps repeat uploads of one file name apart: dir + millis + "_" +
        // fileName.
        val objectName = config.dir + System.currentTimeMillis() + "_" + fileName
        val request = PutObjectRequest(config.bucketName, objectName, filePath)
        // Kept so the screen can cancel it. The address handed on is domain + objectName, the same
        // name the object is put under.
        presenter.uploadTask = client.asyncPutObject(
            request, OssUploadCallback(presenter, activity, fileName, filePath, config.domain + objectName)
        )
    }
}
