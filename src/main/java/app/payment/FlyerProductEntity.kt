package app.payment

import com.qb.camera.module.base.BaseEntity

/**
 * 产品信息
 * */
data class FlyerProduct(
    val attributionList:ArrayList<Attribution>,
    val economizePrice:String,//节约值
    val payWayList:ArrayList<PayWay>,//支付方式
    val productId:String,//平台产品id
    val productName:String,//产品名称
    val productSkuId:String,//产品SKU id
    val productType:Int,
    val scribePrice:String,//原价格
    val sellPrice:String,//实际售价
    val sort:String,// 排序
    val tag:String,//标签
    val btnDesc:String,
):BaseEntity()
