/*
 * Keeps up to four blur configs, each pairing a polygon with a timeline effect, and edits one
 * selected config at a time. A touch inside any stored polygon selects that config through
 * showBlurConfig. That call restores the outline on drawRect, creates the config's effect on first
 * use, and previews it. updateFxRegion attaches a BlurGestureListener, which edits currentConfig
 * directly. wipeMode and brushSize go to every created effect and to blurConfig2's effect.
 */
package app.blur

import android.graphics.PointF
import android.view.View
import app.caption.WipeOffController
import app.scene.PolygonBitmapUtils
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.viewmodel.NvsSteamSecondRationViewModel
import com.syvavan.clip.module.ui.subtitleremoval.DrawRect2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2
import com.syvavan.clip.module.view.FyLiveWindow
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.ToastUtils

/**
 * 视频模糊区域控制器，管理多个模糊配置
 */
class VideoBlurController(
    val drawRect: DrawRect2,
    liveWindow: FyLiveWindow,
    nvsSteamSecondRationViewModel: NvsSteamSecondRationViewModel,
    lifecycleOwner: VideoEditingActivityV2,
    viewModel: VideoEditingViewModelV2
) : WipeOffController(drawRect, liveWindow, nvsSteamSecondRationViewModel, lifecycleOwner,viewModel) {

    /**
     * List order sets selection priority, because intercept takes the first polygon that contains
     * the touch.
     */
    val blurConfigs: ArrayList<VideoBlurConfig> = ArrayList<VideoBlurConfig>()

    /**
     * Gesture edits go here. It is null after a delete.
     */
    var currentConfig: VideoBlurConfig? = null


    override fun intercept(x: Float, y: Float): Boolean {
        // When polygons overlap, the earliest config wins. With no match, the touch falls back to
        // the base class.
        val found = blurConfigs.firstOrNull { PolygonBitmapUtils.containsPoint(x, y, it.point) }
        if (found != null) {
            showBlurConfig(found)
            return true // 事件已处理
        }
        return super.intercept(x,y)
    }

    /**
     * Default mode for effects created in showBlurConfig, until updateBlurStrength changes it.
     */
    var wipeMode = 0

    override fun updateFxRegion() {
        // Each call installs a fresh listener bound to this controller.
        drawRect.setOnTouchListener(BlurGestureListener(this))
    }

    fun showBlurConfig(config: VideoBlurConfig) {
        LogUtil.i("VideoPlayUI"," 显示选中的模糊："+config)
        currentConfig = config
        drawRect.setVisibility(View.VISIBLE)
        // 恢复绘制区域
        config.isOpen = true
        val points = config.point
        // A null or empty polygon switches drawRect to mode 10 instead of restoring points.
        if (points != null) {
            if (!points.isEmpty()) {
                drawRect.points = points
                drawRect.lineWidth = 5
                drawRect.invalidate()
            } else {
                drawRect.setMode(10)
            }
        } else {
            drawRect.setMode(10)
        }

        // The region is read after the outline is restored, so it matches the selected config.
        val fs = getNormalizedRegion()

        config.fxData=fs

        blurFx = config.nvsTimelineVideoFx

        // The effect is created once per config, with the current brushSize and wipeMode, and is
        // cached on the config for reuse.
        if (blurFx==null){
            blurFx = NvsSteamManager.instance.addWipeOffCaption2(fs, brushSize, wipeMode)

            config.nvsTimelineVideoFx = blurFx
        }
        // An effect that already has a region drives the displayed outline through
        // syncRegionFromFx.
        if (blurFx!!.region != null) {
            LogUtil.i("VideoPlayUI"," 显示选中的模糊11："+blurFx!!.region)
            syncRegionFromFx(blurFx!!)

        }

        NvsSteamManager.instance.preview()
    }


    override fun enableWipeOff(): VideoBlurConfig {
        //选中当前模糊
        val result= super.enableWipeOff()


        // The config returned by the base class becomes the one gestures edit.
        currentConfig= result

        blurConfig2.nvsTimelineVideoFx?.let {
            // Mode and brush size are pushed to blurConfig2's effect in two separate calls.
            NvsSteamManager.instance.updateWipeOffCaption(wipeMode = wipeMode, nvsTimelineVideoFx = it)
            NvsSteamManager.instance.updateWipeOffCaption(brushSize = brushSize, nvsTimelineVideoFx = it)
        }

        NvsSteamManager.instance.preview()

        return result

    }

    fun addBlurConfig(videoBlurConfig: VideoBlurConfig) {
        val maxCount = 4

        // A fifth config shows a toast and returns, leaving the list and the selection unchanged.
        if (blurConfigs.size >= maxCount) {
            // 提示用户到达上限
            ToastUtils.showShortToast("无法添加更多")
            return
        }

        blurConfigs.add(videoBlurConfig)

        if (currentConfig != null) {
            // 新模糊框相对当前模糊框偏移
            videoBlurConfig.point = currentConfig!!.point?.map { p -> PointF(p.x + 100f, p.y + -100f) }
        }

        showBlurConfig(videoBlurConfig)
    }

    // 用户当前选择的模式
    override fun updateBlurStrength(wipeMode: Int) {
        // Stored so that later effects use it, then pushed to every existing effect.
        this.wipeMode = wipeMode
        // 同步到所有已创建的特效
        blurConfigs.forEach { cfg ->
            cfg.nvsTimelineVideoFx?.let {
                NvsSteamManager.instance
                    .updateWipeOffCaption(wipeMode = wipeMode, nvsTimelineVideoFx = it)
            }
        }

        blurConfig2.nvsTimelineVideoFx?.let {
            NvsSteamManager.instance
                .updateWipeOffCaption(wipeMode = wipeMode, nvsTimelineVideoFx = it)
        }
        NvsSteamManager.instance.preview()
    }

    // 用户当前选择的笔刷大小
    override fun updateBlurSize(brushSize: Int) {
        // Stored so that later effects use it, then pushed to every existing effect.
        this.brushSize = brushSize
        // 已创建的特效也同步
        blurConfigs.forEach { cfg ->
            cfg.nvsTimelineVideoFx?.let {
                NvsSteamManager.instance
                    .updateWipeOffCaption(brushSize = brushSize, nvsTimelineVideoFx = it)
            }
        }
        blurConfig2.nvsTimelineVideoFx?.let {
            NvsSteamManager.instance
                .updateWipeOffCaption(brushSize = brushSize, nvsTimelineVideoFx = it)
        }
        NvsSteamManager.instance.preview()
    }
    /**
     * Default brush size for newly created effects.
     */
    var brushSize = 80      // 默认值
}
