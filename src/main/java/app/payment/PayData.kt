package app.payment

import com.qb.camera.module.base.BaseEntity

/**
 * 支付的数据
 */
data class PayData(
    /**
     * 是否需要支付
     */
    val needPay:Boolean,
    /**
     * 支付方式编码
     */
    val payWayCode:String,
    /**
     * 支付方式id
     */
    val payWayId:String,
    val payData: Any,
) : BaseEntity()
