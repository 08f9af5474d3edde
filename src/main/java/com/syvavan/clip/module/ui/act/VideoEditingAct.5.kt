package com.syvavan.clip.module.ui.act

import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter
import ui.timeline.TimelineAdapter2

import app.clip.listeners.FontScaleListener

import app.clip.ui.SubtitleUI
import app.clip.ui.VideoEditingUI
import app.clip.ui.BlurOverlayPresenter
import app.clip.ui.SubtitleEditor
import app.clip.ui.BottomMenuUI
import app.clip.ui.UiControlDispatcher

import app.util.DensityUtil
import app.util.MiscState
import app.util.PopupUtils

import app.clip.drag.HistoryControl
import app.lifecycle.BlurDialogController
import app.model.enums.EditAction
import app.watermark.ConfigHolder
import app.watermark.EditorState
import app.watermark.TimelineHolder

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.libcore.base.BaseActivity
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.lib.utils.Bar2Utils
import com.cynevel.lib.utils.LogUtil

import java.io.File

/**
 * 视频编辑页 Activity
 */
class VideoEditingAct : BaseActivity<ActVideoeditingBinding>(), View.OnClickListener {

    private val logTag = VideoEditingAct::class.simpleName
    private lateinit var mStreamingContext: NvsStreamingContext
    private lateinit var mTimeline: NvsTimeline
    private lateinit var draftBean: CartoonDraft
    private val aspectRatio: Int = 0
    private lateinit var imgAdapter: ImgTimelineAdapter
    private lateinit var srtAdapter: SrtTimelineAdapter
    private lateinit var transitionAdapter2: TimelineAdapter2
    private lateinit var layoutManager: CenterLayoutManager
    private lateinit var audioLayoutManager: CenterLayoutManager
    private lateinit var transitionLayoutManager: CenterLayoutManager
    private var caption: NvsTimelineCaption? = null
    private var playPosition = 0L

    private var isPlaying = false
    private var hasPendingUpdate = false
    private var isCaptionMode = false
    lateinit var subTitleStyleUI: SubtitleUI
    private var pendingIndex: Int? = null
    private lateinit var subtitleUI: SubtitleEditor
    lateinit var bottomMenuUI: BottomMenuUI
    lateinit var bottomMenuUI2: VideoEditingUI
    lateinit var nsvSteamViewModel: NvsSteamViewModel
    private lateinit var blurSettingUI: BlurDialogController
    private lateinit var videoPlayUI: BlurOverlayPresenter
    private lateinit var videoEditingUIControl: UiControlDispatcher
    private lateinit var editingControlUI: HistoryControl
    private var isTimelineReady = false

    private var baseDensity = 0f
    private var baseScaledDensity = 0f

    /**
     * 初始化视图和组件
     *
     * 该方法负责初始化各个UI组件，并初始化相关变量
     */
    override fun ActVideoeditingBinding.initView() {
        setStatusBarColor()

        subtitleUI = SubtitleEditor(mBinding.drawRect, mBinding.drawRectContainer, mBinding.liveWindow, nsvSteamViewModel)
        bottomMenuUI = BottomMenuUI(this)
        subTitleStyleUI = SubtitleUI(mBinding, this@VideoEditingAct)
        bottomMenuUI2 = VideoEditingUI(mBinding)
        videoPlayUI = BlurOverlayPresenter(mBinding.drawRect, mBinding.liveWindow, nsvSteamViewModel, this@VideoEditingAct)
        blurSettingUI = BlurDialogController(mBinding.viewStubBlur, this@VideoEditingAct)
        // videoPlayUI must be created before the dispatcher that wraps it, and HistoryControl
        // wraps the dispatcher once subtitleUI has been registered.
        videoEditingUIControl = UiControlDispatcher(mBinding.drawRectContainer, videoPlayUI)
        videoEditingUIControl.addUiControl(subtitleUI)
        editingControlUI = HistoryControl(videoEditingUIControl)

        mBinding.ivFull.isEnabled = false

        // This is computed only while the value is still 0.0, so the first screen width seen
        // persists in MiscState. A width of 1080 px gives 1.08e-4.
        if (MiscState.ratio == 0.0){
            MiscState.ratio = (DensityUtil.getScreenWidth(NvModuleManager.getApplicationContext()) / 10f / 1e6f).toDouble()
        }

        setupTimelines()
        setupBottomMenu()
        // mStreamingContext is assigned only here. The companion seek methods and onResume read
        // it, so they must not run before initView.
        mStreamingContext = NvsStreamingContext.getInstance()
        setupClickListeners()
    }

    /**
     * 按屏幕宽度适配显示密度，并初始化视图模型
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Bar2Utils.transparentStatusBar(this)
        Bar2Utils.setNavBarVisibility(this, false)
        val app = application
        val displayMetrics = app.resources.displayMetrics
        // 记录系统原始密度，并监听字体缩放变化
        if (baseDensity == 0f) {
            baseDensity = displayMetrics.density
            baseScaledDensity = displayMetrics.scaledDensity
            app.registerComponentCallbacks(FontScaleListener(this, app))
        }
        val sdkInt = Build.VERSION.SDK_INT
        val screenWidth = if (sdkInt >= 30) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            resources.displayMetrics.widthPixels
        }
        val designDensity = if (screenWidth >= 1280) 480f else if (screenWidth >= 1080) 400f else 375f
        LogUtil.i(logTag, "像素密度designDensity:$designDensity")
        val widthPixels = displayMetrics.widthPixels.toFloat()
        val currentWidth = if (sdkInt >= 30) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            resources.displayMetrics.widthPixels
        }
        // 设计稿宽度：宽屏 480，小屏 375，其余 400
        val designWidth = if (currentWidth >= 1280) 480f else if (currentWidth < 1080) 375f else 400f
        // Density is the pixel width divided by a fixed design width. For example, 1080 px / 400 =
        // 2.7, which gives a densityDpi of 432.
        val targetDensity = widthPixels / designWidth
        LogUtil.i("TAG", "targetDensity:$targetDensity")
        // This keeps the user's font scale ratio. With a system density of 3.0 and a scaledDensity
        // of 3.3, the ratio is 1.1, so a target of 2.7 becomes 2.97.
        val targetScaledDensity = baseScaledDensity / baseDensity * targetDensity
        val targetDensityDpi = (160 * targetDensity).toInt()
        // Both the application metrics and the activity metrics are overwritten so that resources
        // from either context measure dp the same way.
        displayMetrics.density = targetDensity
        displayMetrics.scaledDensity = targetScaledDensity
        displayMetrics.densityDpi = targetDensityDpi
        val activityMetrics = resources.displayMetrics
        activityMetrics.density = targetDensity
        activityMetrics.scaledDensity = targetScaledDensity
        activityMetrics.densityDpi = targetDensityDpi
        SteamConfigManager.instance.cache.clear()
        nsvSteamViewModel = ViewModelProvider(this).get(NvsSteamViewModel::class.java)
        // The view model and the adjusted density must both exist before super.onCreate, because
        // initView hands nsvSteamViewModel to SubtitleEditor and BlurOverlayPresenter, and views
        // inflated afterwards should pick up the new metrics.
        super.onCreate(savedInstanceState)
        LogUtil.i(logTag, "onCreate")
    }

    /**
     * 处理点击事件
     *
     * 实现View.OnClickListener接口，处理字幕返回、标题返回和字幕编辑的点击事件
     *
     * @param v 被点击的视图
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 返回键处理
            R.id.frame_str_back -> {
                bottomMenuUI.switchTo(EditAction.BottomMenu)
                toSrtSelect(false)
            }
            // 标题返回按钮处理
            R.id.frame_title_back -> {
                onTitleBack()
            }
            // 字幕编辑处理
            R.id.linear_srt_edit -> {
                openSrtEdit()
            }
        }
    }

    /**
     * 处理活动结果事件
     *
     * 当其他Activity返回结果时调用此方法
     *
     * @param requestCode 请求码
     *
     * @param resultCode 结果码
     *
     * @param data 返回的数据Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 检查draftBean是否被初始化
        if (!::draftBean.isInitialized){
            return
        }

        if (requestCode == 123456 && resultCode == Activity.RESULT_OK) {
            // 设置封面
            try {
                val path = data?.getStringExtra("/app/path")
                // If the path is empty or the file is missing, the current cover is kept
                // unchanged.
                if (path.isNullOrEmpty() || !File(path).exists()) {
                    return
                }
                draftBean.coverPath = path
                imgAdapter.coverPath = path
                imgAdapter.notifyDataSetChanged()
                return
            } catch (e: Exception) {
                // 打印异常信息
                e.printStackTrace()
            }
        } else if (requestCode == 1234567 && resultCode == Activity.RESULT_OK) {
            redrawFromIntent(data)
            return
        } else if (resultCode == 1002) {
            // 将选中的片段替换为视频
            try {
                // Result code 1002 is accepted whatever the request code was.
                val videoData: VideoData? = data?.getParcelableExtra("videoData")
                if (videoData != null) {
                    imgAdapter.selectClipAtPlayhead()
                    // selectedIndex is an adapter position one ahead of the imgList index. If pos
                    // is out of range, get throws, and the catch below swallows it.
                    val pos = imgAdapter.selectedIndex - 1
                    val clip = draftBean.imgList?.get(pos)
                    clip?.type = 1
                    clip?.path = videoData.path
                    // Trim points are scaled by 1000 before they are stored. For example, 1500
                    // becomes 1500000.
                    clip?.trimIn = videoData.trimIn * 1000
                    clip?.trimOut = videoData.trimOut * 1000
                    imgAdapter.notifyItemChanged(pos)
                    return
                }
            } catch (e: Exception) {
                // 打印异常信息
                e.printStackTrace()
            }
        }
    }

    /**
     * 释放时间轴、编辑状态缓存和绘制用的位图
     */
    override fun onDestroy() {
        super.onDestroy()
        // initView may not have completed, so the timeline is removed only if it was assigned.
        if (::mTimeline.isInitialized) {
            NvsStreamingContext.getInstance()?.removeTimeline(mTimeline)
        }
        val editorState = EditorState.instance()
        editorState.undoList?.clear()
        val pendingList = editorState.pendingList
        // pendingList is also set to null, while the other lists are only cleared.
        if (pendingList != null) {
            pendingList.clear()
            editorState.pendingList = null
        }
        editorState.redoList?.clear()
        editorState.historyList?.clear()
        editorState.cacheList?.clear()
        val holderTimeline = TimelineHolder.timeline
        // The shared holder's timeline is removed from the streaming context and dropped, so it
        // does not outlive this page.
        if (holderTimeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(holderTimeline)
            TimelineHolder.timeline = null
        }
        // 回收 DrawRect 持有的位图
        val drawRect = mBinding.drawRect
        // Each bitmap is recycled and then set to null, so that any later draw finds null instead
        // of a recycled bitmap.
        DrawRect.recycleBitmap(drawRect.frameBitmap)
        drawRect.frameBitmap = null
        for (i in drawRect.cornerBitmaps.indices) {
            DrawRect.recycleBitmap(drawRect.cornerBitmaps[i])
            drawRect.cornerBitmaps[i] = null
        }
        for (i in drawRect.handleBitmaps.indices) {
            DrawRect.recycleBitmap(drawRect.handleBitmaps[i])
            drawRect.handleBitmaps[i] = null
        }
        for (i in drawRect.handleBitmaps.indices) {
            DrawRect.recycleBitmap(drawRect.handleBitmaps[i])
            drawRect.handleBitmaps[i] = null
        }
        DrawRect.recycleBitmap(drawRect.scaleBitmap)
        drawRect.scaleBitmap = null
        DrawRect.recycleBitmap(drawRect.rotateBitmap)
        drawRect.rotateBitmap = null
        for (i in drawRect.iconBitmaps.indices) {
            DrawRect.recycleBitmap(drawRect.iconBitmaps[i])
            drawRect.iconBitmaps[i] = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused only while hasPendingUpdate is set.
        if (hasPendingUpdate) {
            pausePreview()
        }
    }

    /**
     * 处理活动恢复事件
     *
     * 当活动从后台恢复到前台时调用此方法
     */
    override fun onResume() {
        super.onResume()
        LogUtil.i(logTag, "onResume")
        // Nothing is reattached until the timeline is ready. The timeline is rebuilt and the
        // pending index applied before seeking, so the saved playPosition lands on the rebuilt
        // timeline.
        if (isTimelineReady) {
            if (::mTimeline.isInitialized) {
                mStreamingContext.connectTimelineWithLiveWindow(mTimeline, mBinding.liveWindow)
            }
            setPlaybackCallbacks()
            buildTimeline()
            applyPendingIndex()
            seekTo(playPosition)
        }
    }

    companion object {
        /**
         * 将时间轴和指定位置交给播放 UI 刷新预览
         *
         * @param instance 当前视频编辑界面实例
         *
         * @param position 当前的播放位置
         */
        fun seekVideoTo(instance: VideoEditingAct, position: Int) {
            instance.videoPlayUI.showBlur(instance.mTimeline, position)
        }

        /**
         * 将时间轴定位到指定时间
         *
         * 模式为 1080 时按 1/2 代理比例定位，否则按预览窗口尺寸定位
         *
         * @param instance 当前视频编辑界面实例
         *
         * @param timeUs 目标时间位置，单位为微秒
         */
        fun seekTimelineTo(instance: VideoEditingAct, timeUs: Long) {
            // mStreamingContext and mTimeline are lateinit, so calling this before initView
            // throws.
            ConfigHolder.instance()
            if (1080 == instance.aspectRatio) {
                instance.mStreamingContext.seekTimeline(instance.mTimeline, timeUs, NvsRational(1, 2), 258)
            } else {
                instance.mStreamingContext.seekTimeline(instance.mTimeline, timeUs, 1, 258)
            }
        }

        /**
         * 切换播放状态的对外公开方法
         *
         * 该方法作为外部调用接口，用于触发播放和暂停操作
         *
         * @param instance 当前视频编辑界面实例
         *
         * @param it 触发播放/暂停的视图控件
         */
        fun togglePlayback(instance: VideoEditingAct, it: View) {
            // When hasPendingUpdate is set this pauses, and otherwise it only clears the
            // selection.
            if (instance.hasPendingUpdate) {
                instance.pausePreview()
            } else {
                instance.clearTimelineSelection()
            }
        }

        /**
         * 为选中的图片应用特效
         *
         * 此方法为当前选中的图片设置特效并重新构建时间轴
         *
         * @param instance 当前视频编辑界面实例
         *
         * @param effect 特效类型标识
         */
        fun applyEffectToSelected(instance: VideoEditingAct, effect: Int) {
            // 判断当前状态
            val clip = instance.imgAdapter.getSelectedClip()
            if (clip != null) {
                if (clip.path.isNullOrEmpty()) {
                    // 进行弹窗提醒
                    PopupUtils.showToast("请编辑图片")
                    return
                }

                // The path check above applies to the clip that was selected before this call. The
                // effect goes to the clip at the playhead, which this line selects.
                instance.imgAdapter.selectClipAtPlayhead()
                val selectedIndex = instance.imgAdapter.selectedIndex
                val realIndex = selectedIndex - 1
                // The bounds check uses the imgList index, but the change notification uses the
                // adapter position. The timeline is rebuilt even when the index is out of range.
                if (realIndex >= 0 && realIndex < instance.imgAdapter.clips.size) {
                    instance.imgAdapter.clips[realIndex].effect = effect
                    instance.imgAdapter.notifyItemChanged(selectedIndex)
                }
                instance.buildTimeline()
            } else {
                // 进行弹窗提醒
                PopupUtils.showToast("请选择需要配置关键帧的图片")
            }
        }

        fun applyBlurEffect(instance: VideoEditingAct) {
            // The blur overlay is hidden before the history snapshot is saved.
            BlurOverlayPresenter.hideBlurWithFlags(instance.videoPlayUI, 6)
            // 获取当前的模糊配置
            val blurConfig = instance.videoPlayUI.blurConfig
            instance.saveHistory(false)
        }
    }
}
