package app.payment

import com.qb.camera.module.base.BaseEntity

/**
 * 订单请求
 * */
data class OrderReqEntity(
    val product:Product,
    var payWayId:String?
):BaseEntity()
