/*
 * Drives the wipe-off editing session on top of BlurOverlayPresenter. intercept reopens editing
 * when a tap lands inside the stored polygon. enableWipeOff shows the DrawRect, creates the effect
 * from the rect's normalized region and records history. RegionTouchHandler then edits the shared
 * mosaicConfig3 as the user drags or scales. state becomes 10 when editing starts and -1 when
 * hidePanel ends it.
 */
package app.caption

import android.graphics.PointF
import android.view.View
import app.clip.ui.BlurOverlayPresenter
import app.scene.PolygonBitmapUtils
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.clip.module.view.FyLiveWindow
import com.cynevel.lib.utils.LogUtil

/**
 * Blur overlay that applies the wipe-off caption effect to the region drawn in [DrawRect].
 */
open class WipeOffController(
    drawRect: DrawRect,
    liveWindow: FyLiveWindow,
    nvsSteamSecondRationViewModel: NvsSteamSecondRationViewModel,
    lifecycleOwner: BaseActivity<*>,
    viewModel: VideoSecondRationViewModel,
) : BlurOverlayPresenter(drawRect, liveWindow, nvsSteamSecondRationViewModel, lifecycleOwner) {

    companion object {
        fun hideRect(blurController: WipeOffController) {
            blurController.hidePanel()
        }
    }

    val viewModel6: VideoSecondRationViewModel = viewModel
    /**
     * 10 while editing and -1 after hidePanel closes a session; any other value makes hidePanel
     * defer to the base class.
     */
    var state = 0
    /**
     * point holds the rect corners in view coordinates and fxData the normalized region. Both are
     * rewritten after each edit, so intercept and history see the latest rect.
     */
    var mosaicConfig3 = VideoBlurConfig(false, 3)
    /** The wipe-off config under the name the editing hosts use. */
    var blurConfig2: VideoBlurConfig by this::mosaicConfig3
    var hasChanged = false
    val hideRunnable = Runnable { hideRect(this) }

    /**
     * A tap is claimed only when the effect is open and has a saved polygon that contains it. A
     * null point or a closed config lets the tap pass through.
     */
    override fun intercept(x: Float, y: Float): Boolean {
        val config = mosaicConfig3
        if (config == null || !config.isOpen || mosaicConfig3.point == null || !PolygonBitmapUtils.containsPoint(
                x,
                y,
                mosaicConfig3.point
            )
        ) {
            return false
        }
        enableWipeOff()
        return true
    }

    override fun updateFxRegion() {
        drawRectView.setOnTouchListener(RegionTouchHandler(this))
    }

    open fun enableWipeOff(): VideoBlurConfig {
        state = 10
        drawRectView.visibility = View.VISIBLE
        updateFxRegion()
        val measuredWidth = liveWindow.width
        val measuredHeight = liveWindow.height
        LogUtil.e(
            "VideoPlayUI",
            "Four angular coordinates of the liveWindow:  ${0}  $measuredWidth  ${0}  $measuredHeight"
        )
        val origin = 0f
        val right = measuredWidth.toFloat()
        val bottom = measuredHeight.toFloat()
        val arrayList = ArrayList<PointF>()
        arrayList.add(PointF(origin, origin))
        arrayList.add(PointF(origin, bottom))
        arrayList.add(PointF(right, bottom))
        arrayList.add(PointF(right, origin))
        // Corners run (0,0), (0,h), (w,h), (w,0); for a 1080 by 1920 live window the third corner
        // is (1080,1920).
        pointList = arrayList
        mosaicConfig3.isOpen = true
        // The first session starts from a reset rect, while a later one restores the saved
        // corners.
        if (mosaicConfig3.point == null || mosaicConfig3.point!!.isEmpty()) {
            drawRectView.resetRect(10)
        } else {
            drawRectView.drawPoints = mosaicConfig3.point!!
            drawRectView.viewMode = 5
            drawRectView.invalidate()
        }
        val fs = getNormalizedRegion()
        mosaicConfig3.fxData = fs
        val addWipeOffCaption = NvsSteamManager.getInstance().addWipeOffCaption(fs, 80)
        blurFx = addWipeOffCaption
        mosaicConfig3.nvsTimelineVideoFx = addWipeOffCaption
        // When the new effect reports a region, the presenter is synced from it before the rect is
        // read back and stored.
        if (blurFx?.getRegion() != null) {
            syncRegionFromFx(blurFx!!)
        }
        NvsSteamManager.getInstance().preview()
        val drawRect = drawRectView.getDrawRect()
        mosaicConfig3.point = drawRect
        viewModel6.addHistory(null, null, 0, null, null, mosaicConfig3, null, null, null, false, false)
        return mosaicConfig3
    }

    /**
     * Only the size is passed and strength stays null; the preview refreshes even when no effect
     * exists.
     */
    open fun updateBlurSize(pixelSize: Int) {
        val currentFx = mosaicConfig3.nvsTimelineVideoFx
        if (currentFx != null) {
            NvsSteamManager.getInstance().updateWipeOffCaption(pixelSize, null, currentFx)
        }
        NvsSteamManager.getInstance().preview()
    }

    open fun updateBlurStrength(strength: Int) {
        val currentFx = mosaicConfig3.nvsTimelineVideoFx
        if (currentFx != null) {
            NvsSteamManager.getInstance().updateWipeOffCaption(null, strength, currentFx)
        }
        NvsSteamManager.getInstance().preview()
    }

    final override fun hidePanel(focusLiveWindow: Boolean, clearFx: Boolean) {
        // Ending an editing session drops the effect reference and records the config without
        // calling the base implementation.
        if (state == 10) {
            blurFx = null
            drawRectView.visibility = View.GONE
            state = -1
            viewModel6.addHistory(null, null, 0, null, null, mosaicConfig3, null, null, null, false, false)
            return
        }
        super.hidePanel(focusLiveWindow, clearFx)
    }
}
