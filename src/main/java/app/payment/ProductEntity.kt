package app.payment

import com.qb.camera.module.base.BaseEntity

import java.util.ArrayList

/**
 * 产品实体
 */
data class ProductEntity(
val attributionList: ArrayList<Attribution>,
val economizePrice: String,
    /**
     * 支付方式
     */
    val payWayList:ArrayList<PayWay>,
    /**
     * 产品id
     */
val productId: String,
val productName: String,
val productSkuId: String,
val productType: Int,
val scribePrice: String,
val sellPrice: String,
val sort: String,
val tag: String,
) : BaseEntity()
