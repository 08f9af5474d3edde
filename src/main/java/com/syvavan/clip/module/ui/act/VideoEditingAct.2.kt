package com.syvavan.clip.module.ui.act

import adapter.AudioTimelineAdapter
import ui.timeline.ImgTimelineAdapter
import ui.timeline.SrtTimelineAdapter
import adapter.TimeRulerAdapter
import adapter.TransitionTimelineAdapter
import android.view.View
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.ui.viewmodel.VideoEditingVModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.CenterLayoutManager
import com.syvavan.libcore.base.BaseActivity
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoResolution
import com.cynevel.lib.utils.LogUtil
import app.clip.ui.SubtitleEditor
import app.clip.ui.VideoEditingUI
import app.cartoon.effect.CartoonEffectApplier
import app.callback2.TimeFormatter
import app.watermark.TimelineHolder
import app.util.DisplayUtil
import app.util.EditorUtils
import kotlin.math.roundToInt

class VideoEditingAct : BaseActivity<ActVideoeditingBinding, VideoEditingVModel>(),
    View.OnClickListener {

    lateinit var srtAdapter: SrtTimelineAdapter
    lateinit var mStreamingContext: NvsStreamingContext
    lateinit var mTimeline: NvsTimeline
    lateinit var nvsAudioTrack: NvsAudioTrack
    lateinit var draftBean: CartoonDraft
    lateinit var bgmNvsAudioTrack: NvsAudioTrack
    lateinit var imgAdapter: ImgTimelineAdapter
    lateinit var audioAdapter: AudioTimelineAdapter
    lateinit var centerLayoutManager: CenterLayoutManager
    lateinit var transitionAdapter: TransitionTimelineAdapter
    var caption: NvsTimelineCaption? = null
    var caption2: NvsTimelineCaption? = null
    var playPosition: Long = 0
    var pendingIndex: Int? = null
    lateinit var subtitleUI: SubtitleEditor
    lateinit var timerShaftUI: VideoEditingUI
    val initialOffset: Int = 0
    var videoWidth = 0
    var videoHeight = 0
    val baseRatio: Double = 0.0
    var defaultAlpha = 0.0
    private val logTag: String = ""
    @Volatile
    var downloadFinished = false
    var draftTitle: String? = null

    fun initUI() {
        LogUtil.i(logTag, "initUI")
        downloadFinished = true
        // Explicit ratio fields win only when both are positive; with neither source present, the
        // width and height keep their previous values, which start at 0.
        if (draftBean.ratioWidth != null && draftBean.ratioHeight != null && draftBean.ratioWidth!! > 0 && draftBean.ratioHeight!! > 0) {
            videoWidth = draftBean.ratioWidth!!
            videoHeight = draftBean.ratioHeight!!
        } else if (draftBean.ratioInfo != null) {
            videoWidth = draftBean.ratioInfo!!.width
            videoHeight = draftBean.ratioInfo!!.height
        }
        val size = EditorUtils.getPreviewSize(videoWidth, videoHeight)
        val frameLayout = mBinding.frame
        val lp = frameLayout.layoutParams
        lp.width = DisplayUtil.dp2px(this, size.first.toFloat())
        lp.height = DisplayUtil.dp2px(this, size.second.toFloat())
        mBinding.frame.layoutParams = lp
        DisplayUtil.dp2px(this, size.first.toFloat())
        // A missing effect duration falls back to 0.8.
        defaultAlpha = if (draftBean.effectDuration != null) draftBean.effectDuration!!.toDouble() else 0.8
        LogUtil.i(logTag, "draft.during:" + draftBean.during)
        // The 0.2 nudge before truncating to whole seconds makes a during of 9.85 show as 10
        // instead of 9.
        mBinding.tvTotalDuration.text = TimeFormatter.parseMinuteSecond((draftBean.during + 0.2).toLong())

        if (draftBean.imgList != null && draftBean.imgList!!.size > 0) {
            val during = draftBean.during
            val end = draftBean.imgList!!.last().end
            // One ruler label per whole second of the draft
            val timeList = ArrayList<String>()
            // The count is rounded, so a during of 9.6 yields 10 labels, 0 through 9.
            for (second in 0 until during.roundToInt()) {
                timeList.add(TimeFormatter.parseMinuteSecond(second.toLong()))
            }
            val timeRulerAdapter = TimeRulerAdapter(this, end)
            val manager = CenterLayoutManager(this)
            mBinding.rvTime.layoutManager = manager
            mBinding.rvTime.adapter = timeRulerAdapter
            timeRulerAdapter.items.clear()
            timeRulerAdapter.items.addAll(timeList)
            timeRulerAdapter.notifyDataSetChanged()
            imgAdapter.setItems(draftBean.imgList!!)
        }
        srtAdapter.setItems(draftBean.srtList)
        srtAdapter.closeSrt = draftBean.isCloseSrt
        draftTitle = draftBean.title
        imgAdapter.coverPath = draftBean.coverPath
        audioAdapter.items.clear()
        audioAdapter.items.addAll(draftBean.audioList)
        audioAdapter.notifyDataSetChanged()
        transitionAdapter.items.clear()
        transitionAdapter.items.addAll(draftBean.audioList)
        transitionAdapter.notifyDataSetChanged()

        draftBean.dragTextArr?.isEmpty()

        // A null image list counts as having no effect.
        val hasNoEffect = draftBean.imgList?.all { img -> img.effect == -1 } ?: true
        if (hasNoEffect && draftBean.drawnType != 1 && !mViewModel.loopKeyframesConfigList.isNullOrEmpty()) {
            // When several entries are marked default, the last one is used; -1 means none is
            // marked.
            val effectId = mViewModel.loopKeyframesConfigList.lastOrNull { it.default }?.id ?: -1
            if (effectId != -1) {
                val effectOrder = when (effectId) {
                    1 -> CartoonEffectApplier.zeroOneOrder
                    2 -> CartoonEffectApplier.twoThreeOrder
                    3 -> CartoonEffectApplier.fourFiveOrder
                    4 -> CartoonEffectApplier.firstQuadOrder
                    5 -> CartoonEffectApplier.secondQuadOrder
                    else -> emptyArray()
                }
                applyEffects(effectOrder)
                PersistStore.setEffectId(effectId, draftBean.taskId)
            } else {
                // With no default effect, clips cycle through effects 0 to 5, so the seventh clip
                // gets 0 again.
                imgAdapter.clips.forEachIndexed { index, clip ->
                    clip.effect = index % 6
                }
                imgAdapter.notifyDataSetChanged()
                buildTimeline()
            }
            // History is saved only when effects were assigned here automatically.
            saveHistory(true)
        }
        // Any previous shared timeline is always discarded, so the block below always builds a
        // fresh one.
        if (TimelineHolder.timeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(TimelineHolder.timeline)
            TimelineHolder.timeline = null
        }
        val width = videoWidth
        val height = videoHeight
        if (TimelineHolder.timeline == null) {
            val videoEditRes = NvsVideoResolution()
            // Width is aligned to 4 and height to 2
            videoEditRes.imageWidth = width / 4 * 4
            videoEditRes.imageHeight = height / 2 * 2
            videoEditRes.imagePAR = NvsRational(1, 1)
            val videoFps = NvsRational(30, 1)
            val audioEditRes = NvsAudioResolution()
            audioEditRes.sampleRate = 44100 // Fixed audio sampling rate
            audioEditRes.channelCount = 2 // Number of audio channels
            TimelineHolder.timeline = NvsStreamingContext.getInstance().createTimeline(videoEditRes, videoFps, audioEditRes, 16)
            TimelineHolder.videoTrack = TimelineHolder.timeline?.appendVideoTrack()
        }
        mTimeline = TimelineHolder.timeline!!
        // The old music track is emptied and removed first, so calling this again does not add
        // another music track.
        if (::bgmNvsAudioTrack.isInitialized) {
            bgmNvsAudioTrack.removeAllClips()
            mTimeline.removeAudioTrack(bgmNvsAudioTrack.index)
        }
        nvsAudioTrack = mTimeline.appendAudioTrack()
        bgmNvsAudioTrack = mTimeline.appendAudioTrack()
        val viewModel = nsvSteamViewModel
        viewModel.setTimeLine(mTimeline)
        // mTimeline was assigned just above, so this check always passes.
        if (::mTimeline.isInitialized) {
            mStreamingContext.connectTimelineWithLiveWindow(mTimeline, mBinding.liveWindow)
        }
        setPlaybackCallbacks()
        LogUtil.i(logTag, "draftBean.audioList:" + draftBean.audioList)
        if (::nvsAudioTrack.isInitialized) {
            nvsAudioTrack.removeAllClips()
            var position: Long = 0 // Starting position for the audio clip
            draftBean.audioList.forEach { audioClip ->
                val duration = audioClip.duration.toLong() * 1000 // Convert duration to microseconds
                val clip = nvsAudioTrack.addClip(audioClip.path, position, 0, duration)
                LogUtil.i(logTag, "音频时长:" + nvsAudioTrack.duration)
                // Clips are placed end to end. With durations 2000 and 3000, the second clip
                // starts at 2,000,000.
                position += duration // Increment position by the duration of the clip
                // The same stored "sound_volume" gain is applied to both channels.
                clip?.setVolumeGain(
                    PersistStore.getVolumeCustomVolume("sound_volume"),
                    PersistStore.getVolumeCustomVolume("sound_volume")
                )
            }
        }
        setupAudioTracks()
        buildTimeline()

        // A null draftId reads the stored config under key 0.
        val mainSubtitleConfig = PersistStore.getCartoonSrtConfig(videoHeight.toFloat(), mViewModel.draftId ?: 0L)
        applySrtConfig(mainSubtitleConfig, false)

        updatePlayProgress(true)
        seekTo(playPosition)
        adjustTitle(PersistStore.getCartoonTitleConfig(mViewModel.draftId ?: 0L), true)
        setupSubtitleList()
        // Selections are cleared only when set, which avoids a needless list refresh.
        if (srtAdapter.selectedIndex != -1) {
            srtAdapter.selectedIndex = -1
            srtAdapter.notifyDataSetChanged()
        }
        if (imgAdapter.selectedIndex != -1) {
            imgAdapter.frameIndex = -1
            imgAdapter.selectedIndex = -1
            imgAdapter.notifyDataSetChanged()
        }
        toSrtSelect(false)
        setupSubtitleList()
        toSrtSelect(false)
        mBinding.ivFull.isEnabled = true
        subtitleUI.recordSubtitlePosition(caption)
        subtitleUI.recordSubtitleHeadPosition(caption2)
        timerShaftUI.bindDraft(draftBean)
        // Posting defers the final layout until the frame has been laid out with the new size.
        mBinding.frame.post {
            postInitialLayout(this)
        }
    }
}
