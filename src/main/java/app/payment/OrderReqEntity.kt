package app.payment

import com.qb.camera.module.base.BaseEntity

/**
 * 订单请求
 * */
data class OrderRequest(
    val product:Product,
    var payWayId:String?
):BaseEntity()
