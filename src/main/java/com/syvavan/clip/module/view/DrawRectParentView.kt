package com.syvavan.clip.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.clip.ClipStateMarker

/**
 * The container over the video. A click listener gets no coordinates, so the point of the last
 * press (lastX, lastY, in this view's coordinates) is kept for it to hit-test.
 */
class DrawRectParentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var lastX = 0f
    var lastY = 0f
    private var rectScaleListener: ClipStateMarker? = null

    fun setOnRectScaleListener(listener: ClipStateMarker) {
        rectScaleListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            lastX = ev.x
            lastY = ev.y
        }
        return super.dispatchTouchEvent(ev)
    }
}
