/*
 * Turns touches on the blur rectangle into edits of a WipeOffController: drags and scales reshape
 * the rect, copy its normalized region into the shared config and record a history entry, while
 * undo removes the wipe-off effect. Most actions act only while controller.state is 10, which
 * enableWipeOff sets. hasChanged is cleared in onStart and set by edits, and onMove reads it to
 * decide whether a touch outside the rect schedules hideRunnable. onDown and onScale cancel that
 * pending hide.
 */
package app.caption

import android.graphics.PointF
import app.clip.ClipTouchListener
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.view.DrawRect
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import app.clip.ui.BlurOverlayPresenter

class RegionTouchHandler(
    val controller: WipeOffController
) : ClipTouchListener {

    override fun onReset() {}

    override fun onEnd() {}

    override fun onStart() {
        controller.hasChanged = false
    }

    override fun onDown(x: Float, y: Float, point: PointF?) {
        // With no active effect there is nothing to reshape, so the touch is ignored.
        val fxLocal = controller.blurFx ?: return
        Global.getMainThreadHandler().removeCallbacks(controller.hideRunnable)
        controller.hasChanged = true
        val drawRect = controller.drawRectView.getDrawRect()
        controller.zoomBlurRect(x, y, point!!, drawRect)
        // The region is computed once and used both for the effect and for the stored fxData, so
        // the two match.
        val normalized = controller.getNormalizedRegion()
        fxLocal.setRegion(normalized)
        controller.applyConfig()
        NvsSteamManager.getInstance().preview()
        controller.mosaicConfig3.point = controller.drawRectView.getDrawRect()
        controller.mosaicConfig3.fxData = normalized
        controller.viewModel6.addHistory(null, null, 0, null, null, controller.mosaicConfig3, null, null, null, true, false)
    }

    override fun onMove(point: PointF) {
        LogUtil.i("VideoPlayUI", "onTouchDown")
        if (controller.state != 10) return
        val draw = controller.drawRectView
        // Touches inside the rect, or made while it is being moved or scaled, fall through to the
        // log line and change nothing.
        if (!DrawRect.isPointInRect(draw.drawPoints, point.x.toInt(), point.y.toInt()) &&
            !draw.isMoving
        ) {
            if (!draw.isScaling) {
                // A touch outside the rect hides it after a short delay unless it was just edited
                if (!controller.hasChanged) {
                    // The 200 ms delay leaves room for a following onDown or onScale to cancel the
                    // hide if the gesture turns into an edit.
                    Global.getMainThreadHandler().postDelayed(controller.hideRunnable, 200L)
                    return
                }
                return
            }
        }
        LogUtil.i("VideoPlayUI", "curPointIsInnerDrawRect")
    }

    override fun onUp(x: Float, y: Float, point: PointF) {}

    override fun onUndo() {
        LogUtil.i("VideoPlayUI", "删除模糊")
        controller.editStateListener?.onBegin()
        // Outside the editing state there is no wipe-off effect to remove, so the panel is only
        // hidden.
        if (controller.state != 10) {
            controller.hidePanel()
            return
        }
        NvsSteamManager.getInstance().removeWipeOffCaption()
        controller.mosaicConfig3.isOpen = false
        NvsSteamManager.getInstance().preview()
        controller.hidePanel()
    }

    override fun onRedo() {
        if (controller.state == 10) {
            controller.hidePanel()
        }
    }

    override fun onScale(start: PointF?, end: PointF?) {
        Global.getMainThreadHandler().removeCallbacks(controller.hideRunnable)
        val canonicalStart = controller.liveWindow.mapViewToCanonical(start)
        val canonicalEnd = controller.liveWindow.mapViewToCanonical(end)
        PointF(canonicalEnd.x - canonicalStart.x, canonicalEnd.y - canonicalStart.y)
        val drawRect = controller.drawRectView.getDrawRect()
        // Outside the live window the rect moves by the reversed delta and is neither previewed
        // nor recorded. For start (10,10) and end (20,30) that delta is (-10,20), against (10,-20)
        // in the inside case below.
        if (!controller.isInsideLiveWindow(drawRect)) {
            val imgDx = start!!.x - end!!.x
            val imgDy = end.y - start.y
            controller.moveBlurRect(imgDx, imgDy, controller.drawRectView.getDrawRect())
            return
        }
        controller.hasChanged = true
        val dx = end!!.x - start!!.x
        val dy = start.y - end.y
        controller.moveBlurRect(dx, dy, controller.drawRectView.getDrawRect())
        NvsSteamManager.getInstance().preview()
        controller.mosaicConfig3.point = controller.drawRectView.getDrawRect()
        controller.mosaicConfig3.fxData = controller.getNormalizedRegion()
        controller.viewModel6.addHistory(null, null, 0, null, null, controller.mosaicConfig3, null, null, null, false, false)
    }
}
