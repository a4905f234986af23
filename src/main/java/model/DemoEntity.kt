/*
 * Data entity grouping a category code, an image URL and a function list.
 */
package model

import com.qb.camera.module.base.BaseEntity

data class DemoEntity(
    val categoryCode: String,
    val functions: ArrayList<FunctionEntity>,
    val imageUrl: String
) : BaseEntity()
