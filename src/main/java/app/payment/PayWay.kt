package app.payment

import com.qb.camera.module.base.BaseEntity

/**
 * 付款方式
 */
data class PayWay(
    //--支付方式id
    val id:String,
    //--支付方式名称
    val name:String,
    //--支付方式
    val payWay:String,
    val sort:String,
    //--产品id
    val productId:String,

) : BaseEntity()
