package com.syvavan.clip.module.ui.act

import android.content.Intent
import android.view.View
import app.category.VideoCategory
import app.cartoon.effect.CaptionFactory
import app.cartoon.effect.CartoonEffectApplier
import app.clip.editing.ReDrawBean
import app.clip.listeners.IntIntMapWriterB
import app.clip.ui.BlurOverlayPresenter
import app.clip.ui.SubtitleEditor
import app.util.CaptionUtils
import app.util.EditorUtils
import app.util.Logger
import app.util.SceneTable
import app.watermark.CaptionData2
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.clip.module.view.DrawRect
import com.syvavan.libcore.base.BaseActivity
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoTrack
import com.cynevel.lib.utils.LogUtil
import java.io.File
import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter

// This file shows part of the VideoEditingAct class. This part handles applying the clips to a
// video track, refreshing the caption list, and redrawing the editor from an incoming intent.
// Members used here but declared elsewhere in the class:
//   fun getNsvSteamViewModel(): NvsSteamViewModel
//   fun buildTimeline()
//   fun showBottomMenu()
//   fun updatePlayProgress(z: Boolean)
//   fun refreshCaption()
//   fun seekTo(position: Long)
//   fun saveHistory(z: Boolean)
//   fun applyRedrawItem(index: Int, drawBean: ReDrawBean)
class VideoEditingAct : BaseActivity<VideoEditingVModel, ActVideoeditingBinding>(),
    View.OnClickListener {

    private var hasCover: Boolean = false

    private lateinit var imgAdapter: ImgTimelineAdapter
    private lateinit var srtAdapter: SrtTimelineAdapter
    private lateinit var subtitleUI: SubtitleEditor
    private lateinit var videoPlayUI: BlurOverlayPresenter
    private var captionDataList: ArrayList<CaptionData2>? = null
    private var caption: NvsTimelineCaption? = null
    private var playPosition: Long = 0L
    private var isPlaying: Boolean = false

    private lateinit var layoutManager: CenterLayoutManager
    private lateinit var audioLayoutManager: CenterLayoutManager

    private var videoWidth = 0
    private var videoHeight = 0
    private var defaultAlpha: Double = 1.0
    private lateinit var streamingContext: NvsStreamingContext

    private var currentSelect = -1
    private lateinit var mTimeline: NvsTimeline

    private lateinit var draftBean: CartoonDraft

    private lateinit var blackImgPath: String

    private val logTag: String = ""

    fun applyClipsToTrack(track: NvsVideoTrack): Boolean {
        var filterApplySuccess = true
        val joinMap = HashMap<Int, Int>()
        val data = imgAdapter.clips
        // Montage drafts add no clips here. They only set scenes by data index, and scene 0 means
        // none.
        if (draftBean.generateType != VideoCategory.TYPE_MONTAGE.value) {
            var needTransition = false
            data.forEachIndexed { index, clip ->
                var hasTransition: Boolean
                try {
                    if (clip.scene == 0) {
                        hasTransition = false
                    } else {
                        EditorUtils.checkClipTransition(needTransition, index, data)
                        hasTransition = true
                    }
                    if (clip.type == 0) {
                        if (clip.effect == -1) {
                            // Times are scaled by 1000. For example, start 1.5 and end 3.0 give
                            // inPoint 1500 and a trim length of 1500.
                            val inPoint = (clip.start * 1000).toLong()
                            val outPoint = (clip.end * 1000).toLong()
                            var path = clip.path
                            // Falls back from path to failPath to blackImgPath, so addClip always
                            // receives a path.
                            if (path.isNullOrEmpty()) path = clip.failPath
                            if (path.isNullOrEmpty()) path = blackImgPath
                            val videoClip = track.addClip(
                                path, inPoint, 0, outPoint - inPoint
                            )
                            // Motion animation is turned off so still images are not animated.
                            videoClip.setImageMotionAnimationEnabled(false)
                            // Background type 1 fills the frame and blurs the background with
                            // radius 64.
                            if (PersistStore.getCartoonBgType() == 1) {
                                videoClip.enablePropertyVideoFx(true)
                                videoClip.getPropertyVideoFx()?.setMenuVal("Fill Mode", "Fill")
                                videoClip.getPropertyVideoFx()
                                    ?.setFloatVal("Background Blur Radius", 64.0)
                            }
                            // The key is the clip's position on the track (clipCount - 1), not its
                            // index in data, because effect clips may add a different number of
                            // clips. Transitions are applied only after every clip has been added.
                            if (hasTransition) joinMap[track.clipCount - 1] = clip.scene
                        } else {
                            // The copy keeps the path fallback from changing the adapter's clip.
                            val effectClip = clip.copy()
                            var path = clip.path
                            if (path.isNullOrEmpty()) path = clip.failPath
                            effectClip.path = path
                            // Effect clips fall back to a cached video_bg.jpg rather than
                            // blackImgPath.
                            if (effectClip.path.isNullOrEmpty()) {
                                val cacheVideoGroup =
                                    "${filesDir.path}/cache/video${File.separator}cache"
                                effectClip.path = "$cacheVideoGroup${File.separator}video_bg.jpg"
                            }
                            CartoonEffectApplier.applyEffect(
                                needTransition,
                                hasTransition,
                                effectClip,
                                defaultAlpha,
                                track,
                                videoWidth,
                                videoHeight,
                                IntIntMapWriterB(joinMap)
                            )
                        }
                    } else {
                        getNsvSteamViewModel().addVideoClip(clip, track)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On failure the previous clip's flag is carried forward unchanged, so one bad
                    // clip does not reset the chain.
                    hasTransition = needTransition
                }
                // The next clip sees whether this one got a transition. That state is passed to
                // checkClipTransition and applyEffect.
                needTransition = hasTransition
            }
            if (joinMap.isNotEmpty()) {
                joinMap.forEach { (clipIndex, scene) ->
                    EditorUtils.applyBuiltinTransition(
                        track,
                        clipIndex,
                        scene
                    )
                }
            }
        } else {
            //应用场景
            data.forEachIndexed { index, clip ->
                if (clip.scene > 0) getNsvSteamViewModel().setScene(
                    index, SceneTable.scenes[clip.scene]
                )
            }
        }
        // Effects are placed on the timeline by running offset, after a 10000 lead-in when there
        // is a cover. With a cover and durations 2 and 3, the offsets are 10000 and then 12000,
        // and the total reaches 15000.
        var effectOffset = if (hasCover) 10000L else 0L
        data.forEachIndexed { index, clip ->
            val duration = clip.duration * 1000
            //滤镜
            if (!clip.filter?.name.isNullOrEmpty()) {
                // filterApplySuccess only ever goes from true to false. Later successes do not
                // restore it, and the remaining clips are still processed.
                if (!EditorUtils.applyFilter(
                        mTimeline,
                        clip,
                        effectOffset,
                        duration,
                    ) && filterApplySuccess
                ) filterApplySuccess = false
            }
            if (!clip.specialEffect?.name.isNullOrEmpty()) {
                if (!EditorUtils.applySpecialEffect(
                        mTimeline, clip, effectOffset, duration
                    ) && filterApplySuccess
                ) filterApplySuccess = false
            }
            if (!clip.border?.name.isNullOrEmpty()) {
                if (!EditorUtils.applyBorder(
                        mTimeline, clip, effectOffset, duration
                    ) && filterApplySuccess
                ) filterApplySuccess = false
            }
            if (clip.isMirror) {
                getNsvSteamViewModel().toMirror(clip.isMirror, index)
            }
            effectOffset += duration //时间偏移
        }
        // Timeline decorations are refreshed after all clips and effects are in place.
        videoPlayUI.applyImageAdapterToTimeline(mTimeline, imgAdapter)
        videoPlayUI.applyBlurConfig(videoPlayUI.blurConfig)
        updatePlayProgress(true)
        refreshCaption()
        return filterApplySuccess
    }


    fun updateCaptions() {
        // Returns early if called before the timeline exists.
        if (!::mTimeline.isInitialized) return
        val delCaptionsList = ArrayList<Int>()
        val index =
            srtAdapter.indexAt(playPosition) ?: 0   //当前正在播放的归属字幕item的位置

        // Only captions for the playing item and its two neighbours stay on the timeline. If item
        // 5 is playing, 4, 5 and 6 are kept and the rest are removed.
        for ((key, value) in SteamConfigManager.spareCache) {
            // With subtitles closed, every cached caption is removed.
            if (draftBean.isCloseSrt) {
                delCaptionsList += key
                mTimeline.removeCaption(value)
            } else if (key < index - 1 || key > index + 1) {
                delCaptionsList += key  //保留前一个和后一个, 其他的删除
                mTimeline.removeCaption(value)
            }
        }
        // Keys are removed after the loop so the map is not changed while it is being iterated.
        if (delCaptionsList.isNotEmpty()) {
            delCaptionsList.forEach { value ->
                SteamConfigManager.spareCache.remove(value)
            }
        }
        if (!draftBean.isCloseSrt) {
            val srtList: ArrayList<SrtConfig> = ArrayList()
            srtAdapter.items.forEach {
                // Copies are passed so building a caption cannot change the adapter's items.
                srtList.add(it.srt.copy())
            }
            if (SteamConfigManager.spareCache.containsKey(index)) {  //当前播放
                caption = SteamConfigManager.spareCache[index]
            } else {
                caption = CaptionFactory.addSrtCaption(
                    mTimeline,
                    videoWidth,
                    PersistStore.getCartoonSrtConfig(
                        videoHeight,
                        mViewModel.draftId ?: 0L
                    ), srtList, index, subtitleUI.subtitleStyle
                )
                SteamConfigManager.spareCache[index] = caption
            }
            // Neighbours are created only when inside the list bounds, so the first item gets no
            // previous neighbour and the last gets no next one.
            if (!SteamConfigManager.spareCache.containsKey(index - 1) && (index - 1) >= 0) {
                val captionTmp = CaptionFactory.addSrtCaption(
                    mTimeline,
                    videoWidth,
                    PersistStore.getCartoonSrtConfig(
                        videoHeight,
                        mViewModel.draftId ?: 0L
                    ), srtList, index - 1, subtitleUI.subtitleStyle
                )
                SteamConfigManager.spareCache[index - 1] = captionTmp
                LogUtil.i(logTag, "appendSrtCaption111")
            }
            if (!SteamConfigManager.spareCache.containsKey(index + 1) && (index + 1) < srtList.size) {
                val captionTmp = CaptionFactory.addSrtCaption(
                    mTimeline,
                    videoWidth,
                    PersistStore.getCartoonSrtConfig(
                        videoHeight,
                        mViewModel.draftId ?: 0L
                    ), srtList, index + 1, subtitleUI.subtitleStyle
                )
                SteamConfigManager.spareCache[index + 1] = captionTmp
            }
            LogUtil.i(logTag, "appendSrtCaption222 ${GsonUtil.toJson(subtitleUI.subtitleStyle)}")
            // The position is recorded for the caption of the playing item.
            subtitleUI.recordSubtitlePosition(caption)
        }
        caption?.let { cap ->
            val captionData: CaptionData2 = CaptionUtils.saveCaptionData(cap)
            // The list is created on first use and gets one entry per call while a caption is set.
            if (captionDataList == null) captionDataList = ArrayList()
            captionDataList?.add(captionData)
        }
    }

    fun redrawFromIntent(intent: Intent?) {
        intent?.let {
            // The intent must carry "bundle_key". If it is missing, !! throws a
            // NullPointerException.
            val reDrawMap =
                it.getSerializableExtra("bundle_key")!! as HashMap<Int, ReDrawBean>
            Logger.debug("reDrawMap:$reDrawMap")
            LogUtil.i(logTag, " reDrawMap:${GsonUtil.toJson(reDrawMap)}")
            // An empty map leaves the editor untouched.
            if (!reDrawMap.isNullOrEmpty()) {
                reDrawMap.forEach { (index, drawBean) ->
                    applyRedrawItem(index, drawBean)
                }
                // The timeline is rebuilt once after all items are applied, then the play position
                // is restored and history is saved.
                buildTimeline()
                seekTo(playPosition)
                showBottomMenu()
                saveHistory(true)
            }
        }
    }

    fun isInDrawRect(x: Int, y: Int): Boolean {
        // Tests the point against the corners of the drawn rectangle.
        return DrawRect.isPointInRect(mBinding.drawRect.rectPoints, x, y)
    }

}
