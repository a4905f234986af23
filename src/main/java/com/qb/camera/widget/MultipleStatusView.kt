/*
 * Shows exactly one of its children at a time. The loading, empty and error layouts are each
 * inflated on their first show, added as children and cached by layout id. Later shows reuse the
 * cached view. showOnly walks every child and hides all but the chosen one. When nothing is
 * chosen, every child that is not a cached status view becomes visible again, so the container's
 * own content comes back.
 */
package com.qb.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.jinshu.qb.android.R

/**
 * A container that shows either its content or one of the loading, empty and error states; the retry view of
 * a state hands its click to the retry listener.
 */
class MultipleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Keyed by layout id. Each value is also a child of this view, which is how showOnly tells
     * status views from content.
     */
    private val statusViews = HashMap<Int, View>()
    /**
     * Read on every click, so a listener set after a state was inflated still receives the click.
     */
    private var onRetryClickListener: OnClickListener? = null

    fun setOnRetryClickListener(listener: OnClickListener?) {
        onRetryClickListener = listener
    }

    /**
     * A retryId of 0 wires no retry view.
     */
    fun showLoading() = showStatus(R.layout.loading_view, 0)

    fun showEmpty() = showStatus(R.layout.empty_view, R.id.empty_retry_view)

    fun showError() = showStatus(R.layout.error_view, R.id.error_retry_view)

    fun showContent() = showOnly(null)

    private fun showStatus(layoutId: Int, retryId: Int) {
        // The block runs only on the first show of a layout, so each state is inflated and added
        // once.
        val view = statusViews.getOrPut(layoutId) {
            // The view is inflated unattached and then added with its own match-parent params, so
            // it covers the whole container.
            LayoutInflater.from(context).inflate(layoutId, this, false).also {
                if (retryId != 0) {
                    // If the layout has no view with this id, nothing is wired; a null listener
                    // makes the click do nothing.
                    it.findViewById<View>(retryId)?.setOnClickListener { v -> onRetryClickListener?.onClick(v) }
                }
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }
        showOnly(view)
    }

    private fun showOnly(shown: View?) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val isStatus = statusViews.containsValue(child)
            // With the content plus a cached loading view, showOnly(null) shows the content and
            // hides the loading view; showOnly(loading) does the reverse.
            child.visibility = if (child == shown || (shown == null && !isStatus)) View.VISIBLE else View.GONE
        }
    }
}
