package model

import com.qb.camera.module.base.BaseEntity

/**
 * The picture an effect made: where to load it from.
 */
data class CameraEntity(
    val imageUrl: String
) : BaseEntity()
