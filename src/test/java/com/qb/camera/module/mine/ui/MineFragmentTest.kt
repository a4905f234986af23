/*
 * Robolectric tests that drive MineFragment from the server's user state. Each test sets
 * AppState.user from serverUser() before the fragment is shown, then reads the views through the
 * fragment's binding. The first test checks the new-user price, which activity each row click
 * starts, and what the customer service dialog copies. The second test changes the membership on
 * the server, refreshes AppState.user and runs pause then resume. Its assertions rely on the
 * fragment re-reading the user when it resumes.
 */
package com.qb.camera.module.mine.ui

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jinshu.qb.android.R
import com.qb.camera.databinding.FragmentMineBinding
import com.qb.camera.module.ScreenTestBase
import com.qb.camera.module.home.ui.ChoosePayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import state.AppState

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : ScreenTestBase() {

    /**
     * nextStartedActivity takes the oldest started intent off the shadow application's queue, so
     * each call consumes one. Clicks must therefore be checked in the order they were made.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun aNewUserSeesThePriceAndTheRowsOpenTheirScreens() {
        // The user is in place before show(mine), so the fragment's first render already sees the
        // server's new user.
        AppState.user = serverUser()
        val mine = MineFragment()
        show(mine)
        val views = mine.getBinding() as FragmentMineBinding
        // The price text is polled rather than asserted at once, because the test expects it to be
        // filled in after the first render.
        waitFor("the price") { views.mineOpenTv.text == "¥68 立即开通" }
        assertEquals(app.getString(R.string.main_vip_tip_text), views.mineVipTipTv.text)
        assertEquals("超值", views.mineOpenTipTv.text)
        assertEquals(View.VISIBLE, views.mineOpenTipTv.visibility)

        views.mineOpenTv.performClick()
        nextStarted().let {
            assertEquals(ChoosePayActivity::class.java.name, it.component!!.className)
            // The default of 0 makes a missing "from" extra fail the assertion instead of passing
            // by chance.
            assertEquals(3, it.getIntExtra("from", 0))
        }
        views.mineAboutUsLl.performClick()
        assertEquals(AboutUsActivity::class.java.name, nextStarted().component!!.className)
        views.mineFeedbackLl.performClick()
        assertEquals(FeedbackActivity::class.java.name, nextStarted().component!!.className)
        views.mineSettingLl.performClick()
        assertEquals(SettingActivity::class.java.name, nextStarted().component!!.className)

        views.mineCustomerServiceLl.performClick()
        // The latest dialog is the one the customer service click just opened.
        val dialog = ShadowDialog.getLatestDialog()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        dialog.findViewById<TextView>(R.id.copyQQTv)!!.performClick()
        // Each copy button replaces the primary clip, so item 0 holds only the most recent copy.
        assertEquals("800012345", clipboard.primaryClip!!.getItemAt(0).text)
        dialog.findViewById<TextView>(R.id.copyEmailTv)!!.performClick()
        assertEquals("kefu@vendor.example", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun permanentActiveAndExpiredMembersSeeTheirStateOnResume() {
        // Permanent membership is tested first: it hides the open button with no date in the text.
        server.grantPermanentVip()
        AppState.user = serverUser()
        val mine = MineFragment()
        val screen = show(mine)
        val views = mine.getBinding() as FragmentMineBinding
        assertEquals(app.getString(R.string.mine_vip_forever_text), views.mineVipTipTv.text)
        assertEquals(View.GONE, views.mineOpenTv.visibility)

        server.grantVip(30)
        AppState.user = serverUser()
        // The fragment stays attached, and only the pause and resume pass makes it show the
        // refreshed user.
        screen.pause().resume()
        // The expected date is read from the refreshed user, so the assertion follows whatever end
        // date the server returns.
        assertEquals("会员有效期至：" + AppState.user!!.endDateTime, views.mineVipTipTv.text)
        assertEquals(ContextCompat.getColor(app, R.color.color_905713), views.mineVipTipTv.currentTextColor)
        assertEquals(View.GONE, views.mineOpenTv.visibility)

        server.expireVip()
        AppState.user = serverUser()
        // Expiry brings the open button back, now with the buy text instead of the price.
        screen.pause().resume()
        assertEquals("会员已于" + AppState.user!!.endDateTime + "到期", views.mineVipTipTv.text)
        assertEquals(ContextCompat.getColor(app, R.color.color_ff2929), views.mineVipTipTv.currentTextColor)
        assertEquals(View.VISIBLE, views.mineOpenTv.visibility)
        assertEquals(app.getString(R.string.mine_open_btn_buy_text), views.mineOpenTv.text)
    }
}
