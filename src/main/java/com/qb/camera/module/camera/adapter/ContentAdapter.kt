/*
 * Binds camera config items as a rounded thumbnail with a title. The item at selectedPosition gets
 * the feature-selection background.
 */
package com.qb.camera.module.camera.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R
import app.util.ScreenUtil
import model.CameraConfigItemEntity
import java.util.ArrayList

class ContentAdapter(list: ArrayList<CameraConfigItemEntity>?) :
    BaseQuickAdapter<CameraConfigItemEntity, BaseViewHolder>(R.layout.adapter_content, list) {
    /**
     * Defaults to 0. There is no refreshing setter here, so a caller that changes it must notify
     * the adapter itself.
     */
    @JvmField
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: CameraConfigItemEntity) {
        val cameraConfigItemEntity = item
        val contentLl = holder.getView<LinearLayout>(R.id.content_ll)
        ScreenUtil.loadRoundedImage(
            cameraConfigItemEntity.imageUrl,
            holder.getView<ImageView>(R.id.content_iv),
            5f
        )
        holder.setText(R.id.content_tv, cameraConfigItemEntity.title)
        if (holder.layoutPosition == selectedPosition) {
            contentLl.setBackgroundResource(R.drawable.bg_feature_select)
        } else {
            // Resource id 0 removes the background, so a recycled view that was highlighted is
            // cleared.
            contentLl.setBackgroundResource(0)
        }
    }
}
