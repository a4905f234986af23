/*
 * Holds one home item's text, image and category fields.
 */
package app.payment

import com.qb.camera.module.base.BaseEntity

/**
 * animator is the only mutable field and defaults to false.
 */
data class HomeData(
    val behind:String,
    val categoryCode:String,
    val front:String,
    val imageUrl:String,
    val subTitle:String,//副标题
    val title:String, //标题
    var animator:Boolean = false
):BaseEntity()
