/*
 * Shows a fixed screen with a toolbar title and a body text, both from string resources. It has no
 * presenter, so BaseActivity attaches and detaches nothing.
 */
package com.qb.camera.module.mine.ui

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivityAccountCancelBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter

/** Account cancel: says how the user's account is cancelled. */
class AccountCancelActivity : BaseActivity<ViewBinding, BasePresenter<*>>() {
    override fun getViewBinding(): ViewBinding = ActivityAccountCancelBinding.inflate(layoutInflater)

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        // The content is set in code from a string resource rather than from the layout.
        setTitleText(getString(R.string.account_cancel_title_text))
        (binding as ActivityAccountCancelBinding).accountCancelContentTv.text = getString(R.string.account_cancel_content_text)
    }
}
