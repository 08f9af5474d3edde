package com.syvavan.photoedit.utils

import android.graphics.PointF
import android.view.View

object ViewUtil {
    /**
     * The view's four corners, moved, scaled and turned as it is drawn, in the coordinates of the
     * ancestor [parent]: top-left, top-right, bottom-right, bottom-left.
     */
    fun computeViewCorners(view: View, parent: View): List<PointF> {
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        val points = floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h)
        var current: View = view
        while (current !== parent) {
            current.matrix.mapPoints(points)
            val up = current.parent as? View
            for (i in points.indices step 2) {
                points[i] += current.left - (up?.scrollX ?: 0)
                points[i + 1] += current.top - (up?.scrollY ?: 0)
            }
            current = up ?: break
        }
        return List(4) { PointF(points[it * 2], points[it * 2 + 1]) }
    }
}
