/*
 * Builds a menu screen from an inflated view binding. initView then wires four text views so that
 * a click on any of them starts an activity. Two of those clicks open the same web activity, each
 * with its own title and url extras. The presenter and the data, loading and error hooks do no
 * work.
 */
package com.qb.camera.module.mine

import a4.q_2
import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.qb.camera.databinding.FragmentMineBinding
import com.qb.camera.module.base.BaseFragment
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.base.BaseView

class MineFragment : BaseFragment(), BaseView {

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun getViewBinding(): ViewBinding {
        // initView casts the base class's binding back to FragmentMineBinding, so the type
        // inflated here must match that cast.
        return FragmentMineBinding.inflate(layoutInflater);
    }

    override fun initView(view: View) {
        (binding as FragmentMineBinding).run {
            // Each listener is made by q_2 from the tapped view and a lambda that starts the
            // target activity, using mActivity as the context.
            mineAboutUsTv.setOnClickListener(q_2(mineAboutUsTv) { startActivity(Intent(mActivity, AboutUsActivity::class.java)) })
            mineFeedBackTv.setOnClickListener(q_2(mineFeedBackTv) { startActivity(Intent(mActivity, FeedbackActivity::class.java)) })
            mineUserPrivate.setOnClickListener(q_2(mineUserPrivate) {
                // This click and the next start the same activity and differ only in their title
                // and url extras.
                startActivity(Intent(mActivity, HtmlWebActivity::class.java).apply {
                    putExtra("title", "用户协议")
                    putExtra("url", "https://www.vendor.example/app/protocol/user")
                })
            })
            minePrivateTv.setOnClickListener(q_2(minePrivateTv) {
                startActivity(Intent(mActivity, HtmlWebActivity::class.java).apply {
                    putExtra("title", "隐私政策")
                    putExtra("url", "https://www.vendor.example/app/protocol/privacy")
                })
            })
        }
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        // A plain BasePresenter with no subclass, matching the empty loadData.
        return BasePresenter<BaseView>()
    }

    override fun loadData() {
        /**
         * do nothing
         */
    }

    override fun showLoading() {
        /**
         * do nothing
         */
    }

    override fun hideLoading() {
        /**
         * do nothing
         */
    }

    override fun showError() {
        /**
         * do nothing
         */
    }
}
