package com.syvavan.photoedit.utils

import android.graphics.Matrix
import android.view.View

object TouchHitHelper {
    /**
     * Clicks the view when the point (x, y), in its parent's coordinates, falls inside the view as
     * it is drawn (moved, scaled and turned). True when the view took the click.
     */
    fun dispatchClickIfInsideViewRect(view: View, x: Float, y: Float): Boolean {
        val point = floatArrayOf(x - view.left, y - view.top)
        val inverse = Matrix()
        if (!view.matrix.invert(inverse)) return false
        inverse.mapPoints(point)
        if (point[0] < 0 || point[1] < 0 || point[0] >= view.width || point[1] >= view.height) return false
        return view.performClick()
    }
}
