/*
 * Binds camera config categories to title labels. The row at selectedPosition gets white text and
 * every other row gets color_white_60. setSelectedPosition moves the highlight and redraws all
 * rows.
 */
package com.qb.camera.module.camera.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R
import model.CameraConfigItemEntity
import java.util.ArrayList

class CategoryAdapter(list: ArrayList<CameraConfigItemEntity>?) :
    BaseQuickAdapter<CameraConfigItemEntity, BaseViewHolder>(R.layout.adapter_category, list) {

    /**
     * Starts at 0, so the first category is highlighted before any selection. Assigning it
     * directly does not refresh the rows.
     */
    @JvmField
    var selectedPosition = 0
    override fun convert(holder: BaseViewHolder, item: CameraConfigItemEntity) {
        val cameraConfigItemEntity = item
        holder.setText(R.id.category_tv, cameraConfigItemEntity.title)
        if (holder.layoutPosition == selectedPosition) {
            holder.setTextColor(
                R.id.category_tv, ContextCompat.getColor(
                    holder.itemView.context,
                    com.luck.lib.camerax.R.color.white
                )
            )
        } else {
            holder.setTextColor(
                R.id.category_tv, ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.color_white_60
                )
            )
        }
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Rebinds every row so the old highlighted row also loses its colour. Refreshing only the
        // new position would leave two white labels.
        notifyDataSetChanged()
    }
}
