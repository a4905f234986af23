/*
 * Declares a home list adapter with layout id 0 and no data whose convert is empty, so it binds
 * nothing.
 */
package com.qb.camera.module.home.adapter

import app.payment.HomeData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 首页功能列表Adapter
 */
class HomeListAdapter protected constructor() :
        BaseQuickAdapter<HomeData, BaseViewHolder>(0, null) {
    override fun convert(holder: BaseViewHolder, item: HomeData) {
    }
}
