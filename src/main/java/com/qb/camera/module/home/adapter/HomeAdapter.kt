/*
 * Binds home feature cards, each with a title, a subtitle, and a rounded back image and front
 * image loaded through Glide. The front image load carries a DrawableReadyListener that receives
 * this adapter, the holder and the card's views, so that work runs when the drawable is ready.
 * Running animators are kept in mAnimatorMap, keyed by the front ImageView's hash code. Any
 * animator still running on a recycled view is cancelled before that view is reused, and
 * cancelAllAnimators stops every one at once. Cards alternate their side margins by position
 * parity to form two columns.
 */
package com.qb.camera.module.home.adapter

import android.animation.ValueAnimator
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R
import app.glide.GlideApp
import app.home.ui.DrawableReadyListener
import app.home.ui.ImageViewTarget
import app.payment.HomeData
import app.util.ScreenUtil

/**
 * 首页功能列表Adapter
 */
class HomeAdapter(data: ArrayList<HomeData>) :
    BaseQuickAdapter<HomeData, BaseViewHolder>(R.layout.layout_home_list, data) {

    /**
     * Receives animation end and cancel callbacks. setAnimatorEndListener writes this same field.
     */
    @JvmField
    var animatorEndListener: AnimatorEndListener? = null

    // 动画集合
    @JvmField
    val mAnimatorMap = SparseArray<ValueAnimator>()

    override fun convert(holder: BaseViewHolder, item: HomeData) {
        val ivFront = holder.getView<ImageView>(R.id.front_img)
        val ivBehind = holder.getView<ImageView>(R.id.behind_img)
        val tvAction = holder.getView<TextView>(R.id.feature_action_tv)
        // 标题
        holder.setText(R.id.feature_title_tv, item.title)
        // 副标题
        holder.setText(R.id.feature_sub_title_tv, item.subTitle)

        val line = holder.getView<View>(R.id.line)
        val tvFront = holder.getView<TextView>(R.id.front_tv)
        val tvBehind = holder.getView<TextView>(R.id.back_tv)
        // 取消动画
        mAnimatorMap.get(ivFront.hashCode())?.cancel()

        // The image is center-cropped first and its corners are rounded to 5dp afterwards, so the
        // rounding applies to the final cropped bounds.
        val options = RequestOptions().transform(
            MultiTransformation(CenterCrop(), RoundedCorners(ScreenUtil.dp2px(5f)))
        )

        // 设置直接功能列表背景图
        GlideApp.with(ivBehind.context).load(item.behind)
            .apply(options)
            .into(ImageViewTarget(ivBehind))

        GlideApp.with(ivFront.context).load(item.front)
            .apply(options)
            .listener(
                DrawableReadyListener(ivFront, item, this, line, tvFront, tvBehind, tvAction, holder)
            ).into(ivFront)

        // 按奇偶位置设置左右边距
        val clContainer = holder.getView<ConstraintLayout>(R.id.home_feature_cl)
        val layoutParams = clContainer.layoutParams as RecyclerView.LayoutParams

        // Even positions get start dp_5 and end dp_20, and odd positions get the reverse. For
        // example, position 0 gets 5/20 and position 1 gets 20/5.
        if (holder.layoutPosition % 2 == 0) {
            layoutParams.marginStart = holder.itemView.context.resources.getDimension(R.dimen.dp_5).toInt()
            layoutParams.marginEnd = holder.itemView.context.resources.getDimension(R.dimen.dp_20).toInt()
        } else {
            layoutParams.marginStart = holder.itemView.context.resources.getDimension(R.dimen.dp_20).toInt()
            layoutParams.marginEnd = holder.itemView.context.resources.getDimension(R.dimen.dp_5).toInt()
        }
        // The params are assigned back so the margin change triggers a new layout.
        clContainer.layoutParams = layoutParams
    }

    /**
     * 取消所有的动画
     */
    fun cancelAllAnimators() {
        val size = mAnimatorMap.size()
        if (size == 0) return
        // Each animator is cancelled but stays in the map, so the keys remain until something else
        // replaces or removes them.
        for (i in 0 until size) {
            mAnimatorMap[mAnimatorMap.keyAt(i)].cancel()
        }
    }

    fun setAnimatorEndListener(listener: AnimatorEndListener) {
        animatorEndListener = listener
    }

    interface AnimatorEndListener {
        fun onAnimationEnd()
        fun onCancel()
    }
}
