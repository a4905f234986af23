/*
 * Shows the user's membership status on the profile screen and sends taps to the about, feedback,
 * settings, customer-service and purchase screens. initView wires each click target once. onResume
 * reads AppState.user each time the fragment becomes visible and picks a display state from its
 * dates and flags. For a user with no membership dates, onResume asks MinePresenter for products,
 * and the presenter answers through showPrice, which fills in the purchase button's price and tag.
 * The other MineView callbacks are left empty.
 */
package com.qb.camera.module.mine.ui

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.jinshu.qb.android.R
import com.qb.camera.App
import com.qb.camera.databinding.FragmentMineBinding
import com.qb.camera.module.base.BaseFragment
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.home.ui.ChoosePayActivity
import java.math.BigDecimal
import state.AppState
import mine.MinePresenter
import mineview.MineView
import app.payment.FlyerProduct
import app.ui.support.CopyQqAction
import app.ui.support.TrackingManager
import app.ui.support.ViewClickListener

/**
 * Declared against the generic ViewBinding and BasePresenter types, so the typed binding and
 * presenter are recovered by casts below.
 */
class MineFragment : BaseFragment<ViewBinding, BasePresenter<*>>(), MineView {
    override fun createPresenter() = MinePresenter()

    override fun getViewBinding(): ViewBinding =
        FragmentMineBinding.inflate(layoutInflater)
    
    override fun initView(view: View) {
        binding.mineAboutUsLl.setOnClickListener(ViewClickListener(binding.mineAboutUsLl) {
            startActivity(Intent(mActivity,AboutUsActivity::class.java))
        })

        binding.mineFeedbackLl.setOnClickListener(ViewClickListener(binding.mineFeedbackLl){
            startActivity(Intent(mActivity,FeedbackActivity::class.java))
        })

        binding.mineCustomerServiceLl.setOnClickListener(ViewClickListener(binding.mineCustomerServiceLl){
            // mActivity can be null when the fragment is detached, in which case the tap does
            // nothing.
            mActivity?.let {
                val view = LayoutInflater.from(it).inflate(R.layout.dialog_customer_service, null)
                val dialog = AlertDialog.Builder(it, R.style.DialogTheme)
                    .setView(view).create()

                val qqTv = view.findViewById<TextView>(R.id.qqTv)
                val emailTv = view.findViewById<TextView>(R.id.emailTv)

                // Each copy button gets its own CopyQqAction built around the TextView it acts on,
                // so the email button works from emailTv rather than qqTv.
                view.findViewById<TextView>(R.id.copyQQTv).let { it.setOnClickListener(ViewClickListener(it, CopyQqAction(qqTv))) }
                view.findViewById<TextView>(R.id.copyEmailTv).let { it.setOnClickListener(ViewClickListener(it, CopyQqAction(emailTv))) }

                dialog.show()
            }
        })

        binding.mineSettingLl.setOnClickListener(ViewClickListener(binding.mineSettingLl){
            startActivity(Intent(mActivity,SettingActivity::class.java))
        })

        binding.mineOpenTv.setOnClickListener(ViewClickListener(binding.mineOpenTv){
            TrackingManager.onEvent("my_vip_click")
            startActivity(Intent(mActivity,ChoosePayActivity::class.java).apply {
                putExtra("from", 3)
            })
        })
    }

    override fun onResume() {
        super.onResume()
        // A null user leaves the views as they were laid out or as an earlier resume left them.
        // Otherwise the branches are tested in order: no start or end date means no membership
        // yet, then the permanent flag, then a dated membership split by isExpired.
        AppState.user?.run {
            if (TextUtils.isEmpty(startDateTime) && TextUtils.isEmpty(endDateTime)){
                // Only this branch requests products, so the price on mineOpenTv shows up later,
                // through showPrice, and only for users without membership dates.
                binding.mineVipTipTv.text = getString(R.string.main_vip_tip_text)
                (mPresenter as MinePresenter).getProducts()
            } else if (isPermanent) {
                binding.mineVipTipTv.text = App.instance.resources.getString(R.string.mine_vip_forever_text)
                binding.mineVipTipTv.setTextColor(ContextCompat.getColor(App.instance,R.color.color_905713))

                binding.mineOpenTv.visibility = View.GONE
                binding.mineOpenTipTv.visibility = View.GONE
            } else {
                // A dated membership that is still valid shows its end date and hides both
                // purchase views, like the permanent case but with the date in the text.
                if (!isExpired){
                    binding.mineVipTipTv.text = String.format(App.instance.resources.getString(R.string.mine_vip_end_time_text), endDateTime)
                    binding.mineVipTipTv.setTextColor(ContextCompat.getColor(App.instance,R.color.color_905713))

                    binding.mineOpenTv.visibility = View.GONE
                    binding.mineOpenTipTv.visibility = View.GONE
                } else {
                    // An expired membership shows the end date in the red color and keeps
                    // mineOpenTv visible with the buy text, with no price because no product
                    // lookup runs in this branch.
                    binding.mineVipTipTv.text = String.format(App.instance.resources.getString(R.string.mine_vip_end_time2_text), endDateTime)
                    binding.mineVipTipTv.setTextColor(ContextCompat.getColor(App.instance,R.color.color_ff2929))

                    binding.mineOpenTv.visibility = View.VISIBLE
                    binding.mineOpenTipTv.visibility = View.GONE
                    binding.mineOpenTv.text = App.instance.resources.getString(R.string.mine_open_btn_buy_text)
                }
            }
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError() {

    }

    /**
     * A null product changes nothing. The price is rounded up to two decimals and trailing zeros
     * are stripped, so 19.901 shows as 19.91 and 30.00 shows as 30. toPlainString keeps 30 from
     * printing as 3E+1.
     */
    override fun showPrice(product: FlyerProduct?) {
        if (product != null) {
            binding.mineOpenTv.visibility = View.VISIBLE
            binding.mineOpenTv.text = String.format(
                App.instance.resources.getString(R.string.mine_open_btn_price_text),
                BigDecimal(product.sellPrice).setScale(2, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString()
            )
            // A null or empty tag hides the tip label rather than showing it blank.
            if (!TextUtils.isEmpty(product.tag)){
                binding.mineOpenTipTv.visibility = View.VISIBLE
                binding.mineOpenTipTv.text = product.tag
            } else {
                binding.mineOpenTipTv.visibility = View.GONE
            }
        }
    }

    override fun loadData() {

    }

    /**
     * Valid only while the base class holds the FragmentMineBinding created in getViewBinding.
     */
    private val binding: FragmentMineBinding get() = getBinding() as FragmentMineBinding
}
