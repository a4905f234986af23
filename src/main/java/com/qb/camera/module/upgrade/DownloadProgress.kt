/*
 * A SeekBar used as a download progress bar whose dragging by the user can be switched off with
 * setTouch, so the bar can show progress without the user moving it.
 */
package com.qb.camera.module.upgrade

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class DownloadProgress : AppCompatSeekBar {
    private var touchEnabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.seekBarStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    @Synchronized
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled means the touch changes no progress and is not consumed
        // by this view.
        return if (this.touchEnabled) super.onTouchEvent(event) else false
    }

    fun setTouch(enabled: Boolean) {
        this.touchEnabled = enabled
    }
}
