package model

import com.qb.camera.module.base.BaseEntity

/**
 * The upload config: temporary OSS credentials, the bucket and endpoint to put the picture in, the folder for its
 * object name and the domain under which the stored object is served.
 */
data class ModelEntity(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val bucketName: String,
    val endpoint: String,
    val dir: String,
    val domain: String
) : BaseEntity()
