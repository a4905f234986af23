/*
 * Exercises BuyVipActivity and ChoosePayActivity against the server, whose recorded orders show
 * what each purchase sent. start() resets AppState to no user with privacy agreed, and open()
 * records every controller so stop() can destroy the screens before shutting the server down.
 * Unpaid answers are checked through the button being disabled and then enabled again, the single
 * order's fields and the failure toast. Success is produced only by granting VIP on the server and
 * posting PaySuccessEvent. waitUntil and row pump the main looper because the answers land
 * asynchronously.
 */
package com.qb.camera.module.home.ui

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivityBuyVipBinding
import event.PaySuccessEvent
import event.UserInfoEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import state.AppState
import java.util.concurrent.TimeUnit

/** The paywall and the VIP sheet against the stand-in server; the pay SDKs answer unpaid. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    /**
     * A new server is started for each test, so the order list starts empty every time.
     */
    private lateinit var server: StandInServer
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * Records that a UserInfoEvent reached the default EventBus. Only the payment-success test
     * registers it, and it is unregistered in a finally block so it cannot leak into later tests.
     */
    class UserInfoCatcher {
        var posted = false

        @Subscribe
        fun onUserInfo(event: UserInfoEvent) {
            posted = true
        }
    }

    @Before
    fun start() {
        server = StandInServer.start()
        AppState.user = null
        // ChoosePayActivity refuses to load without agreed privacy, as the last test shows, so
        // consent is on by default.
        AppState.privacyAgreed = true
    }

    @After
    fun stop() {
        // Screens are destroyed before the server stops, so no open screen is left talking to a
        // stopped server.
        screens.forEach { it.destroy() }
        server.stop()
    }

    /**
     * Every screen gets the from extra, which defaults to 0, and its controller is kept for
     * teardown.
     */
    private fun <T : Activity> open(type: Class<T>, from: Int = 0): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("from", from))
            .also { screens += it }.setup().get()

    /**
     * Fails the test after 30 seconds. Each round advances the main looper by 16 ms and sleeps 10
     * ms of real time so that work off the main thread can progress.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * A missing holder idles the main looper, so the list can lay out before the caller polls
     * again.
     */
    private fun row(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position).also { if (it == null) ShadowLooper.idleMainLooper() }

    private fun clickRow(list: RecyclerView, position: Int) {
        waitUntil("row $position") { row(list, position) != null }
        row(list, position)!!.itemView.performClick()
    }

    /** Whether the toast with an icon (layout_custom_toast) showed this text. */
    private fun iconToastShown(text: String) = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        .any { it.view?.findViewById<TextView>(R.id.snackbarTv)?.text?.toString() == text }

    @Test
    fun paywallBuysWithTheChosenPayWayAndTheUnpaidAnswerLeavesTheButtonUsable() {
        val screen = open(BuyVipActivity::class.java)
        val b = screen.binding as ActivityBuyVipBinding
        waitUntil("product") { b.buyVipSureTv.text.isNotEmpty() }
        assertEquals("仅需¥68", b.buyVipPriceTv.text.toString())
        assertEquals("立即开通", b.buyVipSureTv.text.toString())
        assertEquals("到期后不自动续费", b.buyVipHintTv.text.toString())

        // the highlight follows the pay way picked: WeChat, then back to Alipay
        val chosen = ContextCompat.getColor(screen, R.color.color_bbbbbb)
        // Gives null while the row is not laid out, which fails both comparisons below, so
        // waitUntil keeps polling.
        val nameColor = { p: Int -> row(b.payWayRv, p)?.itemView?.findViewById<TextView>(R.id.payWayNameTv)?.currentTextColor }
        clickRow(b.payWayRv, 1)
        waitUntil("WeChat highlighted") { nameColor(1) == chosen && nameColor(0) != chosen }
        clickRow(b.payWayRv, 0)
        waitUntil("Alipay highlighted") { nameColor(0) == chosen && nameColor(1) != chosen }

        b.buyVipSureCl.performClick()
        // The button is disabled synchronously by the click, before any answer arrives.
        assertFalse(b.buyVipSureCl.isEnabled)
        // the real Alipay SDK runs and answers unpaid; the failure enables the button again
        waitUntil("unpaid answer") { server.orders().isNotEmpty() && b.buyVipSureCl.isEnabled }
        // single() also asserts that exactly one order was placed.
        val order = server.orders().single()
        assertEquals("vip_year", order["productId"].asString)
        assertEquals("alipay", order["payWayCode"].asString)
        assertEquals("unpaid", order["status"].asString)
        assertTrue(iconToastShown("支付失败"))
        // An unpaid answer never loads a user.
        assertNull(AppState.user)

        b.buyVipCloseIv.performClick()
        // Closing the paywall starts MainActivity and finishes this screen.
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun vipSheetOrdersTheChosenProductAndPayWayAndWeChatMissingShowsTheFailure() {
        val screen = open(ChoosePayActivity::class.java, from = 1)
        val b = screen.binding
        waitUntil("products") { b.choosePayRv.adapter != null }
        // The sheet lists three products, and the first one's price is shown at the start.
        assertEquals(3, b.choosePayRv.adapter!!.itemCount)
        assertEquals("仅需¥68", b.choosePayPriceTv.text.toString())
        assertEquals("¥68 立即开通", b.choosePayOpenTv.text.toString())

        // Row 1 is the monthly product, and both price texts follow the choice at once.
        clickRow(b.choosePayRv, 1)
        assertEquals("仅需¥18", b.choosePayPriceTv.text.toString())
        assertEquals("¥18 立即开通", b.choosePayOpenTv.text.toString())
        // The selected state is applied asynchronously, hence the wait before checking that row 0
        // lost it.
        waitUntil("month selected") { row(b.choosePayRv, 1)?.itemView?.isSelected == true }
        assertFalse(row(b.choosePayRv, 0)!!.itemView.isSelected)
        // Pay way 1 is WeChat, which the order records as "wepay".
        clickRow(b.payWayRv, 1)

        b.choosePayOpenTv.performClick()
        assertFalse(b.choosePayOpenTv.isEnabled)
        // the real WeChat SDK finds no WeChat installed: its failure enables the button again
        waitUntil("unpaid answer") { server.orders().isNotEmpty() && b.choosePayOpenTv.isEnabled }
        val order = server.orders().single()
        assertEquals("vip_month", order["productId"].asString)
        assertEquals("vip_month_sku", order["skuId"].asString)
        assertEquals("wepay", order["payWayCode"].asString)
        assertTrue(ShadowToast.showedToast("您还没有安装微信，请先安装微信客户端"))
        assertTrue(iconToastShown("支付失败"))
        assertNull(AppState.user)
        // A failed payment keeps the sheet open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aPaymentTheTestGrantsReloadsTheVipUserAndClosesTheSheet() {
        val catcher = UserInfoCatcher().also { EventBus.getDefault().register(it) }
        try {
            // The from value differs per test; only the shown screen code gives it meaning.
            val screen = open(ChoosePayActivity::class.java, from = 3)
            val b = screen.binding
            waitUntil("products") { b.choosePayRv.adapter != null }
            clickRow(b.payWayRv, 1)
            b.choosePayOpenTv.performClick()
            // A re-enabled button means the unpaid answer has already arrived, so the success
            // event below cannot race with it.
            waitUntil("order") { server.orders().isNotEmpty() && b.choosePayOpenTv.isEnabled }

            // what WeChat's answer would post once paid: only the test's own call on the server makes the user VIP
            server.grantVip(30)
            // After this event the screen reloads the user, shows the success toast, posts
            // UserInfoEvent and finishes.
            EventBus.getDefault().post(PaySuccessEvent())
            waitUntil("user reloaded") { AppState.user != null }
            assertFalse(AppState.user!!.isExpired)
            assertTrue(iconToastShown("支付成功"))
            assertTrue(catcher.posted)
            assertTrue(screen.isFinishing)
        } finally {
            EventBus.getDefault().unregister(catcher)
        }
    }

    @Test
    fun vipSheetRefusesWithTheReminderWhenPrivacyWasNotAgreed() {
        AppState.privacyAgreed = false
        val b = open(ChoosePayActivity::class.java, from = 2).binding
        // Half a second of looper time gives the screen the chance to load; its products stay
        // absent and no order reaches the server.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(ShadowToast.showedToast("您尚未同意隐私政策，请退出应用重新进入并同意"))
        assertNull(b.choosePayRv.adapter)
        assertEquals(0, server.orders().size)
    }
}
