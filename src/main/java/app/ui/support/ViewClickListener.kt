package app.ui.support

import android.os.SystemClock
import android.view.View

/** A click listener that lets one click through per half second, so a double tap does not act twice. */
class ViewClickListener(private val view: View, private val action: () -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // 0 means no click yet. A click 400 ms after the last one is dropped.
        if (lastClick != 0L && now - lastClick < 500L) return
        lastClick = now
        action()
    }
}
