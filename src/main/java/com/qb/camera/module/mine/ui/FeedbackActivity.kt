/*
 * Sends feedback in one request. A click on submit reads and trims both fields, rejects empty
 * content with a toast, shows the loading dialog and subscribes to submitFeedback. A reply shows a
 * thanks toast and closes the screen, while an error logs, hides the dialog and shows a network
 * toast.
 */
package com.qb.camera.module.mine.ui

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.ui.support.ViewClickListener
import app.util.AppGlobals
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivityFeedBackBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BaseObserver
import com.qb.camera.module.base.BasePresenter
import network.ApiClient
import network.applySchedulers

/** Feedback: sends the text and the phone number to the server and thanks the user with a toast. */
class FeedbackActivity : BaseActivity<ViewBinding, BasePresenter<*>>() {
    override fun getViewBinding(): ViewBinding = ActivityFeedBackBinding.inflate(layoutInflater)

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.mine_feed_back_text))
        (binding as ActivityFeedBackBinding).run {
            submitTv.setOnClickListener(ViewClickListener(submitTv) {
                // A null text gives "". Trimming means text made only of spaces counts as empty.
                val content = feedbackContentEt.text?.toString()?.trim() ?: ""
                // Only the content is required. The phone may be sent as "".
                if (content.isEmpty()) {
                    AppGlobals.showToast(getString(R.string.feedback_hint_4))
                    return@ViewClickListener
                }
                val feedback = hashMapOf(
                    "content" to content,
                    "phone" to (feedbackPhoneEt.text?.toString()?.trim() ?: "")
                )
                // Once shown, the dialog is hidden by onError or onComplete. If onNext finishes
                // the screen first, BaseActivity.onDestroy hides it as well.
                showLoadingDialog()
                ApiClient.Holder.instance.getApiService().submitFeedback(feedback).applySchedulers()
                    .subscribe(object : BaseObserver() {
                        // Any payload counts as success, because its contents are not checked.
                        override fun onNext(t: Any) {
                            AppGlobals.showToast(getString(R.string.feedback_hint_5))
                            finish()
                        }

                        override fun onError(e: Throwable) {
                            // The super call keeps the logging from BaseObserver.
                            super.onError(e)
                            hideLoadingDialog()
                            AppGlobals.showToast(getString(R.string.common_network_error))
                        }

                        override fun onComplete() {
                            hideLoadingDialog()
                        }
                    })
            })
        }
    }
}
