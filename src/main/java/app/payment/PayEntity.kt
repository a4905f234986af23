package app.payment

import com.qb.camera.module.base.BaseEntity

/**
 * 支付信息
 */
data class PayEntity(
    /**
     * 订单号
     */
    val orderNo:String,
    val payData:PayData
) : BaseEntity()
