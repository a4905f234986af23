/*
 * Carries only a version string, as a BaseEntity subclass.
 */
package app.payment

import com.qb.camera.module.base.BaseEntity

data class ConfigVersion(
    val version:String
):BaseEntity()
