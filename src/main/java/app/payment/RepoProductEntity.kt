package app.payment

import com.qb.camera.module.base.BaseEntity

import java.util.ArrayList

/**
 * 产品列表
 */
data class RepoProductEntity(
    val deviceAttribution: Boolean,
    /**
     * 产品
     */
    val list: ArrayList<ProductEntity>,
) : BaseEntity()
