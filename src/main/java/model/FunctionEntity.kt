package model

import com.qb.camera.module.base.BaseEntity

/**
 * One effect already applied to a demo picture: the effect's code and the result.
 */
data class FunctionEntity(
    val code: String,
    val imageUrl: String
) : BaseEntity()
