/*
 * Turns touch callbacks from the blur rectangle view into edits on the controller's current blur
 * region. One callback drags the rectangle by the gap between two points, and another resizes it
 * through zoomBlurRect and writes the normalized region into blurFx. Others add a new blur config,
 * delete the current one, or hide the rectangle or panel. The shared controller.hasChanged flag is
 * cleared at gesture start and set by each drag or resize, and a set flag stops a touch outside
 * the rectangle from hiding it. Each edit copies the rectangle points and region into
 * currentConfig and refreshes the preview.
 */
package app.blur

import android.graphics.PointF
import android.view.View
import app.clip.ClipTouchListener
import app.clip.ui.BlurOverlayPresenter
import app.watermark.EditorState
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.view.DrawRect
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

/**
 * 模糊双指缩放/拖拽控制器
 * 处理双指缩放、拖拽、移动逻辑
 */
class BlurGestureListener(
    val controller: VideoBlurController
) : ClipTouchListener {

    override fun onScale(
        startPoint1: PointF?,
        startPoint2: PointF?
    ) {

        // Cancels a hide that onMove may have scheduled, so dragging within 200 ms keeps the
        // rectangle shown.
        Global.getMainThreadHandler().removeCallbacks(controller.hideRunnable)

        val view1 = controller.liveWindow.mapViewToCanonical(startPoint1)
        val view2 = controller.liveWindow.mapViewToCanonical(startPoint2)
        val canonical = PointF()
        canonical.x = view2.x - view1.x
        canonical.y = view2.y - view1.y

        val points: MutableList<PointF> = controller.drawRect.drawRect
        // When the rectangle is already outside the live window, it moves by the negated delta and
        // returns without setting hasChanged, previewing or updating the config. Example: points
        // (10,20) and (15,22) move it by (-5,2) here, but by (5,-2) on the normal path.
        if (!controller.isInsideLiveWindow(points)) {
            // Either start point being null throws a NullPointerException here.
            val detX = startPoint1!!.x - startPoint2!!.x
            val detY = startPoint2.y - startPoint1.y
            controller.moveBlurRect(detX, detY, controller.drawRect.drawRect)
            return
        }
        // Marks the gesture as an edit, so onMove will not hide the rectangle.
        controller.hasChanged = true
        // 移动模糊框
        val detX = startPoint2!!.x - startPoint1!!.x
        // The y delta is taken first minus second, the reverse of x, so the two axes use opposite
        // signs.
        val detY = startPoint1.y - startPoint2.y
        controller.moveBlurRect(detX, detY, controller.drawRect.drawRect)

        NvsSteamManager.instance.preview()

        // Both writes are skipped when no config is selected.
        controller.currentConfig?.point= controller.drawRect.drawRect
        controller.currentConfig?.fxData= controller.getNormalizedRegion()
    }

    override fun onStart() {
        // Runs at the start of each gesture, so hasChanged reflects only the current one.
        controller.hasChanged = false
    }

    override fun onMove(curPoint: PointF) {
        LogUtil.i("VideoPlayUI", "onTouchDown")
        // When controller.state is 10, a touch outside the rectangle, with no move or zoom under
        // way and no edit made, schedules hideRunnable instead of hiding at once.
        if (controller.state == 10) {
            //如果点击进入了drawView的内部，不隐藏它
            if (!DrawRect.curPointIsInnerDrawRect(controller.drawRect.points, curPoint.x.toInt(), curPoint.y.toInt()) && !controller.drawRect.isMoving && !controller.drawRect.isZooming) {
                if (!controller.hasChanged) {
                    // The 200 ms delay lets a drag or resize that follows cancel the hide through
                    // removeCallbacks.
                    Global.getMainThreadHandler().postDelayed(controller. hideRunnable, 200)
                }
            } else {
                LogUtil.i("VideoPlayUI", "curPointIsInnerDrawRect")
            }
            return
        }

        if (!DrawRect.curPointIsInnerDrawRect(controller.drawRect.points, curPoint.x.toInt(), curPoint.y.toInt()) && !controller.drawRect.isMoving && !controller.drawRect.isZooming) {
            if (!controller.hasChanged) {

                // In any other state, the same conditions hide the rectangle at once.
                controller.drawRect.visibility = View.GONE
            }
        } else {
            LogUtil.i("VideoPlayUI", "curPointIsInnerDrawRect")
        }
    }

    override fun onUp(scale: Float, rotation: Float, anchor: PointF?) {
        // Only logs, and scale, rotation and anchor are ignored.
        LogUtil.i("VideoPlayUI", "onScaleAndRotate")
    }

    override fun onDown(
        firstPoint: Float,
        curPoint2: Float,
        onFingerPoint: PointF?
    ) {
        // Resizing does nothing until a blur effect exists.
        if (controller.blurFx != null) {
            Global.getMainThreadHandler().removeCallbacks(controller.hideRunnable)
            controller.hasChanged = true

            val drawRect = controller.drawRect.drawRect

            // A null onFingerPoint throws a NullPointerException.
            controller.zoomBlurRect(
                firstPoint,
                curPoint2,
                onFingerPoint!!, drawRect
            )
            // One region array is assigned to both the effect and currentConfig.fxData.
            val fs: FloatArray = controller.getNormalizedRegion()
            controller.blurFx!!.region = fs

            val timelineData = EditorState.instance.timelineData
            controller.applyConfig()

            NvsSteamManager.instance.preview()

            controller.currentConfig?.point= controller.drawRect.drawRect
            controller.currentConfig?.fxData= fs
        }
    }

    override fun onEnd() {
        LogUtil.i("VideoPlayUI", "添加模糊")
        // addBlurConfig refuses a fifth config and places the new one offset from the current one.
        controller.addBlurConfig(VideoBlurConfig(false,3))
    }

    override fun onReset() {
        LogUtil.i("VideoPlayUI", "onOrientationChange")
        LogUtil.i("VideoPlayUI", "删除模糊")
        // With nothing selected there is nothing to delete. Otherwise the config leaves the list,
        // the selection is cleared, and its effect is removed from the timeline before preview.
        val config = controller.currentConfig ?: return
        controller.blurConfigs.remove(config)
        controller.currentConfig = null

        NvsSteamManager.instance.removeWipeOffCaption(config.nvsTimelineVideoFx)
        NvsSteamManager.instance.preview()
    }
    override fun onUndo() {
        // Only logs.
        LogUtil.i("VideoPlayUI", "删除模糊")
    }

    override fun onRedo() {
        LogUtil.i("VideoPlayUI", "onBeyondDrawRectClick")
        // State 10 hides the whole panel, and other states hide only the rectangle.
        if (controller.state == 10) {
            controller.hidePanel()
        } else {
            controller.drawRect.visibility = View.GONE
        }
    }


}
