/*
 * Drives HomeFragment under Robolectric against the test server, with three paths. A fresh load
 * caches the common config and wires the grid, the banner and the VIP icon to their screens. A
 * cached config is reused while its version matches the server's and fetched again once it
 * differs. With no network and no cache, the offline panel's retry passes through the loading and
 * error states before the grid appears. Each test shows a fragment, polls with waitFor until
 * asynchronous work has landed, then checks views, the MMKV cache under COMMON_CONFIG_KEY and the
 * shadow application's queue of started activities.
 */
package com.qb.camera.module.home.ui

import android.graphics.drawable.ClipDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.payment.CommonConfig
import app.ui.support.GsonUtils
import app.util.AppGlobals
import com.jinshu.qb.android.R
import com.qb.camera.module.ScreenTestBase
import com.qb.camera.module.camera.ui.ChoosePictureActivity
import com.zhpan.bannerview.BannerViewPager
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import state.AppState

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : ScreenTestBase() {

    /**
     * Parses the JSON stored under COMMON_CONFIG_KEY into a CommonConfig. The safe calls give null
     * when MMKV is unavailable or nothing is stored yet.
     */
    private fun cachedConfig(): CommonConfig? =
        AppGlobals.getMmkv()?.decodeString("COMMON_CONFIG_KEY")?.let { GsonUtils.fromJson(it, CommonConfig::class.java) }

    /**
     * The non-null assertions throw if the adapter or its header is not built yet, so call this
     * only after a wait that proves the grid exists.
     */
    private fun featureName(home: HomeFragment): CharSequence =
        home.adapter!!.headerLayout!!.findViewById<TextView>(R.id.feature_name_tv)!!.text

    /**
     * Each call pops one intent from the queue, so these calls must follow the clicks in the same
     * order.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun homeLoadsTheServersConfigAndOpensTheScreensOfItsEntries() {
        AppState.user = serverUser()
        val home = HomeFragment()
        show(home)
        // The test expects exactly three entries from the server's config; a size of 3 also proves
        // the adapter exists.
        waitFor("the effect grid") { home.adapter?.data?.size == 3 }

        assertEquals("全部功能", featureName(home))
        // The version stored by a fresh load is "1"; the second test relies on this value to tell
        // a matching cache from a changed one.
        assertEquals("1", cachedConfig()!!.version)
        assertEquals(2048, AppGlobals.imageMaxUploadSize)

        val grid = home.binding.homeRv
        waitFor("the grid's rows") { grid.findViewHolderForAdapterPosition(2) != null }
        // Zeroing lastClickTime keeps an earlier click's timestamp from having any say over this
        // click.
        AppGlobals.lastClickTime = 0
        // In this grid, adapter position 2 is the entry whose screen gets categoryCode "repair".
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        nextStarted().let {
            assertEquals(ChoosePictureActivity::class.java.name, it.component!!.className)
            assertEquals("repair", it.getStringExtra("categoryCode"))
        }

        // BannerViewPager holds a ViewPager2 as its first child, and that pager holds its
        // RecyclerView as its first child; the shown page can only be clicked through that inner
        // list's holder.
        val banner = home.adapter!!.headerLayout!!.findViewById<BannerViewPager<*>>(R.id.banner_vp)!!
        val pager = banner.getChildAt(0) as ViewPager2
        val pages = pager.getChildAt(0) as RecyclerView
        waitFor("the banner page") { pages.findViewHolderForAdapterPosition(pager.currentItem) != null }
        pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.performClick()
        assertEquals("cartoon", nextStarted().getStringExtra("categoryCode"))

        // The user here has no permanent VIP, so the icon shows; the second test grants permanent
        // VIP first and expects it GONE.
        assertEquals(View.VISIBLE, home.binding.homeTopVipIv.visibility)
        home.binding.homeTopVipIv.performClick()
        nextStarted().let {
            assertEquals(ChoosePayActivity::class.java.name, it.component!!.className)
            assertEquals(1, it.getIntExtra("from", 0))
        }

        // a scroll that comes to rest plays the reveal of the effects in view
        grid.smoothScrollBy(0, 1)
        // mAnimatorMap gains entries once the reveal starts; the next wait then holds until no
        // item still has its animator flag set.
        waitFor("the reveal") { home.adapter!!.mAnimatorMap.size() > 0 }
        waitFor("the reveal's end") { home.adapter!!.data.none { it.animator } }
        val front = grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.front_img)!!
        // 10000 is ClipDrawable's full level, so the front image is completely uncovered once the
        // reveal ends.
        assertEquals(10000, (front.drawable as ClipDrawable).level)
    }

    @Test
    fun cachedConfigStaysWhileTheServersVersionIsTheSameAndIsFetchedAgainWhenItChanged() {
        server.grantPermanentVip()
        AppState.user = serverUser()
        // blockingFirst fetches the server's config synchronously, so the cache is built from the
        // same version the fragment will later compare against.
        val fromServer = ApiClient.Holder.instance.getApiService().getCommonConfig().blockingFirst().data!!
        // Every title is replaced, so the header text shows whether the cache or the server's data
        // was drawn.
        val cached = fromServer.copy(homeConfig = ArrayList(fromServer.homeConfig.map { it.copy(title = "缓存的功能") }))

        AppGlobals.saveString("COMMON_CONFIG_KEY", GsonUtils.toJson(cached))
        val same = HomeFragment()
        // commitNow attaches the fragment synchronously, so the adapter built from the cache can
        // be captured before the version check answers.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, same).commitNow()
        assertEquals(View.GONE, same.binding.homeTopVipIv.visibility)
        val fromCache = same.adapter!!
        // The answer builds a new adapter even when the version matches; only the object identity
        // changes.
        waitFor("the version's answer (the cache is shown again)") { same.adapter !== fromCache }
        assertEquals("缓存的功能", featureName(same))
        // A matching version leaves the stored cache untouched.
        assertEquals("缓存的功能", cachedConfig()!!.homeConfig[1].title)

        // Version "0" differs from the server's "1", so this fragment must refetch and overwrite
        // the cache.
        AppGlobals.saveString("COMMON_CONFIG_KEY", GsonUtils.toJson(cached.copy(version = "0")))
        val changed = HomeFragment()
        show(changed)
        waitFor("the refetched config") { changed.adapter != null && featureName(changed) == "全部功能" }
        assertEquals("1", cachedConfig()!!.version)
    }

    @Test
    fun offlineWithoutCacheShowsThePanelAndRetryLoadsThroughTheErrorState() {
        online(false)
        val home = HomeFragment()
        show(home)
        assertEquals(View.VISIBLE, home.binding.noNetworkLl.visibility)
        assertEquals(View.GONE, home.binding.homeMsv.visibility)
        assertEquals(app.getString(R.string.common_network_offline), ShadowToast.getTextOfLatestToast())

        online(true)
        // Only the next request to this path fails, so the retry below lands in the error state
        // and the later one succeeds.
        server.failNext("/api/config/common")
        home.binding.retryTv.performClick()
        assertEquals(View.GONE, home.binding.noNetworkLl.visibility)
        // The loading view is checked right after the click, before any looper idle, so the retry
        // switches to loading synchronously.
        assertEquals(View.VISIBLE, home.binding.homeMsv.findViewById<View>(R.id.loading_view)!!.visibility)
        waitFor("the error state") { home.binding.homeMsv.findViewById<View>(R.id.error_view)?.isShown == true }

        home.binding.homeMsv.findViewById<View>(R.id.error_retry_view)!!.performClick()
        waitFor("the effect grid") { home.adapter?.data?.size == 3 }
        assertEquals(View.VISIBLE, home.binding.homeRv.visibility)
    }
}
