/*
 * Binds home feature cards, each with a title, a subtitle and front and behind images. Both images
 * load through Glide with centre crop and 5dp rounded corners. The behind image loads into an
 * ImageTarget. The front image carries an ImageLoadListener that receives the card's views, its
 * item, the holder and this adapter. Animators live in animatorMap, keyed by the front image
 * view's hash code. convert cancels the animator for a view being rebound, and cancelAnimators
 * cancels every animator in the map.
 */
package com.qb.camera.module.camera.adapter

import android.animation.ValueAnimator
import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.animation.ImageLoadListener
import app.animation.ImageTarget
import app.glide.GlideApp
import app.payment.HomeData
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R
import app.util.ScreenUtil
import java.util.ArrayList

/**
 * 保存结果adapter
 */
class SavePictureResultAdapter(act: Activity, data: ArrayList<HomeData>) :
    BaseQuickAdapter<HomeData, BaseViewHolder>(R.layout.layout_home_list, data) {

    /**
     * Keyed by ImageView hash code, so a recycled front image view maps to at most one entry.
     */
    var animatorMap = SparseArray<ValueAnimator>()
    val activity: Activity

    init {
        activity = act
    }

    override fun convert(holder: BaseViewHolder, item: HomeData) {
        val homeData = item
        val frontImg = holder.getView<ImageView>(R.id.front_img)
        val behindImg = holder.getView<ImageView>(R.id.behind_img)
        val featActionTv = holder.getView<TextView>(R.id.feature_action_tv)
        holder.setText(R.id.feature_title_tv, homeData.title)
        holder.setText(R.id.feature_sub_title_tv, homeData.subTitle)

        val line = holder.getView<View>(R.id.line)
        val frontTv = holder.getView<TextView>(R.id.front_tv)
        val behindTv = holder.getView<TextView>(R.id.back_tv)
        //清除之前的动画
        val animator = animatorMap[frontImg.hashCode()]
        // Cancelling before the new loads start keeps an old animation from running over a reused
        // view's new item.
        if (animator != null) animator.cancel()

        val multiTransformation =
            MultiTransformation(CenterCrop(), RoundedCorners(ScreenUtil.dp2px(5f)))
        // One options object is applied to both images, so front and behind get the same crop and
        // corners.
        val options = RequestOptions().transform(multiTransformation)
        val behindBuilder = GlideApp.with(behindImg.context).load(homeData.behind).apply(options)
        behindBuilder.into(ImageTarget(behindImg, this))
        val front = homeData.front
        // The listener receives the divider line, labels, action text and holder. It can then
        // update those views when the front image request completes.
        val frontBuilder = GlideApp.with(frontImg.context).load(front).apply(options).listener(
                ImageLoadListener(
                    frontImg,
                    homeData,
                    this,
                    line,
                    frontTv,
                    behindTv,
                    featActionTv,
                    holder
                )
            )
        frontBuilder.into(frontImg)
        val layout = holder.getView<ConstraintLayout>(R.id.home_feature_cl)
        val layoutParams = layout.layoutParams as RecyclerView.LayoutParams
        // Even positions get a 5dp start margin and a 20dp end margin, and odd positions get the
        // mirror. For example, position 2 gets 5dp/20dp and position 3 gets 20dp/5dp.
        if (holder.layoutPosition % 2 == 0) {
            layoutParams.marginStart = holder.itemView.context.resources.getDimension(
                com.luck.lib.camerax.R.dimen.dp_5
            ).toInt()
            layoutParams.marginEnd = holder.itemView.context.resources
                .getDimension(com.luck.lib.camerax.R.dimen.dp_20).toInt()
        } else {
            layoutParams.marginStart = holder.itemView.context.resources.getDimension(
                com.luck.lib.camerax.R.dimen.dp_20
            ).toInt()
            layoutParams.marginEnd = holder.itemView.context.resources
                .getDimension(com.luck.lib.camerax.R.dimen.dp_5).toInt()
        }
        layout.layoutParams = layoutParams
    }

    fun cancelAnimators() {
        if (animatorMap.size() == 0) {
            return
        }
        // The loop walks by index and uses keyAt because the keys are view hash codes, not
        // positions. Cancelled animators stay in the map.
        for (i in 0 until animatorMap.size()) {
            val animator = animatorMap[animatorMap.keyAt(i)]
            animator.cancel()
        }
    }

    /**
     * Stays null until setAnimatorEndListener is called.
     */
    var endListener: AnimatorEndListener? = null

    fun setAnimatorEndListener(listener: AnimatorEndListener) {
        endListener = listener
    }

    /**
     * Callback pair for an animation that finishes normally or is cancelled.
     */
    interface AnimatorEndListener {
        fun onEnd()
        fun onCancel()
    }
}
