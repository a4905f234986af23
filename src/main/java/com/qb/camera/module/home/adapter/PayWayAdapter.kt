/*
 * Shows payment ways as rows with an icon and a name, marking the row whose layout position equals
 * selectedPosition. The field is read only during convert, so a new selection appears only after
 * the rows involved are rebound. The selected row gets the selected icon and black text, and all
 * others get the unselected icon and color_666666.
 */
package com.qb.camera.module.home.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.payment.PayWay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R

class PayWayAdapter(list: ArrayList<PayWay>?) :
    BaseQuickAdapter<PayWay, BaseViewHolder>(
        R.layout.adapter_pay_way,
        list
    ) {

    /**
     * 当前选中的item下标
     */
    var selectedPosition: Int = 0

    /**
     * 上一次选中的item下标
     */
    var lastPosition: Int = selectedPosition

    override fun convert(holder: BaseViewHolder, item: PayWay) {
        val imageView = holder.getView<ImageView>(R.id.payWayIv)
        val textView = holder.getView<TextView>(R.id.payWayNameTv)
        textView.text = item.name

        // Both branches set the icon and the colour because a recycled row may still show the
        // other state.
        if (holder.layoutPosition == selectedPosition) {
            // 选中
            imageView.setImageResource(R.drawable.ic_choose_pay_select)
            textView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.black
                )
            )
        } else {
            // 未选中
            imageView.setImageResource(R.drawable.ic_choose_pay_unselect)
            textView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.color_666666
                )
            )
        }
    }
}
