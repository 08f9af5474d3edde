package com.syvavan.clip.module.ui.act

import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter
import android.view.View
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.ui.dialog.BackgroundSettingDialog
import com.syvavan.clip.module.ui.dialog.RedrawSelectionDialog
import com.syvavan.clip.module.ui.dialog.VideoVolumeAdjustmentDialog
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.clip.module.widget.EffectPopupNew
import com.syvavan.clip.module.widget.FilterPopup
import com.syvavan.clip.module.widget.MergePopup
import com.syvavan.clip.module.widget.ScenePopup
import com.syvavan.libcore.base.BaseActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.cynevel.lib.utils.LogUtil
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import app.clip.listeners.AudioVolumeListener
import app.clip.listeners.CartoonBorderListener
import app.clip.listeners.CartoonFilterListener
import app.clip.listeners.EffectSelector
import app.clip.listeners.FilterConfigListener
import app.clip.listeners.FunctionObserver2
import app.clip.listeners.ImageMergeListener
import app.clip.listeners.SceneSelectListener
import app.clip.listeners.VideoEditingListener
import app.util.PopupUtils

/**
 * 视频编辑页：时间线编辑以及模糊、背景、边框、重绘、合并、字幕、标题、滤镜、特效、转场、关键帧、音乐、音量、镜像、替换等编辑入口。
 */
class VideoEditingAct : BaseActivity(), View.OnClickListener {

    private var playPosition: Long = 0
    private var hasPendingUpdate: Boolean = false
    private var defaultAlpha: Double = 0.0
    private val clipList = ArrayList<CartoonImgClip>()

    private lateinit var mStreamingContext: NvsStreamingContext
    private lateinit var timeline: NvsTimeline
    private lateinit var audioTrack: NvsAudioTrack
    private lateinit var draftBean: CartoonDraft
    private lateinit var imgAdapter: ImgTimelineAdapter
    private lateinit var srtAdapter: SrtTimelineAdapter
    private lateinit var audioLayoutManager: CenterLayoutManager

    private var pendingIndex: Int? = null
    private var bgmInfo: BgmInfoWrapper? = null
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    private var mergePopup: MergePopup? = null

    companion object {
        @JvmStatic
        fun onMenuItemClick(act: VideoEditingAct, it: String) {
            when (it) {
                VideoEditingVModel.EditMenu.INDISTINCT.value -> {
                    LogUtil.i(act.logTag, "点击模糊")
                    act.initBlurSettingUI()
                }
                VideoEditingVModel.EditMenu.BACKGROUND.value -> {
                    LogUtil.i(act.logTag, "点击背景")
                    val settingDialog = BackgroundSettingDialog(act)
                    settingDialog.setOnClickColorListener { color, isCustom ->
                        applyBackgroundColor(act, color, isCustom)
                    }
                    settingDialog.setOnClickStyleListener { style, isCustom ->
                        applyBackgroundImage(act, style, isCustom)
                    }
                    settingDialog.setOnClickBlurListener { blurLevel, isCustom ->
                        applyBackgroundBlur(act, blurLevel, isCustom)
                    }
                    settingDialog.show()
                }
                VideoEditingVModel.EditMenu.BORDER.value -> {
                    LogUtil.i(act.logTag, "点击边框")
                    act.pausePreview()
                    val index = act.imgAdapter.findClipAtPlayhead()
                    // pendingIndex is stored before the range check, so a negative value stays
                    // stored when the toast is shown.
                    act.pendingIndex = index
                    if (index < 0) { PopupUtils.showToast("请选中图片"); return }
                    // 位置为 0 时没有前一张图片
                    XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        FilterPopup(act, act.mStreamingContext, (if (index <= 0) null else act.imgAdapter.clips[index - 1])?.border, 3, CartoonBorderListener(act))
                    ).show()
                }
                VideoEditingVModel.EditMenu.REPAINT.value -> {
                    LogUtil.i(act.logTag, "点击重绘")
                    act.initTimelineAsync(false)
                    val dialog = RedrawSelectionDialog(act)
                    dialog.setOnRedrawSelectionListener(VideoEditingListener(act))
                    dialog.show()
                }
                VideoEditingVModel.EditMenu.MERGE.value -> {
                    // The popup is kept on the activity so it can be reached after it has been
                    // shown.
                    act.mergePopup = XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        MergePopup(act, ImageMergeListener(act))
                    ) as MergePopup
                    act.mergePopup?.show()
                }
                VideoEditingVModel.EditMenu.CAPTION.value -> {
                    LogUtil.i(act.logTag, "点击修改字幕")
                    act.clearCaptionState()
                    act.toSrtSelect(false)
                    act.pausePreview()
                    act.srtAdapter.updateSelection()
                    // The image selection and its frame index are cleared together, and the
                    // adapter is refreshed only when something was actually selected.
                    if (act.imgAdapter.selectedIndex != -1) {
                        act.imgAdapter.selectedIndex = -1
                        act.imgAdapter.frameIndex = -1
                        act.imgAdapter.notifyDataSetChanged()
                    }
                    act.toSrtSelect(true)
                    act.showCaptionUi()
                }
                VideoEditingVModel.EditMenu.TITLE.value -> {
                    act.pausePreview()
                    if (act.imgAdapter.selectedIndex != -1) {
                        act.imgAdapter.selectedIndex = -1
                        act.imgAdapter.frameIndex = -1
                        act.imgAdapter.notifyDataSetChanged()
                    }
                    act.openTitleEditor()
                }
                VideoEditingVModel.EditMenu.FILTERS.value -> {
                    act.imgAdapter.clearSelection()
                    act.pausePreview()
                    val index = act.imgAdapter.findClipAtPlayhead()
                    act.pendingIndex = index
                    if (index < 0) { PopupUtils.showToast("请选中图片"); return }
                    // 位置为 0 时没有前一张图片
                    XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        FilterPopup(act, act.mStreamingContext, (if (index <= 0) null else act.imgAdapter.clips[index - 1])?.filter, 1, CartoonFilterListener(act))
                    ).show()
                }
                VideoEditingVModel.EditMenu.SPECIALEFFECTS.value -> {
                    act.imgAdapter.clearSelection()
                    act.pausePreview()
                    val index = act.imgAdapter.findClipAtPlayhead()
                    act.pendingIndex = index
                    if (index < 0) { PopupUtils.showToast("请选中图片"); return }
                    XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        FilterPopup(act, act.mStreamingContext, act.imgAdapter.getSelectedClip()?.specialEffect, 2, FilterConfigListener(act))
                    ).show()
                }
                VideoEditingVModel.EditMenu.TRANSITION.value -> {
                    // Preview is paused only while an update is pending.
                    if (act.hasPendingUpdate) act.pausePreview()
                    act.imgAdapter.clearSelection()
                    // The clip index is selectedIndex minus one. A selectedIndex of 0 or -1 gives
                    // a negative index and ends at the toast.
                    val index = act.imgAdapter.selectedIndex - 1
                    act.pendingIndex = index
                    if (index < 0) { PopupUtils.showToast("请选中图片"); return }
                    // The holder exists before the popup, so the listener can read the popup once
                    // it is assigned below.
                    val scenePopup = Ref.ObjectRef<BottomPopupView>()
                    scenePopup.element = XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        ScenePopup(act, act.imgAdapter.getSelectedClip()!!.scene, SceneSelectListener(act, scenePopup))
                    ) as ScenePopup
                    scenePopup.element.show()
                }
                VideoEditingVModel.EditMenu.KEYFRAME.value -> {
                    act.imgAdapter.clearSelection()
                    act.pausePreview()
                    val taskId = act.draftBean.taskId
                    // Without a taskId the popup opens with -1.
                    val defaultIndex: Int = if (taskId != null) {
                        var effectId = PersistStore.getEffectId(taskId)
                        // 没有已保存的有效选项时，按当前片段的效果换算弹窗默认选项
                        if (effectId >= 6 || effectId == -1) {
                            // If no clip is selected, the saved id (such as 6 or -1) is passed
                            // through unchanged.
                            val clip = act.imgAdapter.getSelectedClip()
                            if (clip != null) {
                                // Clip effects 0 to 3 map in reverse onto 9 down to 6, and 4 and 5
                                // map onto 10 and 11. For example, effect 2 opens the popup on
                                // option 7.
                                effectId = when (clip.effect) {
                                    0 -> 9
                                    1 -> 8
                                    2 -> 7
                                    3 -> 6
                                    4 -> 10
                                    5 -> 11
                                    else -> -1
                                }
                            }
                        }
                        effectId
                    } else {
                        -1
                    }
                    val effectPopup = Ref.ObjectRef<BottomPopupView>()
                    effectPopup.element = XPopup.Builder(act).hasNavigationBar(false).asCustom(
                        EffectPopupNew(act, defaultIndex, act.defaultAlpha, EffectSelector(act, effectPopup))
                    ) as EffectPopupNew
                    effectPopup.element.show()
                }
                VideoEditingVModel.EditMenu.MUSIC.value -> act.openBgmPicker()
                VideoEditingVModel.EditMenu.VARIABLESPEED.value -> {
                    // bgmInfo may be null here when no music has been chosen.
                    VideoVolumeAdjustmentDialog(act.bgmInfo, act).apply {
                        setOnVolumeChangeListener(AudioVolumeListener(act))
                    }.show()
                }
                VideoEditingVModel.EditMenu.MIRROR.value -> {
                    act.imgAdapter.clearSelection()
                    var index = act.imgAdapter.selectedIndex - 1
                    // With no selection the first clip is mirrored.
                    if (index < 0) index = 0
                    // This check comes after the clamp and before the lookup, so an empty list
                    // never reaches the index access.
                    if (act.imgAdapter.clips.isEmpty()) return
                    var clip = act.imgAdapter.clips[index]
                    clip.isMirror = !clip.isMirror
                    act.nsvSteamViewModel.toMirror(clip.isMirror, index)
                    // Seeking to the same position redraws the current frame, so the mirror change
                    // shows while preview is paused.
                    act.seekTo(act.playPosition)
                    PopupUtils.showToast(if (clip.isMirror) "设置镜像成功" else "取消镜像成功")
                }
                VideoEditingVModel.EditMenu.REPLACE.value -> {
                    act.imgAdapter.clearSelection()
                    val index = act.imgAdapter.selectedIndex - 1
                    // getOrNull returns null for a negative or too large index, and the safe call
                    // covers a null imgList. Both cases end at the toast.
                    val img = act.draftBean.imgList?.getOrNull(index)
                    if (img == null) { PopupUtils.showToast("请选中图片"); return }
                    // The replacement keeps the original image's duration and the current video
                    // size.
                    val duration = img.duration
                    LogUtil.i(act.logTag, "duration:$duration")
                    act.mViewModel.replaceImage(
                        WeakReference(act), act.videoWidth, act.videoHeight, duration
                    ).observe(act, FunctionObserver2 { state -> replaceImgClipPath(img, act, state) })
                }
            }
        }
    }
}
