/*
 * Builds and edits one video track for a cartoon draft and keeps a per-clip record alongside it.
 * setTimeLine takes the track from TimelineHolder and must run first: appendVideoTrack returns
 * early without it, and appendCover and the private addVideoClip dereference it with !!.
 * appendVideoTrack calls addVideoClip in repeated passes over the draft's clips until the target
 * duration is filled. It also refills nvsVideoClipData by track index, which setScene and toMirror
 * use for bounds and mirror state. Scale/rotate saves and time updates go through two shared flows
 * collected on IO, and config loads and saves run as lambdas on IO.
 */
package com.syvavan.clip.module.ui.viewmodel

import app.clip.editing.FetchSubtitleConfigLambda
import app.clip.editing.FetchVideoConfigLambda
import app.clip.editing.SaveFlowDebounceLambda
import app.clip.editing.SaveVideoConfigLambda
import app.clip.editing.ScaleAndRotateBean
import app.clip.editing.UpdateTimeDebounceLambda
import app.watermark.TimelineHolder
import androidx.lifecycle.viewModelScope
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.bean.VideoBackgroundConfig
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.bean.VideoConfigBean
import com.syvavan.clip.module.bean.VideoSnippetBean
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.util.GsonUtil
import com.syvavan.libcore.mvvm.vm.BaseViewModel
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 文件描述：剪辑核心功能VM
 */
open class NvsSteamViewModel : BaseViewModel() {
    @JvmField
    val TAG = "NvsSteamViewModel"

    val subtitleConfigBeanLiveData = StateLiveData<SubtitleConfigBean>()
    val videoConfigLiveData = StateLiveData<VideoConfigBean>()
    /**
     * One entry per appended clip, in track order, with start and end equal to track position
     * divided by 1000; cleared at the start of each appendVideoTrack.
     */
    var nvsVideoClipData = arrayListOf<VideoSnippetBean>()
    private var mTimeline: NvsTimeline? = null
    var videoTrack: NvsVideoTrack? = null

    @JvmField
    val saveFlow =
        MutableSharedFlow<Pair<ScaleAndRotateBean, ScaleAndRotateBean>>(extraBufferCapacity = 1)

    @JvmField
    val updateTimeFlow = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    /**
     * Rapid saves collapse into one write of the last emitted pair 500 ms after the last emit;
     * time updates collapse the same way.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) { SaveFlowDebounceLambda(this@NvsSteamViewModel)() }
        viewModelScope.launch(Dispatchers.IO) { UpdateTimeDebounceLambda(this@NvsSteamViewModel)() }
    }

    /**
     * Makes one pass over pathList, appending copies after startDuration and returning the new end
     * position, capped at duration; e.g. duration 10000, two untrimmable clips each 6000 long: the
     * first gives duration 6 and end 6, the second is trimmed to 4000, gets end 10.0 and 10000 is
     * returned.
     */
    private fun addVideoClip(
        pathList: List<CartoonImgClip>,
        startDuration: Long,
        newList: ArrayList<CartoonImgClip>,
        duration: Long
    ): Long {
        var preDuration1 = startDuration // 添加视频片段到当前的时间逗重复直到达到末尾
        for (i in pathList.indices) {
            val cartoonImgClip = pathList[i].copy()
            LogUtil.i(TAG, "添加视频片段第${i}个")
            // A non-positive trimOut means the whole file is appended and its length is read back
            // from the growing track length.
            if (cartoonImgClip.trimOut <= 0) { //不能裁剪
                val path = cartoonImgClip.path ?: continue
                val filePath = File(path)
                LogUtil.i(TAG, "网络视频直接进行添加")
                // Missing files and failed appends are skipped without adding anything to
                // nvsVideoClipData or newList.
                if (!filePath.exists()) continue
                val clip = videoTrack!!.appendClip(cartoonImgClip.path) ?: continue
                cartoonImgClip.duration =
                    ((videoTrack!!.duration - preDuration1) / 1000).toInt()
                cartoonImgClip.start = preDuration1 / 1000.0
                cartoonImgClip.end = cartoonImgClip.start + cartoonImgClip.duration
                nvsVideoClipData.add(
                    VideoSnippetBean(
                        cartoonImgClip.start,
                        cartoonImgClip.end,
                        clip
                    )
                )
                newList.add(cartoonImgClip)
                // Only when the clip crosses the target is its out point cut to the remaining
                // span, so the track ends exactly at duration.
                if ((preDuration1 + (cartoonImgClip.duration * 1000L)) >= duration) {
                    if ((preDuration1 + (cartoonImgClip.duration * 1000L)) > duration) {
                        val temp = duration - preDuration1
                        clip.changeTrimOutPoint(temp, false)
                        cartoonImgClip.duration = (temp/1000).toInt()
                        cartoonImgClip.end = duration.toFloat() / 1000.0
                    }
                    LogUtil.i(
                        TAG,
                        "addVideoClip index:${i} preDuration1:${duration} cartoonImgClipDuration:${cartoonImgClip.duration}  duration:${duration}"
                    )
                    return duration.toLong()
                }
                //加上视频的时长
                preDuration1 += cartoonImgClip.duration * 1000L
                LogUtil.i(
                    TAG,
                    "addVideoClip index:${i} preDuration1:${preDuration1} cartoonImgClipDuration:${cartoonImgClip.duration}  duration:${duration}"
                )
            } else { //可以裁剪
                var trimIn = cartoonImgClip.trimIn
                var trimOut = cartoonImgClip.trimOut
                LogUtil.i(TAG, "视频进行裁剪 ：trimIn:${trimIn} trimOut:${trimOut}")
                // Shortens the source span to fit, e.g. trimIn 2000, trimOut 8000, position 7000,
                // duration 10000 gives trimOut 5000, a clip duration of 3 and a returned position
                // of 10000.
                if ((trimOut - trimIn + preDuration1) > duration) {
                    val diff = duration - preDuration1
                    trimOut = trimIn + diff
                }
                val clip =
                    videoTrack!!.appendClip(cartoonImgClip.path, trimIn, trimOut) ?: continue
                cartoonImgClip.duration = ((trimOut - trimIn) / 1000).toInt()
                cartoonImgClip.start = preDuration1 / 1000.0
                cartoonImgClip.end = cartoonImgClip.start + cartoonImgClip.duration
                nvsVideoClipData.add(
                    VideoSnippetBean(
                        cartoonImgClip.start,
                        cartoonImgClip.end,
                        clip
                    )
                )
                newList.add(cartoonImgClip)
                preDuration1 = if (preDuration1 + (trimOut - trimIn) >= duration) duration
                else preDuration1 + cartoonImgClip.duration * 1000L
                LogUtil.i(
                    TAG,
                    "addVideoClip index:${i} preDuration1:${preDuration1} duration:${cartoonImgClip.duration}"
                )
            }
            // Stops as soon as the target is reached, so later entries of pathList are not used in
            // this pass.
            if (preDuration1 >= duration) return preDuration1
        }
        return preDuration1
    }

    fun realUpdateCurrentTime(currentTime: Long) {
        LogUtil.i(TAG, "realUpdateCurrentTime currentTime = $currentTime")
    }

    fun appendCover(coverPath: String?) {
        if (null == coverPath || coverPath.isEmpty()) return
        videoTrack!!.appendClip(
            coverPath, 0,
            10000L
        )
    }

    fun appendVideoTrack(
        cartoonDraft: CartoonDraft,
        duration: Long,
        callBack: () -> Unit
    ) {
        val pathList = cartoonDraft.imgList ?: return
        val newList = arrayListOf<CartoonImgClip>() //配置信息要和轴上片段保持一致
        if (pathList.isEmpty() || videoTrack == null) return
        nvsVideoClipData.clear()//清除之前的数据
        LogUtil.i(
            TAG,
            "appendVideoTrack pathList size = ${pathList.size} videoTrack ${videoTrack} "
        )
        var preDuration = 0L
        var count = 0
        // Cycles through the list as many times as needed, so a short list is repeated until
        // duration is covered.
        while (preDuration < duration) {
            LogUtil.i(TAG, "添加视频文件 第：${count}次循环")
            preDuration = addVideoClip(pathList, preDuration, newList, duration)
            // A first pass that appends nothing returns 0, which ends the loop.
            if (preDuration <= 0L) break //数据有问题跳出防止死循环
            LogUtil.i(
                TAG,
                "appendVideoTrack preDuration = $preDuration duration = $duration"
            )
            count += 1
        }
        LogUtil.i(TAG, "appendVideoTrack newList = ${GsonUtil.toJson(newList)}")
        // Both channel gains are 0, so the track is muted.
        videoTrack?.setVolumeGain(0f, 0f)
        // The draft's list is replaced by the copies actually placed, in track order with repeats
        // and trimmed durations, so config stays in step with the track.
        cartoonDraft.imgList = newList
        LogUtil.i(TAG, "appendVideoTrack cartoonDraft.imgList size = ${cartoonDraft.imgList?.size}")
        // The callback always runs on the main thread, after the track has been built.
        viewModelScope.launch(Dispatchers.Main) {
            callBack.invoke()
        }
    }

    /**
     * Returns the live data at once; the fetch runs afterwards on IO, so callers observe the
     * returned object.
     */
    fun loadSubtitleConfig(): StateLiveData<SubtitleConfigBean> {
        viewModelScope.launch(Dispatchers.IO) {
            FetchSubtitleConfigLambda(this@NvsSteamViewModel)()
        }
        return subtitleConfigBeanLiveData
    }

    fun loadVideoConfig(): StateLiveData<VideoConfigBean> {
        viewModelScope.launch(Dispatchers.IO) {
            FetchVideoConfigLambda(this@NvsSteamViewModel)()
        }
        return videoConfigLiveData
    }

    fun saveSubtitleConfig(
        tranInfo: ScaleAndRotateBean?,
        tranInfo2: ScaleAndRotateBean?
    ) {
        // Nothing is emitted unless both transforms are present.
        if (tranInfo != null && tranInfo2 != null) {
            saveFlow.tryEmit(Pair(tranInfo, tranInfo2))
        }
    }

    fun setScene(index: Int, scene: String) {
        try {
            videoTrack?.run {
                // The index must exist both on the track and in nvsVideoClipData; when
                // setBuiltinTransition returns null the method returns without setting a duration.
                if (index < videoTrack!!.clipCount && nvsVideoClipData.size > index) {
                    // 修改video clip
                    val transDuration =
                        videoTrack?.setBuiltinTransition(index, scene)
                            ?: return
                    //设置过渡时间
                    transDuration.setVideoTransitionDuration(400000, 1)
                }
            }
        } catch (e: Exception) {
            // Any SDK exception is printed and swallowed, leaving the transition unchanged.
            e.printStackTrace()
        }
    }


    fun setTimeLine(mTimeline: NvsTimeline) {
        LogUtil.i(TAG, "setTimeLine mTimeline = $mTimeline")
        videoTrack = TimelineHolder.videoTrack
        LogUtil.i(TAG, "setTimeLine videoTrack = $videoTrack")
    }

    /**
     * Returns false only for a null caption, otherwise applies the layout and returns true.
     */
    fun setTitleVertical(titleNvsCaption: NvsTimelineCaption?, isVertical: Boolean): Boolean {
        if (null == titleNvsCaption) return false
        titleNvsCaption.setVerticalLayout(isVertical)
        return true
    }

    fun toMirror(mirror: Boolean, currentPosition: Int) {
        try {
            videoTrack?.run {
                if (currentPosition < videoTrack!!.clipCount) {
                    val videoClip = videoTrack?.getClipByIndex(currentPosition) ?: return
                    // When the index is past nvsVideoClipData, the flag check is skipped and the
                    // fx is appended without recording state.
                    if (nvsVideoClipData.size > currentPosition) {
                        // A matching flag returns early, so repeating the same request adds no
                        // second fx.
                        if (mirror == nvsVideoClipData[currentPosition].isMirror) {
                            return
                        }
                        nvsVideoClipData[currentPosition].isMirror = mirror
                    }
                    // Each applied call appends a new Transform 2D fx with Scale X set to -1.
                    videoClip.appendRawBuiltinFx("Transform 2D")
                        ?.setFloatVal("Scale X", -1.0)
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var channelInfo = ChannelInfo("","")
    var currentNvsVideoClip: NvsVideoClip? = null

    /**
     * 更新字幕配置信息
     */
    fun updateCaptionConfig(titleNvsCaption: NvsTimelineCaption?, srtConfig: SrtConfig) {
        if (null == titleNvsCaption) return
        // Only the font size from srtConfig is applied to the caption.
        titleNvsCaption.setFontSize(srtConfig.fontSize.toFloat())
    }

    fun updateCurrentTime(currentTime: Long) {
        // Values emitted faster than the collector drains the single slot are dropped.
        updateTimeFlow.tryEmit(currentTime)
    }

    fun updateVideoConfig(
        videoBlurConfig: VideoBlurConfig?,
        videoBackgroundConfig: VideoBackgroundConfig?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both configs may be null; they are passed as they are to the save lambda.
            SaveVideoConfigLambda(this@NvsSteamViewModel, videoBlurConfig, videoBackgroundConfig)()
        }
    }

    fun addVideoClip(cartoonImgClip: CartoonImgClip, track: NvsVideoTrack?) {
        if (null == track) return
        val clip = track.appendClip(
            cartoonImgClip.path,
            cartoonImgClip.trimIn,
            cartoonImgClip.trimOut
        )
        // The speed factor maps the source span onto the configured duration, e.g. trimIn 0,
        // trimOut 6000, duration 3 gives 6000 / 3000 = 2.0; a duration of 0 makes the divisor 0.0,
        // giving an infinite or NaN factor.
        val p = (cartoonImgClip.trimOut - cartoonImgClip.trimIn) / (cartoonImgClip.duration * 1000.0)
        clip?.changeSpeed(p)
        // 指定设备和输出类型的混音增益 （左声道增益 则为0f~1f 右声道增益 则为0f~1f）
        clip?.setVolumeGain(0f, 0f)
    }
}
