/*
 * Shows local media thumbnails in a grid and inserts a camera icon for a placeholder entry. Other
 * entries load through Glide: content paths as a Uri, all other paths as plain strings. Each
 * item's end margin depends on its position.
 */
package com.qb.camera.module.camera.adapter

import android.net.Uri
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import androidx.recyclerview.widget.RecyclerView
import app.glide.GlideApp
import java.util.ArrayList

/**
 * 照片选择
 */
class ChoosePictureAdapter(data: ArrayList<LocalMedia>) :
    BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.adapter_picture_item, data) {
    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        val iv = holder.getView<ImageView>(R.id.picture_iv)
        val path = item.path
        // An item with this exact path gets a fixed drawable and no image load.
        if (path == "qbcamera") {
            iv.setImageResource(R.drawable.ic_choose_pic_camera)
        } else {
            // Content-scheme paths are parsed so Glide resolves them through the content resolver.
            // Other paths go to Glide unchanged.
            val source = if (PictureMimeType.isContent(path)) {
                Uri.parse(path)
            } else {
                path
            }
            GlideApp.with(iv.context)
                .asDrawable()
                .load(source)
                .centerCrop()
                .into(iv)
        }

        val layoutParams = iv.layoutParams as RecyclerView.LayoutParams
        // Positions not divisible by 4 get a 4dp end margin. For example, position 5 gets 4dp and
        // position 8 gets 0. The else branch resets margins on recycled views.
        if (holder.layoutPosition % 4 != 0) {
            layoutParams.marginEnd =
                iv.context.resources.getDimension(com.luck.lib.camerax.R.dimen.dp_4).toInt()
        } else {
            layoutParams.marginEnd = 0
        }
        iv.layoutParams = layoutParams
    }
}
