package app.ui.support

import android.content.Context
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.qb.camera.module.mine.ui.HtmlWebActivity

/** The "privacy policy" link in a text: opens the privacy page. */
class PrivacyPolicySpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The context must be an Activity. No FLAG_ACTIVITY_NEW_TASK is set, and other contexts
        // need it to start an activity.
        context.startActivity(Intent(context, HtmlWebActivity::class.java).apply {
            putExtra("title", "隐私政策")
            putExtra("url", "https://www.vendor.example/app/protocol/privacy")
        })
    }
}
