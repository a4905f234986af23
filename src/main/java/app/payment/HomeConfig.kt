/*
 * Describes one titled home section that holds a list of HomeData items.
 */
package app.payment

import com.qb.camera.module.base.BaseEntity
import adapter.MultiItem

data class HomeConfig(
    val data:ArrayList<HomeData>,
    val sort:String,//排序
    val title:String,//首页标题
    val type:String,//内容类型 banner & 其他
):BaseEntity(), MultiItem {
    /**
     * Case-sensitive: only "banner" yields 1, while "Banner" or any other type yields 2.
     */
    override fun getItemType(): Int = if (type=="banner") 1 else 2
}
