package com.qb.camera.module.home.adapter

import app.payment.HomeData
import com.jinshu.qb.android.databinding.BannerViewBinding
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import app.util.ScreenUtil

/**
 * 首页功能列表banner
 */
class HomeBannerAdapter: BaseBannerAdapter<HomeData>() {

    /**
     * Binds each banner page, showing the subtitle as its name, the title as its tip, and an image
     * with corner radius 10.
     */
    override fun a(holder: BaseViewHolder<HomeData>, data: HomeData) {
        val binding = BannerViewBinding.bind(holder.itemView)

        binding.bannerNameTv.text = data.subTitle
        binding.bannerTipTv.text = data.title
        ScreenUtil.loadRoundedImage(
            data.imageUrl,
            binding.bannerImg, 10f
        )
    }

    /**
     * Left empty, so nothing extra happens in this callback.
     */
    override fun b() {

    }
}
