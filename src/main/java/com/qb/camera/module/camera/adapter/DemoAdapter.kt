/*
 * Loads each demo entry's image URL into its row through Glide and spaces the items with end
 * margins.
 */
package com.qb.camera.module.camera.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R
import app.glide.GlideApp
import model.DemoEntity
import java.util.ArrayList

class DemoAdapter(data: ArrayList<DemoEntity>) :
    BaseQuickAdapter<DemoEntity, BaseViewHolder>(R.layout.adapter_demo_item, data) {
    override fun convert(holder: BaseViewHolder, item: DemoEntity) {
        val iv = holder.getView<ImageView>(R.id.demo_iv)
        val imgUrl = item.imageUrl
        GlideApp.with(iv.context)
            .load(imgUrl)
            .into(iv)
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Every item except the last gets a 4dp end margin. With 3 items, positions 0 and 1 get
        // 4dp and position 2 gets 0. The else branch also resets recycled views.
        if (holder.layoutPosition != data.size - 1) {
            layoutParams.marginEnd = holder.itemView.context.resources
                .getDimension(com.luck.lib.camerax.R.dimen.dp_4).toInt()
        } else {
            layoutParams.marginEnd = 0
        }
        holder.itemView.layoutParams = layoutParams
    }
}
