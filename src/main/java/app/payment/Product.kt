package app.payment

import com.qb.camera.module.base.BaseEntity

/**
 * 产品的基础信息
 */

data class Product(
    //--商品id
    val productId:String,
    //--数量
    val quantity:Int,
    //--sku id
    val skuId:String,
) : BaseEntity()
