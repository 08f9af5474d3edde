/*
 * Finds how far a caption's drawn rectangle reaches outside its DrawRect view and returns a shift
 * to bring it back. It also records the four corners of the live preview window. Corner filling is
 * queued with liveWindow.post from init, so it runs later on the UI thread. computeOffset reads
 * only drawRect and does not depend on corners.
 */
package app.clip.drag

import android.graphics.PointF
import app.scene.PolygonBitmapUtils
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.view.FyLiveWindow
import com.cynevel.lib.utils.LogUtil

class DragRectUI(val drawRect: DrawRect, val liveWindow: FyLiveWindow) {
    /**
     * Stays null until the posted fillCorners runs.
     */
    var corners: ArrayList<PointF>? = null

    init {
        liveWindow.post {
            fillCorners(this)
        }
    }

    fun computeOffset(): PointF? {
        val width = drawRect.width
        val height = drawRect.height
        LogUtil.i(
            "DragDrawRectUI",
            "drawRect width:${width} height:${height} x:${drawRect.x} y:${drawRect.y}"
        )
        var offsetX = 0 //x轴偏移量
        var offsetY = 0 //y轴偏移量
        // The !! throws if the rectangle's point list is null, while a null bounds pair ends the
        // method with no offset.
        val minMan = PolygonBitmapUtils.getBounds(drawRect.drawRect!!) ?: return null
        LogUtil.i(
            "DragDrawRectUI",
            "minMan:${minMan.first} -------${minMan.second}"
        )
        //如果有负坐标，需要偏移到正坐标，minMan.first是坐标最小的点，因为Y轴下方是正数，所以越大的点才在越下方【右方】
        val padding = 20
        // Each axis is checked low edge then high edge, so when both edges overflow the later
        // check wins. Example: first.x = -30 gives offsetX = 50, and second.x = 1100 with width
        // 1080 gives 1080 - 1100 - 20 = -40.
        if (minMan.first.x < 0) {
            offsetX = -(minMan.first.x.toInt() - padding)
        }
        if (minMan.second.x > width) {
            offsetX = (width - minMan.second.x - padding).toInt()
        }
        // The Y checks use 10 instead of padding: first.y = -15 gives offsetY = -25, and second.y
        // = 1950 with height 1920 gives 40.
        if (minMan.first.y < 0) {
            offsetY = minMan.first.y.toInt() - 10
        }
        if (minMan.second.y > height) {
            offsetY = (minMan.second.y - height + 10).toInt()
        }

        // Null means the rectangle already fits, so callers skip the translation.
        if (offsetX != 0 || offsetY != 0) {
            LogUtil.i(
                "DragDrawRectUI",
                "offsetX:$offsetX offsetY:$offsetY"
            )
            return PointF(offsetX.toFloat(), offsetY.toFloat())
        }
        return null
    }

    companion object {
        /**
         * 给预览画面填充4个角的坐标
         */
        fun fillCorners(dragUI: DragRectUI) {
            val liveWindowWidth = dragUI.liveWindow.width
            val liveWindowHeight = dragUI.liveWindow.height
            LogUtil.e(
                "DragDrawRectUI",
                "Four angular coordinates of the liveWindow:  0  $liveWindowWidth  0  $liveWindowHeight"
            )
            val liveWindowWidthF = liveWindowWidth.toFloat()
            val liveWindowHeightF = liveWindowHeight.toFloat()
            val corners = ArrayList<PointF>()
            corners.add(PointF(0f, 0f))
            corners.add(PointF(0f, liveWindowHeightF))
            corners.add(PointF(liveWindowWidthF, liveWindowHeightF))
            corners.add(PointF(liveWindowWidthF, 0f))
            dragUI.corners = corners
        }
    }
}
