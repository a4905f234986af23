/*
 * Runs a bottom-sheet style purchase screen that lists paid products, lets the user pick one and a
 * payment channel, creates an order through the presenter and hands the returned pay data to the
 * WeChat or Alipay payer. Control flows from onCreateFollow, which asks the presenter for
 * products, to onProductsLoaded, which fills the product grid and shows the first product through
 * showProduct. The order button's click handler then calls createOrder, and onPayResult starts the
 * matching payer. Pay outcomes come back as EventBus events on the main thread, and onLoginSuccess
 * stores the returned user and closes the screen. productEntity, selectedPayWay and fromSource are
 * shared between these steps and feed the tracking calls.
 */
package com.qb.camera.module.home.ui

import contract.PayView
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.payment.OrderRequest
import app.payment.PayEntity
import app.payment.PayWay
import app.payment.Product
import app.payment.ProductEntity
import app.payment.RepoProductEntity
import app.ui.support.LogUtil
import app.ui.support.TrackingManager
import app.ui.support.ViewClickListener
import common.AppExitHandler
import app.util.AppGlobals
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.qb.camera.App
import com.qb.camera.databinding.ActivityChoosePayBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.home.adapter.ChoosePayAdapter
import com.qb.camera.module.home.adapter.PayWayAdapter
import com.qb.camera.module.home.model.bean.UserEntity
import com.qb.camera.widget.GridSpacingItemDecoration
import state.AppState
import pay.AlipayPayer
import pay.WeChatPayer
import java.math.BigDecimal
import event.PayErrorEvent
import event.PayFailEvent
import event.PaySuccessEvent
import event.UserInfoEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenter.PayPresenter
import app.ui.support.PrivacyPolicySpan

/**
 * 选择支付弹窗
 */
class ChoosePayActivity : BaseActivity<ActivityChoosePayBinding, PayPresenter>(), PayView {

    /**
     * Pay channel used for the next order; showProduct resets it to the product's first pay way,
     * and the pay way list changes it on tap.
     */
    private var selectedPayWay: PayWay? = null
    /**
     * Product currently shown; trackPayEvent reads its name and falls back to an empty string
     * while it is null.
     */
    private var productEntity: ProductEntity? = null

    /**
     * Entry source read from the "from" extra; 1, 2 and 3 map to "home", "making" and "my" in
     * tracking, and any other value maps to an empty string.
     */
    private var fromSource = DEFAULT_FROM

    companion object {
        //默认进入来源
        const val DEFAULT_FROM = 0

    }

    override fun getViewBinding(): ActivityChoosePayBinding =
        ActivityChoosePayBinding.inflate(layoutInflater)

    override fun createPresenter(): PayPresenter {
        return PayPresenter()
    }

    /**
     * Slides the screen in from the bottom on open.
     */
    override fun setWindowFlag() {
        super.setWindowFlag()
        overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_silent)
    }

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.fitsSystemWindows(false)
        immersionBar.init()
        fromSource = intent.getIntExtra("from", DEFAULT_FROM)
        // Products load only after privacy consent; without it, only the reminder is shown and the
        // grid stays empty.
        if (AppState.privacyAgreed) {
            mPresenter.loadVipInfo()
        } else {
            AppGlobals.showPrivacyReminder("您尚未同意隐私政策，请退出应用重新进入并同意")
        }

        binding.choosePayPrivacyTv.text = HtmlCompat.fromHtml(
            App.instance.resources.getString(R.string.choose_pay_privacy_text),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.choosePayRv.layoutManager = GridLayoutManager(this, 3)
        // Adds the spacing decoration only when none is present, so repeated setup does not stack
        // the gaps.
        if (binding.choosePayRv.itemDecorationCount == 0) {
            binding.choosePayRv.addItemDecoration(
                GridSpacingItemDecoration(
                    resources.getDimension(com.luck.lib.camerax.R.dimen.dp_12).toInt()
                )
            )
        }
        binding.choosePayCloseIv.setOnClickListener(
            ViewClickListener(
                binding.choosePayCloseIv
            ) {
                finish()
            }
        )

        // Builds the privacy line from two strings; only the second part, between start and end,
        // is coloured and carries the privacy span.
        val ss = SpannableStringBuilder()
        //隐私政策
        ss.append(getString(R.string.buy_vip_privacy_text))

        val start = ss.length

        ss.append(getString(R.string.buy_vip_privacy_text2))

        val end = ss.length

        // INCLUSIVE_EXCLUSIVE lets text inserted at start take the colour, while text appended at
        // end does not.
        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_7c7c7c)), start, end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            PrivacyPolicySpan(this@ChoosePayActivity), start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //方法动态设置超链接
        binding.choosePayPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        binding.choosePayPrivacyTv.text = ss
    }

    /**
     * On success, shows a toast, tracks the event, then asks the presenter for the order result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPaySuccess(event: PaySuccessEvent) {
        val toastMsg = getString(R.string.pay_success_text)
        AppExitHandler.showToast(R.drawable.ic_toast_success, toastMsg)
        trackPayEvent("payment_success")

        mPresenter.getOrderResult()
    }


    /**
     * Failure and error events are handled the same way; re-enabling the button allows a new order
     * attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPayFail(event: PayFailEvent) {
        //支付失败重新处理点击
        binding.choosePayOpenTv.isEnabled = true
        val toastMsg = getString(R.string.pay_failed_text)
        AppExitHandler.showToast(R.drawable.ic_toast_failed, toastMsg)
        trackPayEvent("payment_fail")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPayError(event: PayErrorEvent) {
        binding.choosePayOpenTv.isEnabled = true
        val toastMsg = getString(R.string.pay_failed_text)
        AppExitHandler.showToast(R.drawable.ic_toast_failed, toastMsg)
        trackPayEvent("payment_fail")
    }


    /**
     * Shows one product: the hint text, the order button label and click handler, and the pay way
     * picker when there is more than one channel.
     */
    private fun showProduct(p: ProductEntity) {
        productEntity = p
        val attributionList = p.attributionList
        // Uses the second attribution entry, so the hint stays hidden when the list has zero or
        // one entries.
        if (attributionList.isNotEmpty() && attributionList.size > 1) {
            binding.choosePayHintTv.text = attributionList[1].attributionValue
            binding.choosePayHintTv.visibility = View.VISIBLE
        } else {
            binding.choosePayHintTv.visibility = View.GONE
        }
        val payWayList = p.payWayList
        selectedPayWay = payWayList[0]
        binding.choosePayOpenTv.visibility = View.VISIBLE
        val str = App.instance.resources.getString(R.string.choose_pay_open_text)
        // Price is rounded up to two decimals and stripped of trailing zeros; 19.901 becomes 19.91
        // and 30 becomes 30.00 and then "30".
        val result = String.format(
            str,
            BigDecimal(p.sellPrice).setScale(2, BigDecimal.ROUND_UP).stripTrailingZeros()
                .toPlainString()
        )
        val ss = SpannableStringBuilder(result)
        // Draws only the first character of the formatted label at the sp_11 pixel size.
        ss.setSpan(
            AbsoluteSizeSpan(App.instance.resources.getDimensionPixelOffset(com.luck.lib.camerax.R.dimen.sp_11)),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.choosePayOpenTv.text = ss
        binding.choosePayOpenTv.setOnClickListener(
            ViewClickListener(
                binding.choosePayOpenTv
            ) {
                // Does nothing while no pay way is selected; the button is disabled before the
                // request so repeated taps cannot create duplicate orders.
                selectedPayWay?.let {
                    if (AppState.privacyAgreed) {
                        binding.choosePayOpenTv.isEnabled = false
                        val productId = p.productId
                        val orderEntity = OrderRequest(Product(productId, 1, p.productSkuId), it.id)
                        mPresenter.createOrder(orderEntity)
                    } else {
                        AppGlobals.showPrivacyReminder("您尚未同意隐私政策，请退出应用重新进入并同意")
                    }
                }
            }
        )

        if (payWayList.size > 1) {
            binding.payWayRv.visibility = View.VISIBLE
            val payWayAdapter = PayWayAdapter(payWayList)
            binding.payWayRv.adapter = payWayAdapter
            (binding.payWayRv.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
            binding.payWayRv.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // Remembers the old selection, stores the new one and rebinds both rows, so only the
            // old and new rows redraw; the chosen pay way is then used for the next order.
            payWayAdapter.setOnItemClickListener { _, _, position ->
                payWayAdapter.lastPosition = payWayAdapter.selectedPosition
                payWayAdapter.selectedPosition = position
                payWayAdapter.notifyItemChanged(payWayAdapter.lastPosition)
                payWayAdapter.notifyItemChanged(position)
                selectedPayWay = payWayAdapter.getItem(position)
            }
        } else {
            binding.payWayRv.visibility = View.GONE
        }
    }

    /**
     * Launches the payer chosen by the type code: 4098 uses WeChat and 4097 uses Alipay. A null
     * payData or any other code does nothing.
     */
    fun startPay(payData: String?, type: Int) {
        payData?.let {
            when (type) {
                4098 -> {
                    //微信支付
                    WeChatPayer(this@ChoosePayActivity).pay(payData)
                }
                4097 -> {
                    //阿里支付
                    AlipayPayer(this@ChoosePayActivity).pay(payData)
                }
            }
        }

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Re-enables the order button after a presenter error so the user can retry.
     */
    override fun showError() {
        binding.choosePayOpenTv.isEnabled = true
    }

    /**
     * A null entity is ignored; otherwise the user is stored globally, persisted under "USER" when
     * mmkv exists, announced through UserInfoEvent, and the screen closes.
     */
    override fun onLoginSuccess(loginEntity: UserEntity?) {
        loginEntity?.let {
            AppState.user = it
            //保存 VIP 信息到本地
            AppGlobals.mmkv?.encode("USER", it)
            //发通知
            EventBus.getDefault().post(UserInfoEvent())

            finish()
        }
    }

    override fun onProductsLoaded(repoList: RepoProductEntity?) {
        repoList?.let {
            //查看支付流程是否归因
            val deviceAttribution = it.deviceAttribution

            val paramsMap = java.util.HashMap<String, Any>()
            // This local name hides the fromSource field inside this block and holds the page
            // label for tracking.
            val fromSource = when (fromSource) {
                1 -> {
                    "home"
                }
                2 -> {
                    "making"
                }
                3 -> {
                    "my"
                }
                else -> {
                    ""
                }
            }
            paramsMap["enter_page"] = fromSource
            // Tracks the attribution result as the strings "成功" or "失败".
            if (deviceAttribution) {
                paramsMap.put("attribution", "成功")
            } else {
                paramsMap.put("attribution", "失败")
            }
            TrackingManager.trackWithParams("vip_page", paramsMap)


            val list = it.list
            // An empty product list leaves the grid without an adapter and the order button in its
            // layout state.
            if (list.size > 0) {
                val adapter = ChoosePayAdapter(list)
                binding.choosePayRv.adapter = adapter
                (binding.choosePayRv.itemAnimator as DefaultItemAnimator)
                    .setSupportsChangeAnimations(false)
                // Product taps use the same pattern as the pay way list: move the selection,
                // rebind both rows, then redraw the product and its price.
                adapter.setOnItemClickListener { _, _, position ->
                    adapter.lastPosition = adapter.selectedPosition
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(adapter.lastPosition)
                    adapter.notifyItemChanged(position)
                    val item = adapter.getItem(position)
                    showProduct(item)
                    binding.choosePayPriceTv.text = HtmlCompat.fromHtml(
                        String.format(
                            App.instance.resources.getString(R.string.choose_pay_price_text),
                            BigDecimal(item.sellPrice).setScale(2, BigDecimal.ROUND_UP)
                                .stripTrailingZeros().toPlainString()
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                }
                // Preselects the first product so the button and price are filled before any tap.
                val p = list[0]
                showProduct(p)
                binding.choosePayPriceTv.text =
                    HtmlCompat.fromHtml(
                        String.format(
                            App.instance.resources.getString(
                                R.string.choose_pay_price_text
                            ), BigDecimal(p.sellPrice).setScale(2, BigDecimal.ROUND_UP)
                                .stripTrailingZeros().toPlainString()
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )

            }

        }
    }

    override fun onPayResult(payEntity: PayEntity?) {
        payEntity?.let {
            val payData = it.payData
            try {
                // Starts a payer only when the server says payment is needed; codes other than
                // "alipay" and "wepay" are ignored.
                if (payData.needPay) {
                    if (payData.payWayCode.equals("alipay")) {
                        //调起支付宝支付
                        startPay(payData.payData.toString(), 4097)
                    } else if (payData.payWayCode.equals("wepay")) {
                        //调起微信支付
                        startPay(payData.payData.toString(), 4098)
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading the pay data is only logged; the button stays
                // disabled in that case.
                LogUtil.logError("订单异常：" + e.message)
            }
        }
    }

    /**
     * Sends a pay event with the entry page, product name and pay way name, using empty strings
     * where any of them is missing.
     */
    private fun trackPayEvent(event: String) {
        val paramsMap = java.util.HashMap<String, Any>()
        paramsMap["enter_page"] = when (fromSource) {
            1 -> {
                "home"
            }
            2 -> {
                "making"
            }
            3 -> {
                "my"
            }
            else -> {
                ""
            }
        }
        paramsMap["payment_type"] = productEntity?.productName ?: ""
        paramsMap["payment_method"] = selectedPayWay?.name ?: ""
        TrackingManager.trackWithParams(event, paramsMap)
    }
}
