/*
 * Renders each payment-way row as an icon and a name, with the row at selectedPosition marked
 * selected. convert compares the row's layout position with selectedPosition each time a row is
 * bound, so changing the field has no visible effect until the affected rows are rebound. A
 * selected row gets the selected icon and color_bbbbbb text, and every other row gets the
 * unselected icon and color_666666.
 */
package com.qb.camera.module.home.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.payment.PayWay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R

class BuyVipPayWayAdapter(list: ArrayList<PayWay>?) :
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

        // A recycled holder can carry an earlier row's look, so both branches set the icon and the
        // text colour.
        if (holder.layoutPosition == selectedPosition) {
            // 选中
            imageView.setImageResource(R.drawable.ic_choose_pay_select)
            textView.setTextColor(
                    ContextCompat.getColor(
                            holder.itemView.context, R.color.color_bbbbbb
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
