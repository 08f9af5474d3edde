package com.syvavan.clip.module.ui.act

import android.text.TextUtils
import android.view.View
import app.clip.ui.BlurOverlayPresenter
import app.clip.ui.SubtitleEditor
import app.model.enums.EditState
import app.util.PopupUtils
import app.watermark.CaptionStyle
import com.syvavan.clip.module.bean.CanvasStyle
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.MultiColorInfo
import com.syvavan.clip.module.ui.dialog.LoadingDialog
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.libcore.base.BaseActivity
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoTrack
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import ui.timeline.ImgTimelineAdapter
import timeline.SrtAdapter

// Members used below that are declared elsewhere in this class:
//   fun pausePreview()
//   fun updatePlayProgress(z: Boolean)
//   fun initUi()
//   fun bindAdapterCallbacks()
//   fun refreshTimeDisplay()
//   fun saveHistory(z: Boolean)
//   fun applyClipsToTrack(track: NvsVideoTrack): Boolean
//   fun finish()
//   companion: onBlurConfigLoaded(act), onVideoTrackReady(act, track)
class VideoEditingAct : BaseActivity(), View.OnClickListener {
    val logTag = VideoEditingAct::class.java.simpleName

    /** 编辑的草稿数据 */
    lateinit var draftBean: CartoonDraft

    val draftType = 0

    /** 当前项目的时间轴信息 */
    lateinit var mTimeline: NvsTimeline

    lateinit var mStreamingContext: NvsStreamingContext
    var audioTrack: NvsAudioTrack? = null

    var caption: NvsTimelineCaption? = null

    var caption2: NvsTimelineCaption? = null

    var defaultAlpha = 0.0
    // 当前播放位置（毫秒级）
    var playPosition = 0L

    /** 图片时间轴Adapter */
    lateinit var imgAdapter: ImgTimelineAdapter

    lateinit var transitionLayoutManager: CenterLayoutManager

    /** 字幕素材时间轴的Adapter */
    lateinit var srtAdapter: SrtAdapter

    var isTimelineReady: Boolean = false

    lateinit var subtitleUI: SubtitleEditor
    lateinit var videoPlayUI: BlurOverlayPresenter
    var loadingDialog: LoadingDialog? = null

    val aspectRatio = 0.0
    var scrollOffset = 0

    var hasPendingUpdate = false

    /**
     * Takes a position in milliseconds and scales it to the microseconds the timeline uses, so
     * 1500 ms seeks to 1,500,000. It does nothing until mTimeline has been set.
     */
    fun seekTo(position: Long) {
        if (!this::mTimeline.isInitialized) return
        mStreamingContext.seekTimeline(
            mTimeline,
            position * 1000,
            1,
            2
        )
    }

    /**
     * Volatile so a write from the download callback is seen by other threads.
     */
    @Volatile
    var downloadFinished = false

    companion object {

        /** 播放进度回调：同步字幕时间轴的滚动位置 */
        fun onPlaybackTimestamp(act: VideoEditingAct, timeline1: NvsTimeline, timestamp: Long) {

            val mBinding = act.mBinding

            // The callback timestamp is in microseconds and is rounded to whole milliseconds, so
            // 1,234,567 becomes 1235.
            val timeMs = (timestamp / 1000.0).roundToLong()
            act.playPosition = timeMs

            act.bindAdapterCallbacks()

            // scrollBy is relative, so only the change from the last stored offset is applied.
            // From 120 to 150 it scrolls 30 pixels, and scrollOffset then keeps 150 for the next
            // callback.
            val newScrollOffset = (act.playPosition * act.aspectRatio).roundToInt()
            val deltaX = newScrollOffset - act.scrollOffset
            mBinding.rvStrtimeline.scrollBy(deltaX, 0)
            act.scrollOffset = newScrollOffset

            act.refreshTimeDisplay()
            act.srtAdapter.clearSelection()
            act.updatePlayProgress(false)
            LogUtil.i(act.logTag, "播放回调：timestamp:${act.playPosition}")
        }

        fun updatePlayerLayout(act: VideoEditingAct, duration: Int, interval: Int, maxValue: Int) {
            act.videoPlayUI.updateBlurParams(duration, interval, maxValue)
        }

        /**
         * 用草稿的图片片段刷新图片时间轴
         */
        fun refreshImgAdapter(act: VideoEditingAct) {
            act.imgAdapter.setClips(act.draftBean.imgList!!)
        }

        /**
         * 点击背景图片修改
         */
        fun applyBackgroundImage(act: VideoEditingAct, path: CanvasStyle, it: Boolean) {
            LogUtil.i(act.logTag, "点击背景图片修改:${path.path}")

            // The preview is paused only when an update is pending. The same check appears in all
            // three background handlers.
            if (act.hasPendingUpdate) {
                act.pausePreview()
            }
            val videoPlayUI = act.videoPlayUI
            val timeline = act.mTimeline
            val imgAdapter = act.imgAdapter

            try {
                val captionStyle = CaptionStyle().apply {
                    type = 1
                    this.path = path.path
                }
                // backgroundConfig is nullable. When it is null these writes are skipped, but the
                // style is still applied to the clips.
                videoPlayUI.backgroundConfig?.type = 1
                videoPlayUI.backgroundConfig?.value = path.path
                videoPlayUI.backgroundConfig?.select = it
                // When applyBackgroundToClips returns false, the stored config is applied through
                // applyConfig instead.
                if (!videoPlayUI.applyBackgroundToClips(it, timeline, captionStyle, imgAdapter)) {
                    videoPlayUI.applyConfig()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // History is saved even when applying the image threw, because the exception is only
            // printed.
            act.saveHistory(true)
        }

        /**
         * 点击背景模糊修改
         * @param blurConfig 模糊的强度
         */
        fun applyBackgroundBlur(act: VideoEditingAct, blurConfig: Float, isApplyAll: Boolean) {
            LogUtil.i(act.logTag, "点击背景模糊修改")

            if (act.hasPendingUpdate) {
                act.pausePreview()
            }
            val videoPlayUI = act.videoPlayUI
            val timeline = act.mTimeline
            val imgAdapter = act.imgAdapter

            val captionStyle = CaptionStyle().apply {
                type = 2
                strength = blurConfig
            }
            videoPlayUI.backgroundConfig?.type = 2
            videoPlayUI.backgroundConfig?.value = blurConfig.toString()
            videoPlayUI.backgroundConfig?.select = isApplyAll

            if (!videoPlayUI.applyBackgroundToClips(
                    isApplyAll, timeline, captionStyle, imgAdapter
                )
            ) {
                videoPlayUI.applyConfig()
            }
            act.saveHistory(true)
        }

        /**
         * 点击背景颜色修改
         */
        fun applyBackgroundColor(
            act: VideoEditingAct, multiColorInfo: MultiColorInfo, it: Boolean
        ) {
            LogUtil.i(act.logTag, "点击背景颜色修改")

            if (act.hasPendingUpdate) {
                act.pausePreview()
            }
            val videoPlayUI = act.videoPlayUI
            val timeline = act.mTimeline
            val imgAdapter = act.imgAdapter

            LogUtil.i("VideoPlayUI", "updateBackgroundColor multiColorInfo:$multiColorInfo")
            // An empty colour string changes nothing, yet history is still saved below.
            if (!TextUtils.isEmpty(multiColorInfo.mStringValue)) {
                val captionStyle = CaptionStyle().apply {
                    type = 0
                    value = multiColorInfo.mStringValue
                }
                videoPlayUI.backgroundConfig?.type = 0
                videoPlayUI.backgroundConfig?.value = multiColorInfo.mStringValue
                videoPlayUI.backgroundConfig?.select = it
                if (!videoPlayUI.applyBackgroundToClips(it, timeline, captionStyle, imgAdapter)) {
                    videoPlayUI.applyConfig()
                }
            }
            act.saveHistory(true)
        }

        /**
         * 替换图片片段路径的回调
         */
        fun replaceImgClipPath(
            backGroudClip: CartoonImgClip?, act: VideoEditingAct, it: StateData
        ) {
            if (it.isSuccess) {
                val data1 = it.data as String?
                if (data1 == null) return
                // A null clip leaves no path to update, but the list is still refreshed and the
                // success toast still shows.
                backGroudClip?.path = data1
                act.imgAdapter.notifyDataSetChanged()
                // Seeking to the current position redraws the frame with the replaced image.
                act.seekTo(act.playPosition)
                PopupUtils.showToast("替换成功")
            }
        }

        /**
         * 下载结果回调：用下载后的本地路径替换草稿中对应的旧路径
         */
        fun onDownloadResult(
            act: VideoEditingAct, newPath: List<String>, oldPath: List<String>, data: StateData
        ) {
            if (data.isLoading) {
                act.loadingDialog?.setProgress(data.loadingText ?: "")
            } else if (data.isSuccess) {
                for (pathNew in newPath) {
                    val draft = act.draftBean
                    // Entries in newPath and oldPath are paired by index. The extension of each
                    // new path decides whether image clips or audio clips are rewritten. If
                    // newPath is shorter than oldPath, newPath[index] throws.
                    if (pathNew.endsWith(".jpg") || pathNew.endsWith(".mp4")) {
                        draft.imgList?.forEach {
                            for ((index, pathOld) in oldPath.withIndex()) {
                                if (it.path == pathOld) {
                                    it.path = newPath[index]
                                }
                            }
                        }
                    } else {
                        draft.audioList.forEach {
                            for ((index, pathOld) in oldPath.withIndex()) {
                                if (it.path == pathOld) {
                                    it.path = newPath[index]
                                }
                            }
                        }
                    }
                }

                act.loadingDialog?.dismiss()
                LogUtil.i(act.logTag, "下载完成")
                // The UI is built only on the first successful result, and later successes only
                // rewrite paths.
                if (!act.downloadFinished) {
                    act.initUi()
                }
                act.downloadFinished = true

            } else if (data.isError) {
                act.loadingDialog?.dismiss()
                val error = data.error
                // A missing or empty error falls back to the generic network message. The activity
                // closes in both cases.
                if (error != null && error.length > 0) {
                    PopupUtils.showToast("下载错误:$error", act)
                } else {
                    PopupUtils.showToast("网络异常,下载失败,请稍后重试", act)
                }
                act.finish()
            }
        }

        fun showSubtitleEditor(act: VideoEditingAct) {
            act.subtitleUI.editState = EditState.EDIT_SUBTEXT
            LogUtil.i("SubtitleUI", "打开字幕编辑:${EditState.EDIT_SUBTEXT}")
        }

        /**
         * 视频轨道更新后刷新图片时间轴、同步时间轴数据并跳回当前播放位置
         */
        fun onVideoTrackUpdated(act: VideoEditingAct, videoTrack: NvsVideoTrack) {
            PopupUtils.dismissLoading()
            LogUtil.i(act.logTag, "更新视频缩略图数据")
            //刷新图片时间轴数据
            act.mBinding.rvImgtimeline.postDelayed({
                refreshImgAdapter(act)
            }, 100)

            val clip1 = act.applyClipsToTrack(videoTrack)
            // onBlurConfigLoaded runs when loading completes, which need not be before the next
            // lines run.
            act.videoPlayUI.loadBlurConfig(act.mTimeline, onComplete = { onBlurConfigLoaded(act) })
            //将适配器的数据同步到时间轴
            act.videoPlayUI.applyImageAdapterToTimeline(act.mTimeline, act.imgAdapter)
            //跳回上一次的进度
            act.seekTo(act.playPosition)
            // When the clips were not applied, the ready handler is retried after 500 ms and
            // isTimelineReady stays false until then.
            if (!clip1) {
                Global.getMainThreadHandler().postDelayed({
                    onVideoTrackReady(act, videoTrack)
                }, 500)

            } else {
                act.isTimelineReady = true
            }
        }
    }

}
