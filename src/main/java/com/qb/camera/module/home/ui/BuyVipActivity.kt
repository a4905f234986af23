/*
 * Runs a VIP purchase screen. On creation it requests the product, starts a pulsing confirm button
 * and builds a privacy link. showProduct fills in the price, hint and pay-way list, and wires the
 * confirm button to create an order; onOrderCreated passes the returned pay data to Alipay or
 * WeChat through launchPay. EventBus payment events re-enable the button, show a toast and send
 * tracking. showProduct and the pay-way list set selectedProduct and selectedPayWay, which are
 * read when the order is created and by reportPayEvent.
 */
package com.qb.camera.module.home.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.qb.camera.App
import com.qb.camera.databinding.ActivityBuyVipBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.home.adapter.BuyVipPayWayAdapter
import com.qb.camera.module.home.model.bean.UserEntity

import app.util.AppGlobals
import common.AppExitHandler.Companion.showToast as toast
import state.AppState

import pay.AlipayPayer
import pay.WeChatPayer

import network.ApiClient
import network.applySchedulers

import event.PayFailEvent
import event.PayErrorEvent
import event.PaySuccessEvent

import app.ui.support.LogUtil
import app.ui.support.TrackingManager
import app.ui.support.ViewClickListener

import contract.BuyVipView

import app.net.observer.ItemObserver
import app.net.observer.NetResultObserver
import app.net.observer.UserEntityObserver

import app.payment.FlyerProduct
import app.payment.OrderRequest
import app.payment.PayEntity
import app.payment.PayWay
import app.payment.Product

import presenter.BuyVipPresenter
import presenter.OrderCallback
import presenter.PaySuccessCallback
import presenter.ProductCallback

import app.ui.support.PrivacyPolicySpan

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyVipActivity : BaseActivity<ViewBinding, BasePresenter<*>>(), BuyVipView {
    /**
     * Kept so onDestroy can cancel the pulse, which otherwise repeats forever.
     */
    var animator: ObjectAnimator? = null

     /**
      * Set by showProduct; reportPayEvent sends an empty product name while this is null.
      */
     var selectedProduct: FlyerProduct? = null

     /**
      * Starts as the first pay way in showProduct and changes on list taps. While it is null, a
      * confirm click sends no order.
      */
     var selectedPayWay: PayWay? = null

    override fun createPresenter(): BasePresenter<*> {
        return BuyVipPresenter()
    }

    override fun getViewBinding(): ViewBinding {
        return ActivityBuyVipBinding.inflate(layoutInflater)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Only a non-null user is saved, to AppState and to mmkv under "USER", before this screen is
     * replaced by MainActivity. A null user leaves the screen as it is.
     */
    override fun onLoginSuccess(user: UserEntity?) {
        user?.let {
            AppState.user = it
            AppGlobals.mmkv?.encode("USER", it)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Payment starts only when needPay is true. "alipay" maps to code 4097 and "wepay" to 4098 for
     * launchPay; any other payWayCode does nothing. Exceptions are logged, not rethrown.
     */
    override fun onOrderCreated(order: PayEntity?) {
        order?.let {
            val payData = it.payData
            if (payData.needPay) {
                try {
                    if (payData.payWayCode == "alipay") {
                        launchPay(payData.payData.toString(), 4097)
                    } else if (payData.payWayCode == "wepay") {
                        launchPay(payData.payData.toString(), 4098)
                    }
                } catch (e: Exception) {
                    LogUtil.logError("订单异常：${e.message}")
                }
            }
        }
    }

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        // The cast relies on createPresenter returning a BuyVipPresenter.
        val presenter = mPresenter as BuyVipPresenter
        // The product result goes to the presenter through ProductCallback.
        ApiClient.Holder.instance.getApiService().getProduct().applySchedulers()
            .subscribe(NetResultObserver(ProductCallback(presenter)))
        // Light status-bar text, hidden navigation bar, and content drawn under the system bars.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.fitsSystemWindows(false)
        immersionBar.init()
        (binding as ActivityBuyVipBinding).buyVipSureCl.apply {
            // Four equally spaced keyframes over 500 ms: the button grows from 0.9 to 1 in about
            // 167 ms, holds for about 167 ms, then shrinks back.
            animator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f, 1f, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f, 1f, 0.9f)
            )
            animator?.apply {
                repeatCount = ValueAnimator.INFINITE
                duration = 500
                start()
            }
        }
        TrackingManager.track2("start_vip_page")

        val closeView = (binding as ActivityBuyVipBinding).buyVipCloseIv
        // Closing opens MainActivity instead of just finishing.
        closeView.setOnClickListener(ViewClickListener(closeView) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        })
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.buy_vip_privacy_text))
        // index1 and index2 enclose only the second string, so only that part is clickable.
        // LinkMovementMethod is what lets taps reach the span.
        val index1 = builder.length
        builder.append(getString(R.string.buy_vip_privacy_text2))
        val index2 = builder.length
        builder.setSpan(PrivacyPolicySpan(this), index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (binding as ActivityBuyVipBinding).buyVipPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        (binding as ActivityBuyVipBinding).buyVipPrivacyTv.text = builder
    }

    /**
     * A null product is ignored, and the previous state stays.
     */
    override fun showProduct(product: FlyerProduct?) {
        product?.let {
            this.selectedProduct = product
            // ROUND_UP to two decimals, then trailing zeros are stripped: 19.901 becomes "19.91"
            // and 20.00 becomes "20". The result is placed in a format string that is rendered as
            // HTML.
            val price = String.format(
                App.instance.resources.getString(R.string.choose_pay_price_text),
                BigDecimal(product.sellPrice)
                    .setScale(2, BigDecimal.ROUND_UP)
                    .stripTrailingZeros().toPlainString()
            )
            (binding as ActivityBuyVipBinding).buyVipPriceTv.text =
                HtmlCompat.fromHtml(price, HtmlCompat.FROM_HTML_MODE_LEGACY)
            (binding as ActivityBuyVipBinding).buyVipSureTv.text = product.btnDesc
            // The hint comes from the second attribution entry, at index 1. With fewer than two
            // entries the hint is hidden.
            val actList = product.attributionList
            if (actList.size > 1) {
                (binding as ActivityBuyVipBinding).buyVipHintTv.text = actList[1].attributionValue
                (binding as ActivityBuyVipBinding).buyVipHintTv.visibility = View.VISIBLE
            } else {
                (binding as ActivityBuyVipBinding).buyVipHintTv.visibility = View.GONE
            }

            val wayList = product.payWayList
            // Assumes at least one pay way; an empty list throws here. The chooser is shown only
            // when there is more than one way.
            selectedPayWay = wayList[0]
            if (wayList.size > 1) {
                (binding as ActivityBuyVipBinding).payWayRv.visibility = View.VISIBLE
                val adapter = BuyVipPayWayAdapter(wayList)
                (binding as ActivityBuyVipBinding).payWayRv.adapter = adapter

                ((binding as ActivityBuyVipBinding).payWayRv.itemAnimator as DefaultItemAnimator).apply {
                    // Without this, notifyItemChanged would cross-fade the rows when the selection
                    // changes.
                    supportsChangeAnimations = false
                }
                (binding as ActivityBuyVipBinding).payWayRv.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                // Saves the old selection before moving it, so both rows redraw. Tapping row 2
                // while row 0 is selected refreshes rows 0 and 2.
                adapter.setOnItemClickListener { _, _, position ->
                    selectedPayWay = adapter.getItem(position)
                    adapter.lastPosition = adapter.selectedPosition
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(adapter.lastPosition)
                    adapter.notifyItemChanged(position)
                }
            } else {
                (binding as ActivityBuyVipBinding).payWayRv.visibility = View.GONE
            }
            val sureView = (binding as ActivityBuyVipBinding).buyVipSureCl
            // The button is disabled first so repeated taps cannot create duplicate orders.
            // showError or a fail or error event enables it again. The order is one unit of this
            // product's SKU with the chosen pay way's id.
            sureView.setOnClickListener(ViewClickListener(sureView) {
                (binding as ActivityBuyVipBinding).buyVipSureCl.isEnabled = false
                TrackingManager.track2("start_vip_click")
                val payWay = selectedPayWay
                if (payWay != null) {
                    val request = OrderRequest(
                        Product(product.productId, 1, product.productSkuId),
                        payWay.id
                    )
                    val presenter = mPresenter as BuyVipPresenter
                    ApiClient.Holder.instance.getApiService().createOrder(request).applySchedulers()
                        .subscribe(ItemObserver(OrderCallback(presenter)))
                }
            })
        }
    }

    /**
     * The success toast always shows and tracking is always reported. User info is fetched again
     * only while the presenter still has a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPaySuccess(event: PaySuccessEvent) {
        toast(R.drawable.ic_toast_success, getString(R.string.pay_success_text))
        val presenter = mPresenter as BuyVipPresenter
        if (presenter.view != null){
            presenter.view?.showLoading()
            ApiClient.Holder.instance.getApiService().getUserInfo().applySchedulers()
                .subscribe(UserEntityObserver(PaySuccessCallback(presenter)))
        }
        reportPayEvent("payment_success")
    }

    /**
     * Re-enables the confirm button that the click handler disabled and hides the loading dialog.
     */
    override fun showError() {
        (binding as ActivityBuyVipBinding).buyVipSureCl.isEnabled = true
        hideLoadingDialog()
    }

    /**
     * A null URL or an unknown code does nothing. Each call builds a new payer bound to this
     * activity.
     */
    fun launchPay(payUrl: String?, payWayFrom: Int) {
        if (payUrl != null) {
            // 4097: Alipay, 4098: WeChat Pay
            when (payWayFrom) {
                4097 -> {
                    AlipayPayer(this).pay(payUrl)
                }
                4098 -> {
                    WeChatPayer(this).pay(payUrl)
                }
            }
        }
    }

    /**
     * Handles a cancelled payment and reports it as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPayFail(event: PayFailEvent) {
        (binding as ActivityBuyVipBinding).buyVipSureCl.isEnabled = true
        // Fail and error events do the same thing: both show the failed toast and report
        // "payment_fail".
        toast(R.drawable.ic_toast_failed, getString(R.string.pay_failed_text))
        reportPayEvent("payment_fail")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPayError(event: PayErrorEvent) {
        (binding as ActivityBuyVipBinding).buyVipSureCl.isEnabled = true
        // Same handling as onEventPayFail, so tracking cannot tell the two outcomes apart.
        toast(R.drawable.ic_toast_failed, getString(R.string.pay_failed_text))
        reportPayEvent("payment_fail")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both the infinite scale animation and the Lottie animation are stopped explicitly when
        // the screen is destroyed.
        animator?.cancel()
        (binding as ActivityBuyVipBinding).buyVipLottie.cancelAnimation()
    }

    fun reportPayEvent(eventName: String) {
        // enter_page is always "start". Product and pay-way names fall back to empty strings when
        // nothing is selected yet.
        val map = HashMap<String, Any>()
        map["enter_page"] = "start"
        map["payment_type"] = selectedProduct?.productName ?: ""
        map["payment_method"] = selectedPayWay?.name ?: ""
        TrackingManager.trackWithParams(eventName, map)
    }

    companion object {
        const val defaultCode = 0
    }
}
