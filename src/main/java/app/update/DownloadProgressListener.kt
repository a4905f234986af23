/*
 * Copies SeekBar progress into a percentage label and sets the activity's reachedEnd flag, which
 * tells whether the thumb is near the right end of the track.
 */
package app.update

import android.widget.SeekBar
import android.widget.TextView
import app.util.ScreenUtil
import com.qb.camera.module.upgrade.TranslucentActivity

class DownloadProgressListener(@JvmField val activity: TranslucentActivity, @JvmField val progressText: TextView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // True once progress * stepWidth reaches trackWidth minus 90 dp. With density 2 and
        // trackWidth 600, the bound is 600 - 180 = 420.
        activity.reachedEnd = (progress * activity.stepWidth).toInt() >= activity.trackWidth - ScreenUtil.density() * 90
        progressText.text = "正在下载 " + progress + "%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
