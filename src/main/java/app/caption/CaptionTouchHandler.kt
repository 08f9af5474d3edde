/*
 * Turns touch gestures into edits on whichever of title or subtitle the editor is currently
 * editing. onMove picks that target by hit-testing the point against the stored drawRect bounds
 * and the title and subtitle vertices. onScale drags the current caption, and onUp resizes it and
 * persists the size. Subtitle resizes are buffered in pendingSubLabelConfig, which the next
 * onStart applies and clears. onReset deletes the title, and onRedo records history for the active
 * mode.
 */
package app.caption

import android.graphics.PointF
import app.clip.ClipTouchListener
import app.scene.PolygonBitmapUtils
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.DrawRect
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

/**
 * 标题/字幕触摸操作处理器——移动/缩放/删除
 * 同时管理 pendingSubLabelConfig 生命周期
 */
class CaptionTouchHandler(
    private val editor: CaptionEditor
) : ClipTouchListener {

    /** 待发送的字幕标签配置，onUp时创建，onStart时清空 */
    var pendingSubLabelConfig: SrtConfig? = null

    /**
     * Applies the subtitle config left from the previous onUp before the new gesture begins. It is
     * then cleared so it is applied only once.
     */
    override fun onStart() {
        pendingSubLabelConfig?.let {
            editor.nvsSteamViewModel.updateCaption(config = it)
            pendingSubLabelConfig = null
        }
    }

    override fun onDown(scale: Float, y: Float, point: PointF?) {}

    override fun onUp(scale: Float, y: Float, point: PointF?) {
        val mappedPoint = editor.liveWindow.mapViewToCanonical(point)
        val startTime = System.currentTimeMillis()
        val currentCaption = editor.currentCaption

        currentCaption?.let {
            val newFontSize = it.fontSize * scale
            // This return leaves onUp itself, so nothing is saved or logged. For example, 50 × 3.0
            // = 150 is rejected, while 47 × 1.5 = 70.5 passes and is truncated to 70.
            if (newFontSize < 30 || newFontSize > 130) return
            val fontSize = newFontSize.toInt()

            when {
                editor.isEditingTitle() -> {
                    // Title path: it changes only the font size in the persisted title config,
                    // saves it back and refreshes the title with the editor's titleScaleBean.
                    var config = editor.viewModel.localId.let { id -> (PersistStore.getCartoonTitleConfig(
                        id ?: 0L
                    )) }
                    config.fontSize = fontSize

                    PersistStore.setCartoonTitleConfig(
                        config, (editor.viewModel.localId ?: 0L)
                    )
                    editor.nvsSteamViewModel.updateTitle(config, editor.titleScaleBean)
                }
                editor.isEditingSubtitle() -> {
                    val mHeight = NvsSteamManager.instance.resolutionHeight
                    // The config is loaded once and reused by later onUp calls until onStart
                    // clears it. The resolution height is passed as its font size argument.
                    if (pendingSubLabelConfig == null) {
                        pendingSubLabelConfig = PersistStore.getCartoonSrtConfig(
                            NvsSteamManager.instance.resolutionHeight.toFloat(),
                            editor.viewModel.localId ?: 0L
                        )
                        LogUtil.i("CaptionUI", "获取字幕配置：${GsonUtil.toJson(pendingSubLabelConfig)}")
                    }

                    pendingSubLabelConfig?.fontSize = fontSize
                    // The size is also persisted through the view model, separately from the
                    // pending config object.
                    editor.viewModel.saveSrtConfigFontSize(
                        fontSize,
                        mHeight,
                        editor.viewModel.localId ?: 0L,
                    )
                    // The same pending config is sent again through updateCaption at the next
                    // onStart.
                    editor.nvsSteamViewModel.updateCurrentCaption(pendingSubLabelConfig)
                }
            }

            // Runs even when neither title nor subtitle editing is active.
            editor.saveEdits()
            LogUtil.i("CaptionUI", "时间：${System.currentTimeMillis() - startTime}")
        }
    }

    override fun onEnd() {
        // 显示对应菜单
        if (editor.isEditingSubtitle()) {
            // Subtitle mode is checked first. If neither mode is active, no menu is shown.
            editor.bottomMenuHolder.showSubtitleMenu()
        } else if (editor.isEditingTitle()) {
            editor.bottomMenuHolder.showTitleMenu()
        }
    }

    override fun onMove(point: PointF?) {
        // Checks are in order: a hit inside drawRect only logs, and the title polygon wins over
        // the subtitle polygon when both contain the point. The point is used as passed, without
        // mapViewToCanonical.
        if (DrawRect.contains(editor.drawRect.bounds, point!!.x.toInt(), point.y.toInt())) {
            LogUtil.i("CaptionUI", "字幕被点击")
        } else if (PolygonBitmapUtils.containsPoint(point.x, point.y, editor.titleVertices)) {
            editor.enterTitleEdit(false)
        } else if (PolygonBitmapUtils.containsPoint(point.x, point.y, editor.subtitleVertices)) {
            editor.enterSubtitleEdit()
        }
    }

    override fun onReset() {
        // 删除标题
        LogUtil.i("CaptionUI", "删除字幕")
        // Only title mode deletes anything. Clearing the vertices and caption references stops
        // later hit tests and gestures from finding the removed title.
        if (editor.isEditingTitle()) {
            editor.viewModel.saveTitle("")
            editor.nvsSteamViewModel.deleteTitle()
            editor.titleVertices.clear()
            editor.titleCaption = null
            editor.currentCaption = null
            // 延迟隐藏 canvas
            Global.getMainThreadHandler().postDelayed(editor.hideRunnable, 50)
        }
    }

    override fun onUndo() {}

    override fun onRedo() {
        // The hide task below is posted in every case, even when neither mode adds history.
        when {
            editor.isEditingTitle() -> {
                editor.viewModel.addHistory(
                    titleData = editor.nvsSteamViewModel.titleData
                )
            }
            editor.isEditingSubtitle() -> {
                editor.viewModel.addHistory(
                    captionData = editor.nvsSteamViewModel.captionData
                )
            }
        }

        // 延迟隐藏 canvas
        Global.getMainThreadHandler().postDelayed(editor.hideRunnable, 50)
    }

    override fun onScale(prePointF: PointF, nowPointF: PointF) {
        // Playback is paused even when there is no current caption. Both points are mapped to
        // canonical space and the caption moves by their difference. For example, (100,200) to
        // (130,180) shifts it by (30,-20).
        NvsSteamManager.instance.pause()
        val startPoint = editor.liveWindow.mapViewToCanonical(prePointF)
        val endPoint = editor.liveWindow.mapViewToCanonical(nowPointF)
        val diffX = endPoint.x - startPoint.x
        val diffY = endPoint.y - startPoint.y

        editor.currentCaption?.let {
            it.translateCaption(PointF(diffX, diffY))
            NvsSteamManager.instance.preview()
            editor.saveEdits()
        }
    }
}
