/*
 * Shows a three-page introduction pager built from GuideAdapter, with one indicator view per page
 * and a start button. getViewBinding inflates the layout and checks each required child before the
 * base class uses it, and guideBinding casts that result back on every access. onCreateFollow sets
 * full-screen bars, records the guide flag on a cold start and attaches the adapter. It then
 * registers a page-change callback that keeps the indicators and page tracking in step with the
 * selected position. The start button hands control to showAdAfterSplash.
 */
package com.qb.camera.module.home.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.util.AppGlobals
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivityGuideBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.base.BaseView
import com.qb.camera.module.home.adapter.GuideAdapter
import state.AppState
import app.ui.support.TrackingManager

/**
 * 引导页
 */
class GuideActivity : BaseActivity<ViewBinding, BasePresenter<*>>(), BaseView {
    companion object {
        @JvmField
        val defaultPage = 0
    }

    /**
     * super is not called, so pressing back leaves the activity open.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * A bare presenter; the three BaseView callbacks below are empty, so loading and error states
     * show nothing on this screen.
     */
    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError() {
    }

    /**
     * Valid only after getViewBinding has run; the cast holds because that method either returns
     * an ActivityGuideBinding or throws.
     */
    private val guideBinding: ActivityGuideBinding
        get() = getBinding() as ActivityGuideBinding

    override fun getViewBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_guide, null, false)
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // names the first missing view; for example, if guideNextCl is found but guideVp is not,
        // id is R.id.guideVp when the checks fall through to the throw.
        var id = R.id.guideNextCl
        val guideNextCl = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.guideNextCl)
        if (guideNextCl != null) {
            id = R.id.guideVp
            val guideVp = ViewBindings.findChildViewById<ViewPager2>(view, R.id.guideVp)
            if (guideVp != null) {
                id = R.id.indicator1
                val indicator1 = ViewBindings.findChildViewById<View>(view, R.id.indicator1)
                if (indicator1 != null) {
                    id = R.id.indicator2
                    val indicator2 = ViewBindings.findChildViewById<View>(view, R.id.indicator2)
                    if (indicator2 != null) {
                        id = R.id.indicator3
                        val indicator3 = ViewBindings.findChildViewById<View>(view, R.id.indicator3)
                        if (indicator3 != null) {
                            id = R.id.indicatorLl
                            // indicatorLl must exist but is not kept in the binding; the root must
                            // also be a ConstraintLayout or the cast below throws.
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.indicatorLl) != null) {
                                return ActivityGuideBinding(
                                    view as ConstraintLayout, guideNextCl, guideVp, indicator1, indicator2,
                                    indicator3
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        // The settings take effect only when init() runs, so it stays last: light status-bar
        // icons, a hidden navigation bar and content drawn under the bars.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.fitsSystemWindows(false)
        immersionBar.init()

        // 记录首次引导页显示
        if (AppState.isCold) {
            // Only a cold start writes the flag; any other start leaves the stored value as it
            // was.
            AppGlobals.put("GUIDE_KEY", true)
        }
        // Page one is tracked by the callback below: the pager selects position 0 on its first
        // layout, and again whenever the user returns to it.
        guideBinding.guideVp.adapter = GuideAdapter(this)
        guideBinding.guideVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each known position marks its own indicator selected and the other two
                // unselected, then tracks that page; any other position changes nothing.
                when (position) {
                    0 -> {
                        guideBinding.indicator1.setBackgroundResource(R.drawable.bg_indicator_select)
                        guideBinding.indicator2.setBackgroundResource(R.drawable.bg_indicator_unselect)
                        guideBinding.indicator3.setBackgroundResource(R.drawable.bg_indicator_unselect)
                        TrackingManager.track2("intros1_page")
                    }

                    1 -> {
                        guideBinding.indicator1.setBackgroundResource(R.drawable.bg_indicator_unselect)
                        guideBinding.indicator2.setBackgroundResource(R.drawable.bg_indicator_select)
                        guideBinding.indicator3.setBackgroundResource(R.drawable.bg_indicator_unselect)
                        TrackingManager.track2("intros2_page")
                    }

                    2 -> {
                        guideBinding.indicator1.setBackgroundResource(R.drawable.bg_indicator_unselect)
                        guideBinding.indicator2.setBackgroundResource(R.drawable.bg_indicator_unselect)
                        guideBinding.indicator3.setBackgroundResource(R.drawable.bg_indicator_select)
                        TrackingManager.track2("intros3_page")
                    }
                }
            }
        })

        guideBinding.guideNextCl.setOnClickListener {
            // The click runs showAdAfterSplash first and only then sends the start-button event.
            showAdAfterSplash()
            TrackingManager.track2("intros_start_btn")
        }
    }
}
