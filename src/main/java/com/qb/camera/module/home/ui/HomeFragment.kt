/*
 * Shows the home screen: a configuration either read from the MMKV cache under "COMMON_CONFIG_KEY"
 * or requested through the presenter, rendered as a banner header above a two-column grid.
 * loadData shows the cached copy first, then asks the presenter to check the version, which comes
 * back through checkConfigVersion and may trigger a fresh fetch. showCommonConfig builds the
 * adapter and header. The scroll listener and the adapter's animation-end callback share
 * animatedUpTo, lastVisibleItem and animationCancelled to play item animations two at a time down
 * the visible rows.
 */
package com.qb.camera.module.home.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jinshu.qb.android.R
import com.qb.camera.databinding.FragmentHomeBinding
import com.qb.camera.module.camera.ui.ChoosePictureActivity
import com.qb.camera.module.base.BaseFragment
import com.qb.camera.module.home.adapter.HomeAdapter
import com.qb.camera.module.home.adapter.HomeBannerAdapter
import com.zhpan.bannerview.BannerViewPager
import app.util.AppGlobals
import app.payment.CommonConfig
import app.payment.ConfigVersion
import app.payment.HomeData
import contract.HomeView
import app.listener.MultiTypeListener
import presenter.HomePresenter
import state.AppState
import app.ui.support.GsonUtils
import app.ui.support.LogUtil
import app.ui.support.NetworkState
import app.ui.support.TrackingManager
import app.ui.support.ViewClickListener

class HomeFragment : BaseFragment<FragmentHomeBinding, HomePresenter>(), HomeView {

    @JvmField
    var adapter: HomeAdapter? = null
    /**
     * Adapter position up to which items have been flagged to animate. Position p maps to data
     * index p - 1, because position 0 is the header.
     */
    private var animatedUpTo: Int = 0
    /**
     * Last completely visible adapter position, recorded when scrolling stops. It bounds how far
     * the animation chain runs, and is -1 when no item is fully visible, which stops the chain at
     * once.
     */
    private var lastVisibleItem: Int = 0
    /**
     * Set by the adapter's cancel callback and cleared only when scrolling next goes idle. While
     * it is true, finished animations do not start the next pair.
     */
    private var animationCancelled: Boolean = false

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun getViewBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        // Both the state view's retry action and the no-network retry text rerun the full
        // cache-then-version load.
        binding.homeMsv.setOnRetryClickListener {
            loadData()
        }
        binding.retryTv.setOnClickListener(ViewClickListener(binding.retryTv) {
            loadData()
        })

        // 根据用户身份显示VIP图标
        AppState.user?.let {
            // The icon's visibility is set only when a user is present. With no user, the layout's
            // own visibility stands.
            if (it.isPermanent) {
                // 终身会员 - 不显示VIP图标
                binding.homeTopVipIv.visibility = View.GONE
            } else {
                // 非终身会员 - 显示VIP图标
                binding.homeTopVipIv.visibility = View.VISIBLE
            }
        }

        // VIP图标点击事件
        binding.homeTopVipIv.setOnClickListener(ViewClickListener(binding.homeTopVipIv) {
            // 埋点: 点击首页VIP按钮
            TrackingManager.track2("home_vip_click")

            startActivity(
                Intent(mActivity, ChoosePayActivity::class.java)
                    .putExtra("from", 1)
            )
        })
    }

    /**
     * fetchCommon = true always asks the presenter to fetch. false shows the cached config if one
     * exists and fetches otherwise. Being offline blocks loading only when there is no cache, so a
     * cached config still shows offline.
     */
    private fun loadConfig(fetchCommon: Boolean) {
        binding.noNetworkLl.visibility = View.GONE
        binding.homeMsv.visibility = View.VISIBLE
        if (TextUtils.isEmpty(AppGlobals.getMmkv()?.decodeString("COMMON_CONFIG_KEY") ?: "")
            && !NetworkState.hasInternetConnection()
        ) {
            binding.homeMsv.visibility = View.GONE
            binding.noNetworkLl.visibility = View.VISIBLE
            AppGlobals.showToast(getString(R.string.common_network_offline))
        } else {
            // Nothing loads unless the presenter still has its view attached.
            mPresenter.takeIf { it.view != null }?.let {
                it.view?.showLoading()
                if (!fetchCommon) {
                    val cacheCommonStr =  AppGlobals.getMmkv()?.decodeString("COMMON_CONFIG_KEY")?:""
                    if (!TextUtils.isEmpty(cacheCommonStr)) {
                        it.view?.showCommonConfig(
                            GsonUtils.fromJson(
                                cacheCommonStr,
                                CommonConfig::class.java
                            )
                        )
                        // hideLoading is empty here; it is showContent inside showCommonConfig
                        // that replaces the loading state.
                        it.view?.hideLoading()
                    }else{
                        it.fetchConfig()
                    }
                } else {
                    it.fetchConfig()
                }
            }
        }
    }

    /**
     * With a cache, the cached config is shown immediately and checkConfig runs alongside. Its
     * answer reaches checkConfigVersion, which calls loadConfig again, so an unchanged version
     * renders the cache a second time.
     */
    override fun loadData() {
        val cacheCommonStr = AppGlobals.getMmkv()?.decodeString("COMMON_CONFIG_KEY")?:""
        if(!TextUtils.isEmpty(cacheCommonStr)){
            loadConfig(false)
            mPresenter.checkConfig()
        }else{
            loadConfig(true)
        }
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    /**
     * A null version is ignored. Example: cached version 3 and remote version 4 differ, so
     * loadConfig(true) refetches. Equal versions reuse the cache.
     */
    override fun checkConfigVersion(commonVersion: ConfigVersion?) {
        commonVersion?.let {
            val cacheCommonStr =  AppGlobals.getMmkv()?.decodeString("COMMON_CONFIG_KEY")?:""
            val version = GsonUtils.fromJson(
                cacheCommonStr,
                CommonConfig::class.java
            ).version
            if (it.version != version)
                loadConfig(true)
            else
                loadConfig(false)
        }
    }

    /**
     * Expects at least two sections. Section 0 feeds the banner, and section 1 supplies both the
     * grid items and the header title.
     */
    override fun showCommonConfig(homeConfig: CommonConfig?) {
        if (homeConfig == null || homeConfig.homeConfig.isEmpty()) {
            binding.homeMsv.showEmpty()
            return
        }
        AppGlobals.setImageMaxUploadSize(homeConfig.imageMaxUploadSize.toInt())
        binding.homeMsv.showContent()
        val gridLayoutManager = GridLayoutManager(mActivity, 2)
        // Position 0 (the header) spans both columns, and every grid item takes one.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 2 else 1
            }
        }
        // Stops the previous adapter's animators and detaches the scroll listener before
        // rebuilding, so repeated calls never stack listeners; it is re-added at the end.
        adapter?.cancelAllAnimators()
        binding.homeRv.removeOnScrollListener(onScrollListener)
        // The same list is captured by the animation-end callback below, which flags its items
        // directly.
        val data = homeConfig.homeConfig[1]
        adapter = HomeAdapter(data.data)
        // 头部：第一项为轮播图，第二项的标题为功能名称
        val homeConfigList = homeConfig.homeConfig
        val headerView = layoutInflater.inflate(
            R.layout.layout_home_header,
            binding.homeRv.parent as ViewGroup,
            false
        )
        val bannerViewPager = headerView.findViewById<BannerViewPager<HomeData>>(R.id.banner_vp)
        bannerViewPager.setAdapter(HomeBannerAdapter())
        bannerViewPager.setAutoPlay(true)
        bannerViewPager.setCanLoop(true)
        bannerViewPager.setIndicatorVisibility(View.GONE)
        bannerViewPager.setPageMargin(resources.getDimensionPixelOffset(R.dimen.dp_10))
        bannerViewPager.setRevealWidth(resources.getDimensionPixelOffset(R.dimen.dp_10))
        bannerViewPager.setScrollDuration(200)
        // The banner page index selects the matching section-0 item, whose categoryCode is passed
        // to the picture chooser.
        bannerViewPager.setOnPageClickListener { _, position ->
            startActivity(
                Intent(mActivity, ChoosePictureActivity::class.java)
                    .putExtra("categoryCode", homeConfigList[0].data[position].categoryCode)
            )
        }
        bannerViewPager.create(homeConfigList[0].data)
        headerView.findViewById<TextView>(R.id.feature_name_tv).text = homeConfigList[1].title
        adapter?.addHeaderView(headerView)
        binding.homeRv.layoutManager = gridLayoutManager
        binding.homeRv.adapter = adapter
        // 禁用默认动画
        (binding.homeRv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        adapter?.setOnItemClickListener(MultiTypeListener(this, 5))
        // Each finished animation may start the next pair. Example: with animatedUpTo = 2 and
        // lastVisibleItem = 6, positions 3 and 4 (data indices 2 and 3) are flagged, and
        // animatedUpTo becomes 4. Next come 5 and 6, and then the chain stops because 8 > 6.
        adapter?.setAnimatorEndListener(object : HomeAdapter.AnimatorEndListener {
            override fun onAnimationEnd() {
                val currentTimeMillis = System.currentTimeMillis()
                // AppGlobals.lastClickTime is a shared global, updated on every call. An end
                // arriving less than 1000 ms after the previous one does not continue the chain;
                // for example, ends at 0 ms and 400 ms stop at the second.
                val timeDifference = currentTimeMillis - AppGlobals.lastClickTime
                AppGlobals.lastClickTime = currentTimeMillis
                val shouldContinueAnimation = timeDifference >= 1000
                LogUtil.logInfo("onEnd $shouldContinueAnimation --- ${!animationCancelled}")
                if (!shouldContinueAnimation) {
                    return
                }
                if (!animationCancelled && animatedUpTo + 2 <= lastVisibleItem ) {
                    for (i in animatedUpTo + 1..animatedUpTo + 2) {
                        data.data[i - 1].animator = true
                    }
                    adapter?.notifyItemRangeChanged(animatedUpTo + 1, 2)
                    animatedUpTo += 2
                }
            }

            // Keeps further ends from chaining until the list next settles.
            override fun onCancel() {
                animationCancelled = true
            }
        })
        binding.homeRv.addOnScrollListener(onScrollListener)
    }

    override fun showLoading() {
        binding.homeMsv.showLoading()
    }

    override fun hideLoading() {
    }

    override fun showError() {
        binding.homeMsv.showError()
    }

    /**
     * When scrolling settles, this starts the first pair of animations. Any other scroll state
     * cancels all running animators.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                animationCancelled = false
                val layoutManager = binding.homeRv.layoutManager as GridLayoutManager
                // A NO_POSITION result (-1) is raised to 0, so it is handled as the header case.
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
                lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                LogUtil.logInfo("$firstVisibleItem --- $lastVisibleItem")
                // 位置0是头部，从第一个列表项开始播放动画
                animatedUpTo = if (firstVisibleItem != 0) firstVisibleItem + 1 else firstVisibleItem + 1 + 1
                if (firstVisibleItem != 0) {
                    var i = firstVisibleItem
                    while (i <= animatedUpTo) {
                        (adapter?.getItem(i - 1))?.animator = true
                        i++
                    }
                } else {
                    var i = firstVisibleItem + 1
                    while (i <= animatedUpTo) {
                        (adapter?.getItem(i - 1))?.animator = true
                        i++
                    }
                }
                // Redraws the same two positions just flagged, starting at position 1 when the
                // header is first.
                adapter?.notifyItemRangeChanged(
                    if (firstVisibleItem != 0) {
                        firstVisibleItem
                    } else {
                        firstVisibleItem + 1
                    }, 2
                )
            } else {
                adapter?.cancelAllAnimators()
            }
        }
    }

    /**
     * Animators are stopped when the fragment pauses, so none keep running while it is off screen.
     */
    override fun onPause() {
        super.onPause()
        adapter?.cancelAllAnimators()
    }
}
