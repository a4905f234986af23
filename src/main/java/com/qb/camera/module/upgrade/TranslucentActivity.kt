package com.qb.camera.module.upgrade

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.update.DownloadProgressListener
import com.jinshu.qb.android.R
import event.DownloadEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.AppState

/**
 * The download's progress screen over the app, started by NotificationService: the update dialog's layout
 * with its progress part shown, a bar fed by the service's TYPE_RESULT events and a percentage label that
 * follows the bar until it nears the end. A forced update cannot be left; an optional one can go on in
 * the background (the notification then shows the progress).
 */
class TranslucentActivity : AppCompatActivity() {
    @JvmField
    var reachedEnd: Boolean = false

    @JvmField
    var stepWidth: Float = 0f

    @JvmField
    var trackWidth: Int = 0

    private var forceUpdate = false
    private lateinit var seekBar: DownloadProgress
    private lateinit var progressText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_download)
        setFinishOnTouchOutside(false)
        forceUpdate = intent.getBooleanExtra("forceUpdate", false)
        findViewById<View>(R.id.ll_bottom).visibility = View.GONE
        findViewById<View>(R.id.ll_progress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_version).text = "V" + AppState.updateInfo?.version
        findViewById<TextView>(R.id.tv_desc).text = Html.fromHtml(AppState.updateInfo?.remark.orEmpty().replace("\n", "<br>"))
        val back = findViewById<TextView>(R.id.tv_back_download)
        back.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        back.setOnClickListener { finish() }
        progressText = findViewById(R.id.tv_download_progress)
        seekBar = findViewById(R.id.seek_bar)
        seekBar.setTouch(false)
        seekBar.setOnSeekBarChangeListener(DownloadProgressListener(this, progressText))
        // Widths are read after layout, once the bar has a size. Until then stepWidth is 0 and the
        // label stays put. For example, a 600 px track with max 100 gives 6 px per step, so 40
        // moves the label 240 px.
        seekBar.post {
            trackWidth = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
            stepWidth = trackWidth.toFloat() / seekBar.max
        }
        // Registration comes last, after seekBar and progressText exist, because the handler uses
        // both.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: DownloadEvent) {
        // Other event types are ignored.
        if (event.type != DownloadEvent.TYPE_RESULT) return
        seekBar.progress = event.result
        // Once reachedEnd is set, the label stops following the bar.
        if (!reachedEnd) progressText.translationX = event.result * stepWidth
        // A forced update keeps this screen open even at 100.
        if (event.result == 100 && !forceUpdate) finish()
    }

    override fun onBackPressed() {
        // Back is swallowed during a forced update.
        if (!forceUpdate) super.onBackPressed()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
