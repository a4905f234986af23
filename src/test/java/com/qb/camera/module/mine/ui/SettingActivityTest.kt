/*
 * Robolectric tests for the settings, about, account cancel, HTML page and feedback screens. Each
 * activity is built with Robolectric.buildActivity(...).setup(), and its views are read through
 * its binding. A click is judged by what it leaves behind: the intent it starts, the update
 * dialog, a toast, or a record on the server. The agreement intent from the settings screen is
 * later used to launch HtmlWebActivity, which ties the click's extras to the page the web view
 * loads.
 */
package com.qb.camera.module.mine.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.update.UpdateManager
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivityAboutUsBinding
import com.qb.camera.databinding.ActivityAccountCancelBinding
import com.qb.camera.databinding.ActivityFeedBackBinding
import com.qb.camera.databinding.ActivityHtmlWebBinding
import com.qb.camera.databinding.ActivitySettingBinding
import com.qb.camera.module.ScreenTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : ScreenTestBase() {

    /** The update manager lives as long as the process: each test starts as a fresh app. */
    @Before
    fun freshUpdateManager() {
        UpdateManager.instance = null
    }

    /**
     * Declaring Intent as the return type puts a null check on the platform value. A click that
     * started nothing then fails here instead of further down.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun settingsOpenThePagesShowTheVersionAndCheckForAnUpdate() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val views = settings.getBinding() as ActivitySettingBinding
        assertEquals("设置", settings.findViewById<TextView>(R.id.toolbarTitleTv)!!.text)
        // The test expects the version label to be built from the app's version name.
        assertEquals("当前版本：V1.0.0", views.settingAppVersionTv.text)

        views.settingUserPrivateTv.performClick()
        // This intent is kept and used again to build HtmlWebActivity, so the page gets exactly
        // the extras the click produced.
        val agreement = nextStarted()
        assertEquals(HtmlWebActivity::class.java.name, agreement.component!!.className)
        assertEquals("用户协议", agreement.getStringExtra("title"))
        views.settingPrivateTv.performClick()
        nextStarted().let {
            assertEquals("隐私政策", it.getStringExtra("title"))
            assertEquals("https://www.vendor.example/app/protocol/privacy", it.getStringExtra("url"))
        }
        views.settingAccountCancelTv.performClick()
        assertEquals(AccountCancelActivity::class.java.name, nextStarted().component!!.className)

        views.settingUpdateTv.performClick()
        // The update check finishes after the click returns, so the test waits until a dialog is
        // showing rather than asserting straight away.
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // UpdateManager keeps a static context, and this checks that it points at the activity
        // whose button was clicked.
        assertSame(settings, UpdateManager.context)

        // Building from the recorded intent hands the page its title and url extras. The shadow
        // WebView then reports the URL passed to loadUrl.
        val page = Robolectric.buildActivity(HtmlWebActivity::class.java, agreement).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.toolbarTitleTv)!!.text)
        assertEquals(
            "https://www.vendor.example/app/protocol/user",
            shadowOf((page.getBinding() as ActivityHtmlWebBinding).webView).lastLoadedUrl
        )
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePoliciesAndAccountCancelShowsItsText() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val views = about.getBinding() as ActivityAboutUsBinding
        // The app name is looked up by its resource id rather than through the binding.
        assertEquals("特效相机", about.findViewById<TextView>(R.id.about_us_app_name_tv)!!.text)
        assertEquals("当前版本：V1.0.0", views.aboutUsAppVersionTv.text)
        views.aboutUsUserPrivateTv.performClick()
        assertEquals("https://www.vendor.example/app/protocol/user", nextStarted().getStringExtra("url"))
        views.aboutUsPrivateTv.performClick()
        assertEquals("https://www.vendor.example/app/protocol/privacy", nextStarted().getStringExtra("url"))
        // The about screen runs the same update check as settings, and UpdateManager's context
        // moves to this activity.
        views.aboutUsUpdateTv.performClick()
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertSame(about, UpdateManager.context)

        val cancel = Robolectric.buildActivity(AccountCancelActivity::class.java).setup().get()
        assertEquals(
            app.getString(R.string.account_cancel_content_text),
            (cancel.getBinding() as ActivityAccountCancelBinding).accountCancelContentTv.text.toString()
        )
    }

    @Test
    fun feedbackSendsTheTextAndPhoneAndThanksTheUser() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val views = feedback.getBinding() as ActivityFeedBackBinding
        // With both fields empty, the submit shows a hint toast and nothing reaches the server.
        views.submitTv.performClick()
        assertEquals(app.getString(R.string.feedback_hint_4), ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedbacks().isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the button's double-tap guard

        views.feedbackContentEt.setText("保存后的图片有点模糊")
        views.feedbackPhoneEt.setText("13800000000")
        views.submitTv.performClick()
        // The activity finishes only after a successful submit, so waiting on isFinishing also
        // waits for the server round trip.
        waitFor("the thanks") { feedback.isFinishing }
        assertEquals(app.getString(R.string.feedback_hint_5), ShadowToast.getTextOfLatestToast())
        // single() fails on zero or several records, which also shows that the earlier empty
        // submit sent nothing.
        val sent = server.feedbacks().single()
        assertEquals("保存后的图片有点模糊", sent.get("content").asString)
        assertEquals("13800000000", sent.get("phone").asString)
    }
}
