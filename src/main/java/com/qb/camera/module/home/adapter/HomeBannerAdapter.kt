/*
 * Fills each home banner page: it binds the page's view, writes subTitle into the name text and
 * title into the tip text, and loads imageUrl as a rounded image with radius 10f.
 */
package com.qb.camera.module.home.adapter

import app.payment.HomeData
import com.jinshu.qb.android.R
import com.qb.camera.databinding.AdapterHomeBannerBinding
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import app.util.ScreenUtil

/**
 * 首页功能列表banner
 */
class HomeBannerAdapter: BaseBannerAdapter<HomeData>() {

    override fun bindData(holder: BaseViewHolder<HomeData>, data: HomeData, position: Int, pageSize: Int) {
        // The binding is rebuilt from the recycled itemView on every bind, with no cached
        // reference.
        val binding = AdapterHomeBannerBinding.bind(holder.itemView)

        binding.bannerNameTv.text = data.subTitle
        binding.bannerTipTv.text = data.title
        ScreenUtil.loadRoundedImage(
            data.imageUrl,
            binding.bannerImg, 10f
        )
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.adapter_home_banner
}
