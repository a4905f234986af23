package app.payment

import com.qb.camera.module.base.BaseEntity

//通用配置
data class CommonConfig(
    val homeConfig:ArrayList<HomeConfig>,//首页列表
    val imageMaxUploadSize:String,//图片最大上传大小
    val deviceLayeredType:String,//机型分层标签
    val version:String,//版本号

):BaseEntity()
