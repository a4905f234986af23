package app.model

import com.qb.camera.module.base.BaseEntity

/** The update check's answer; no data or isEnabled false means there is nothing to install. */
data class UpdateInfo(
    val size: String?,
    val remark: String?,
    val downloadUrl: String?,
    val version: String?,
    val isForcedUpgrade: Boolean?,
    val isEnabled: Boolean
) : BaseEntity()
