/*
 * Shows a result screen after a picture is saved: it gets a common config from the MMKV cache or
 * from the network, then fills a two-column grid whose first row is a header with a
 * continue-editing button. onCreateFollow picks one of three paths: the cached config, a network
 * request, or an offline view. showCommonConfig then builds the list. The scroll listener and the
 * adapter's animation-end callback share nextAnimatedPosition, lastVisiblePosition and
 * animationCancelled, so item animations move through the visible rows two at a time. Starting a
 * scroll or pausing the activity cancels running animators.
 */
package com.qb.camera.module.camera.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivitySavePictureResultBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.camera.adapter.SavePictureResultAdapter
import app.util.AppGlobals
import contract.SavePictureResultView
import app.listener.ActivityEventListener
import app.payment.CommonConfig
import app.payment.HomeConfig
import navigation.ImageEditNavigator
import network.ApiClient
import network.applySchedulers
import observers.ItemListObserver
import app.presenter.CommonConfigListener
import app.presenter.CommonConfigPresenter
import app.ui.support.GsonUtils
import app.ui.support.LogUtil
import app.ui.support.NetworkState
import app.ui.support.ViewClickListener

class SavePictureResultActivity : BaseActivity<ViewBinding, BasePresenter<*>>(),
    SavePictureResultView {

    companion object {
        /**
         * Start value for both position fields until the first scroll settles.
         */
        const val DEFAULT_POSITION = 0
    }

    @JvmField
    var adapter: SavePictureResultAdapter? = null
    /**
     * Adapter position of the last item whose animation has been started. Each accepted onEnd
     * callback moves it forward by two.
     */
    @JvmField
    var nextAnimatedPosition: Int = DEFAULT_POSITION
    /**
     * Last fully visible adapter position, recorded when scrolling stops. onEnd never animates
     * past it.
     */
    @JvmField
    var lastVisiblePosition: Int = DEFAULT_POSITION
    /**
     * Set by the adapter's onCancel and cleared when scrolling goes idle. While it is true, onEnd
     * starts no further items.
     */
    @JvmField
    var animationCancelled: Boolean = false

    override fun createPresenter(): BasePresenter<*> {
        // onCreateFollow casts mPresenter to CommonConfigPresenter, so this must return that type.
        return CommonConfigPresenter()
    }

    override fun getViewBinding(): ViewBinding {
        return ActivitySavePictureResultBinding.inflate(layoutInflater)
    }

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.save_picture_title_text))

        // Initialize the immersion bar
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(com.luck.lib.camerax.R.color.white)
        immersionBar.statusBarDarkFont(true)
        immersionBar.fitsSystemWindows(true)
        immersionBar.init()

        (binding as ActivitySavePictureResultBinding).noNetworkLl.visibility = View.GONE
        (binding as ActivitySavePictureResultBinding).savePicResultMsv.visibility = View.VISIBLE

        // Without a cached config and without network, nothing can be shown
        val commonConfigStr = AppGlobals.mmkv?.decodeString("COMMON_CONFIG_KEY") ?: ""
        // Goes on if either a cached config exists or a connection is available. Otherwise the
        // offline layout replaces the state view.
        if (!TextUtils.isEmpty(commonConfigStr) || NetworkState.hasInternetConnection()) {
            mPresenter.let {
                val presenter = it as CommonConfigPresenter
                presenter.view?.apply {
                    showLoading()

                    // Reads the cache again to choose between parsing it locally and requesting it
                    // from the server.
                    val configStr = AppGlobals.mmkv?.decodeString("COMMON_CONFIG_KEY") ?: ""
                    if (!TextUtils.isEmpty(configStr)) {
                        // Use the cached config
                        presenter.view?.run {
                            // Parses the cached JSON and builds the grid at once, with no network
                            // call.
                            showCommonConfig(GsonUtils.fromJson(configStr, CommonConfig::class.java))
                        }
                        presenter.view?.hideLoading()
                    } else {
                        // No cached config, request it
                        this@SavePictureResultActivity.run {
                            // The response passes through ItemListObserver to a
                            // CommonConfigListener built on this presenter.
                            val listener = CommonConfigListener(presenter)
                            ApiClient.Holder.instance
                                .getApiService()
                                .getCommonConfig()
                                .applySchedulers()
                                .subscribe(ItemListObserver(listener))
                        }
                    }
                }
            }
        } else {
            (binding as ActivitySavePictureResultBinding).savePicResultMsv.visibility = View.GONE
            (binding as ActivitySavePictureResultBinding).noNetworkLl.visibility = View.VISIBLE
            // Offline and nothing cached: the no-network layout is already visible, and the toast
            // explains it.
            AppGlobals.showToast(getString(R.string.common_network_offline))
        }
    }

    override fun showCommonConfig(config: CommonConfig?) {
        // A null config falls through to the run block at the end and shows the empty state.
        config?.let {
            // Configuration loading successful
            if (it.homeConfig.isEmpty()) {
                (binding as ActivitySavePictureResultBinding).savePicResultMsv.showEmpty()
                // Returns early, so no grid, header or listeners are set up for an empty config.
                return
            } else {
                (binding as ActivitySavePictureResultBinding).savePicResultMsv.showContent()
            }
            val gridLayoutManager = GridLayoutManager(this, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The grid has a span count of 2. Position 0 is the header and fills both columns,
                // and every data item fills one.
                override fun getSpanSize(position: Int): Int {
                    // Set the header to span two columns
                    return if (position == 0) {
                        2
                    } else {
                        1
                    }
                }
            }
            // Takes the entry at index 1. Its data fills the grid and its title goes into the
            // header. Because the header sits at position 0, adapter position p maps to data[p -
            // 1].
            val homeConfig: HomeConfig = it.homeConfig[1]
            adapter = SavePictureResultAdapter(this, homeConfig.data)

            /**
             * Add header view
             */
            val savedPicHeaderView = layoutInflater.inflate(
                R.layout.layout_save_picture_result_header,
                (binding as ActivitySavePictureResultBinding).savePicResultRv.parent as ViewGroup,
                false
            )

            savedPicHeaderView.findViewById<TextView>(R.id.feature_name_tv).text = homeConfig.title

            val continueEditPicBt = savedPicHeaderView.findViewById<TextView>(R.id.continue_edit_pic_tv)

            val navigator = ImageEditNavigator(this)
            // A tap on the header's continue button is handled by ViewClickListener together with
            // the image-edit navigator.
            continueEditPicBt.setOnClickListener(ViewClickListener(continueEditPicBt, navigator))

            adapter?.addHeaderView(savedPicHeaderView)

            (binding as ActivitySavePictureResultBinding).savePicResultRv.layoutManager = gridLayoutManager
            (binding as ActivitySavePictureResultBinding).savePicResultRv.adapter = adapter
            ((binding as ActivitySavePictureResultBinding).savePicResultRv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            adapter?.setOnItemClickListener(ActivityEventListener(this))

            adapter?.setAnimatorEndListener(object : SavePictureResultAdapter.AnimatorEndListener {
                override fun onEnd() {
                    // Calls within one second of the previous one are ignored
                    val currentTimeMillis = System.currentTimeMillis()
                    // Ignores callbacks that arrive within 1000 ms of the last one. The timestamp
                    // lives in AppGlobals and is updated even when a call is ignored.
                    val isFastDoubleClick = currentTimeMillis - AppGlobals.lastClickTime < 1000L
                    AppGlobals.lastClickTime = currentTimeMillis
                    LogUtil.logInfo("onEnd ${!isFastDoubleClick} --- ${!animationCancelled}")
                    if (!isFastDoubleClick && !animationCancelled) {
                        // Example: nextAnimatedPosition 2 and lastVisiblePosition 5 gives 4 <= 5,
                        // so positions 3 and 4 (data[2] and data[3]) are flagged and notified, and
                        // the field becomes 4. On the next call 6 > 5, so nothing more happens
                        // until the next scroll.
                        if (nextAnimatedPosition + 2 <= lastVisiblePosition) {
                            for (index in nextAnimatedPosition + 1..nextAnimatedPosition + 2) {
                                homeConfig.data[index - 1].animator = true
                            }
                            adapter?.notifyItemRangeChanged(nextAnimatedPosition + 1, 2)
                            nextAnimatedPosition += 2
                        }
                    }
                }

                override fun onCancel() {
                    // Blocks further chaining from onEnd until the list is idle again.
                    animationCancelled = true
                }
            })

            (binding as ActivitySavePictureResultBinding).savePicResultRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops, the visible range is measured and animation restarts
                    // from its first two items.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        animationCancelled = false
                        var firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition()

                        lastVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition()

                        LogUtil.logInfo("$firstVisibleItemPosition --- $lastVisiblePosition")

                        // Skips the header so that animation starts at the first data item.
                        if (firstVisibleItemPosition == 0) {
                            firstVisibleItemPosition += 1
                        }

                        // Example: the first fully visible position is 0, which becomes 1, so
                        // nextAnimatedPosition is 2. data[0] and data[1] are flagged, and the
                        // range starting at 1 with count 2 is refreshed.
                        nextAnimatedPosition = firstVisibleItemPosition + 1

                        for (index in firstVisibleItemPosition..nextAnimatedPosition) {
                            val item = adapter?.getItem(index - 1)
                            item?.animator = true
                        }
                        adapter?.notifyItemRangeChanged(firstVisibleItemPosition, nextAnimatedPosition - firstVisibleItemPosition + 1)
                    } else {
                        // Cancel animation when entering sliding state
                        adapter?.cancelAnimators()
                    }
                }
            })
        } ?: run {
            (binding as ActivitySavePictureResultBinding).savePicResultMsv.showEmpty()
        }
    }

    override fun showError() {
        (binding as ActivitySavePictureResultBinding).savePicResultMsv.showError()
    }

    override fun showLoading() {
        (binding as ActivitySavePictureResultBinding).savePicResultMsv.showLoading()
    }

    /**
     * Does nothing here. The state view leaves loading only through showContent, showEmpty or
     * showError.
     */
    override fun hideLoading() {
    }

    override fun onPause() {
        super.onPause()
        // Stops item animators while the activity is not in the foreground.
        adapter?.cancelAnimators()
    }
}
