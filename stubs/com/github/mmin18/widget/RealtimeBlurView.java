/*
 * Stand-in for RealtimeBlurView (com.github.mmin18.widget), which no registry reachable here serves and whose blur
 * needs RenderScript: a plain view that covers what lies behind it with the library's default overlay colour.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    /**
     * Fixed colour; layout attributes for colour and blur radius are not read.
     */
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(OVERLAY_COLOR);
    }
}
