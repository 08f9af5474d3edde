/*
 * Turns touch callbacks into operations on a BlurOverlayPresenter's blur rectangle. The
 * blurEnabled flag and a main-thread applyRunnable are shared with the presenter. onMove schedules
 * that runnable 200 ms ahead when the touch leaves the rectangle, and onScale and onDown cancel
 * it. onScale moves the rectangle and onDown zooms it, then writes the normalized region into
 * blurFx and applies the config. onEnd and onReset hide the panel and notify editStateListener.
 */
package app.clip.ui

import android.graphics.PointF
import app.clip.ClipTouchListener
import app.watermark.EditorState
import app.watermark.Placeholder
import com.syvavan.clip.module.view.DrawRect
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

//手势管理
class VideoPlayGestureListener(val videoPlayUI: BlurOverlayPresenter) :
    ClipTouchListener {
    override fun onStart() {
        videoPlayUI.blurEnabled = false // 手势开始时禁用模糊
    }

    override fun onMove(currentPoint: PointF) {
        val curPointIsInnerDrawRect = DrawRect.containsPoint(
            videoPlayUI.drawRectView.drawRect,
            currentPoint.x.toInt(),
            currentPoint.y.toInt()
        )
        // Inside the rectangle, or during a move or scale, the gesture only logs.
        if (curPointIsInnerDrawRect || videoPlayUI.drawRectView.isMoving || videoPlayUI.drawRectView.isScaling) {
            LogUtil.i("VideoPlayUI", "curPointIsInnerDrawRect")
            // 如果在绘制区域内，手势不触发模糊效果
        } else {
            // While blur is off, each such move posts another delayed run.
            if (!videoPlayUI.blurEnabled) {
                Global.getMainThreadHandler().postDelayed(videoPlayUI.applyRunnable, 200)
            }
            return
        }
    }

    override fun onScale(lastPoint: PointF?, currentPoint: PointF?) {
        Global.getMainThreadHandler()
            .removeCallbacks(videoPlayUI.applyRunnable)
        val pLast = videoPlayUI.liveWindow.mapViewToCanonical(lastPoint)
        val pCurr = videoPlayUI.liveWindow.mapViewToCanonical(currentPoint)
        val movementX = pCurr.x - pLast.x
        val movementY = pCurr.y - pLast.y
        videoPlayUI.blurEnabled = true
        // The sign depends on whether the rectangle is inside the live window. From last (100,
        // 200) to current (110, 190), outside gives (−10, −10) and inside gives (10, 10). In the
        // inside case upward movement is positive y.
        if (!videoPlayUI.isInsideLiveWindow(videoPlayUI.drawRectView.getDrawRect())) {
            // Either point being null throws here.
            val offsetX = lastPoint!!.x - currentPoint!!.x
            val offsetY = currentPoint.y - lastPoint.y
            videoPlayUI.moveBlurRect(
                offsetX, offsetY,
                videoPlayUI.drawRectView.getDrawRect()
            )
        } else {
            val offsetX = currentPoint!!.x - lastPoint!!.x
            val offsetY = lastPoint.y - currentPoint.y
            videoPlayUI.moveBlurRect(
                offsetX, offsetY,
                videoPlayUI.drawRectView.getDrawRect()
            )
        }
    }

    override fun onDown(oPx: Float, oPy: Float, scale: PointF?) {
        Global.getMainThreadHandler()
            .removeCallbacks(videoPlayUI.applyRunnable)
        // A null scale or a null blurFx throws here.
        videoPlayUI.zoomBlurRect(
            oPx, oPy, scale!!,
            videoPlayUI.drawRectView.getDrawRect()
        )
        //规一化区域数据
        val region = videoPlayUI.getNormalizedRegion()
        videoPlayUI.blurFx!!.setRegion(region)
        val placeholder: Placeholder = EditorState.getInstance().placeholder
        videoPlayUI.applyConfig()
    }

    override fun onEnd() {
        videoPlayUI.editStateListener?.onEnd()
        //停止后关闭所有框
        videoPlayUI.hidePanel()
    }

    override fun onUp(dx: Float, dy: Float, scale: PointF?) {
    }

    override fun onReset() {
        LogUtil.i("VideoPlayUI", "删除模糊")
        // The panel is hidden before onBegin so listeners start from a cleared state.
        videoPlayUI.hidePanel()
        videoPlayUI.editStateListener?.onBegin()
    }

    override fun onUndo() {

    }

    override fun onRedo() {

    }
}
