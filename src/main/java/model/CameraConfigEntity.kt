/*
 * Data entity pairing a nested camera configuration item with a version string.
 */
package model

import com.qb.camera.module.base.BaseEntity

data class CameraConfigEntity(
    val config: CameraConfigItemEntity,
    val version: String
) : BaseEntity()
