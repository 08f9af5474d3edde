/*
 * Each touch event given to dispatchTouchEvent goes into one ScaleGestureDetector. Every pinch
 * step it reports is passed with the view to the last listener set; with no listener set, the
 * steps are dropped.
 */
package com.syvavan.photoedit.utils

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/** Turns the pinches that reach a view into scale factors since the previous step. */
class ZoomGestureHelper(private val view: View) {
    private var onScaleListener: ((View, Float) -> Unit)? = null

    private val detector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            onScaleListener?.invoke(view, detector.scaleFactor)
            // Returning true makes the detector measure the next factor from this step, so two
            // steps of 1.1 mean a pinch grown by 1.21.
            return true
        }
    })

    fun setOnScaleListener(listener: (View, Float) -> Unit) {
        onScaleListener = listener
    }

    fun dispatchTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
