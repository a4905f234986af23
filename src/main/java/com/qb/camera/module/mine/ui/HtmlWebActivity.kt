package com.qb.camera.module.mine.ui

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.qb.camera.databinding.ActivityHtmlWebBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter

/** A web page (the user agreement, the privacy policy) under a title: extras "title" and "url". */
class HtmlWebActivity : BaseActivity<ViewBinding, BasePresenter<*>>() {
    override fun getViewBinding(): ViewBinding = ActivityHtmlWebBinding.inflate(layoutInflater)

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        setTitleText(intent.getStringExtra("title") ?: "")
        val webView = (binding as ActivityHtmlWebBinding).webView
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        // Without a url the screen stays blank under its title.
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
