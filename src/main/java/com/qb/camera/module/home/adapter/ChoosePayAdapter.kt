/*
 * Binds one purchasable product per row: its title, an optional struck-through original price, an
 * optional tag, the selling price with a resized first character, and a per-day line. The row
 * whose layout position equals selectedPosition is shown as selected through the container's
 * selected state and a coloured price. Each optional view is shown or hidden in both directions,
 * so a recycled row never keeps stale content. Both prices use the same formatting: round up to
 * two decimals, then drop trailing zeros.
 */
package com.qb.camera.module.home.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.payment.ProductEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jinshu.qb.android.R
import com.qb.camera.App
import java.math.BigDecimal

class ChoosePayAdapter(list: ArrayList<ProductEntity>?) :
        BaseQuickAdapter<ProductEntity, BaseViewHolder>(
                R.layout.adapter_choose_pay,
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

    override fun convert(holder: BaseViewHolder, item: ProductEntity) {
        val container = holder.getView<ConstraintLayout>(R.id.choosePayItemCl)
        holder.setText(R.id.titleTv, item.productName)
        val curTextView = holder.getView<TextView>(R.id.priceTv)
        val oldPriceTv = holder.getView<TextView>(R.id.oldPriceTv)
        //原价
        if (item.scribePrice == "0") {
            oldPriceTv.visibility = View.INVISIBLE
        } else {
            oldPriceTv.visibility = View.VISIBLE
            // Assigning flags replaces every paint flag, including anti-aliasing, so anti-aliasing
            // is switched back on in the next line.
            oldPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //设置中划线并加清晰
            oldPriceTv.paint.isAntiAlias = true
            oldPriceTv.text =
                    String.format(
                            App.instance.resources.getString(R.string.money_unit_text), BigDecimal(item?.scribePrice).setScale(2, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString()
                    )
        }
        //标签
        val tagTextView = holder.getView<TextView>(R.id.tagTv)
        // isEmpty treats both null and "" as no tag, and the view is then removed from the layout
        // with GONE.
        if (!TextUtils.isEmpty(item.tag)) {
            tagTextView.visibility = View.VISIBLE
            tagTextView.text = item.tag
        } else {
            tagTextView.visibility = View.GONE
        }

        // The selected flag on the container lets state-dependent backgrounds follow the
        // selection. The price colour is switched in code.
        if (holder.layoutPosition == selectedPosition) {
            // 选中
            container.isSelected = true
            curTextView.setTextColor(
                    ContextCompat.getColor(
                            holder.itemView.context, R.color.color_fb6b58
                    )
            )
        } else {
            // 未选中
            container.isSelected = false
            curTextView.setTextColor(
                    ContextCompat.getColor(
                            holder.itemView.context, R.color.black
                    )
            )
        }

        // 金额转换
        val moneyValue = String.format(
                App.instance.resources.getString(R.string.money_unit_text), BigDecimal(item?.sellPrice).setScale(2, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString()
        )

        val ssb = SpannableStringBuilder(moneyValue)
        // The span covers only index 0 to 1, the first character of the formatted price, which is
        // drawn at the sp_12 pixel size. The rest keeps the TextView's own size.
        val ass = AbsoluteSizeSpan(App.instance.resources.getDimensionPixelOffset(R.dimen.sp_12)) //设置字体大小
        ssb.setSpan(
                ass, 0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        curTextView.text = ssb
        val attributions = item.attributionList
        // Only the first attribution's value is shown. Clearing the text when the list is empty
        // stops a recycled row from showing another product's value.
        if (attributions.isNotEmpty()) {
            holder.setText(R.id.dayPriceTv, attributions[0].attributionValue)
        } else {
            holder.setText(R.id.dayPriceTv, "")
        }
    }
}
