/*
 * Renders one guide page whose position argument picks the background, top image and Lottie asset.
 * newInstance packs the position into the arguments, and getViewBinding builds the binding after
 * checking both required children. initView then reads the position back to fill the views. The
 * lifecycle overrides pause, resume and cancel the animation along with the fragment.
 */
package com.qb.camera.module.home.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.jinshu.qb.android.R
import com.qb.camera.databinding.FragmentGuideBinding
import com.qb.camera.module.base.BaseFragment
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.base.BaseView

class GuideFragment : BaseFragment<ViewBinding, BasePresenter<*>>(), BaseView {
    companion object {
        /** The guide page at [position] (0 to 2), which picks its background, image and animation. */
        fun newInstance(position: Int): GuideFragment =
            GuideFragment().apply { arguments = Bundle().apply { putInt("position", position) } }
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError() {
    }

    private val guideBinding: FragmentGuideBinding
        get() = getBinding() as FragmentGuideBinding

    /**
     * Inflated without a parent; id tracks the current lookup, so the exception names the first
     * missing child, checking guideLottie before guideTopIv.
     */
    override fun getViewBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.fragment_guide, null, false)
        val rootLayout = view as ConstraintLayout
        var id = R.id.guideLottie
        val guideLottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.guideLottie)
        if (guideLottie != null) {
            id = R.id.guideTopIv
            val guideTopIv = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.guideTopIv)
            if (guideTopIv != null) {
                // The root layout fills two slots of the binding.
                return FragmentGuideBinding(rootLayout, rootLayout, guideLottie, guideTopIv)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
    }

    override fun initView(view: View?) {
        arguments?.let {
            // Bundle.get returns the boxed value, which matches the Int branches by equality; with
            // no arguments, no "position" key or a value outside 0 to 2, no branch runs and the
            // views keep their layout defaults.
            when (it.get("position")) {
                0 -> {
                    guideBinding.contentLayout.setBackgroundResource(R.drawable.ic_guide1_bg)
                    guideBinding.iconImage.setImageResource(R.drawable.ic_guide1_top)
                    // setAnimation with a string loads that JSON file from the app's assets.
                    guideBinding.loadingAnimation.setAnimation("guide1.json")
                }

                1 -> {
                    guideBinding.contentLayout.setBackgroundResource(R.drawable.ic_guide2_bg)
                    guideBinding.iconImage.setImageResource(R.drawable.ic_guide2_top)
                    guideBinding.loadingAnimation.setAnimation("guide2.json")
                }

                2 -> {
                    guideBinding.contentLayout.setBackgroundResource(R.drawable.ic_guide3_bg)
                    guideBinding.iconImage.setImageResource(R.drawable.ic_guide3_top)
                    guideBinding.loadingAnimation.setAnimation("guide3.json")
                }
            }
        }
    }

    /**
     * Stops the animation for good once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        guideBinding.loadingAnimation.cancelAnimation()
    }

    /**
     * Paired with onResume below, so the animation halts when the page leaves the foreground and
     * continues from where it stopped on return.
     */
    override fun onPause() {
        super.onPause()
        guideBinding.loadingAnimation.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        guideBinding.loadingAnimation.resumeAnimation()
    }
}
