/*
 * Holds one key-value pair; FlyerProduct keeps a list of these.
 */
package app.payment

import com.qb.camera.module.base.BaseEntity

data class Attribution(
    val attributionKey:String,
    val attributionValue:String
):BaseEntity()
