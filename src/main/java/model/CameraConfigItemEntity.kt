/*
 * Recursive configuration item entity: each item lists children of the same type, with a parent
 * code, display text, URLs and flags.
 */
package model

import com.qb.camera.module.base.BaseEntity

data class CameraConfigItemEntity(
    val b1: FeatureEntity,
    val children: ArrayList<CameraConfigItemEntity>,
    val code: String,
    val iconUrl: String,
    val imageUrl: String,
    val needFace: Boolean,
    val overlying: Boolean,
    val parentCode: String,
    val supportMhzp: Boolean,
    val title: String,
    val validation: String
) : BaseEntity()
