/*
 * Wraps the streaming engine for the editor: it builds a timeline with a main video track, a cover
 * track, an audio track and a music track, and it plays and seeks that timeline. Per-clip edits
 * (mirror, background, transform, transition) are kept by clip index, so updateVideo can rebuild
 * the main track and apply them again. Effects, captions and the title are recorded next to their
 * engine objects so they can be replaced or restyled. The media jobs each build a throwaway
 * timeline, compile it through compileJob or the scene loop, and remove it afterwards. Playback
 * events reach every instance through the shared playbackCallbacks list that stateInit wires to
 * the engine, and each instance ignores events for other timelines.
 */
package com.syvavan.clip.module.manager.nvssteam

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import app.clip.editing.ScaleAndRotateBean
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.bean.SceneInfo
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.bean.VideoBackgroundConfig
import com.syvavan.clip.module.bean.VideoSegmentInfo
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.FyLiveWindow
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.luck.picture.lib.entity.LocalMedia
import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTimelineVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoResolution
import com.meicam.sdk.NvsVideoTrack
import effects.AnimationParams
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * 美摄引擎封装：时间线、播放、片段、字幕与标题、特效、背景音乐，以及导出类任务。
 * One instance drives one timeline; the shared instance serves the editors, and the media jobs
 * build their own timelines on the same streaming context.
 * Its callers give and read times in milliseconds (convertMediaFile's positions excepted); the
 * engine counts microseconds, so every time is converted here.
 */
class NvsSteamManager : INvsSteamManager {
    val TAG = "NvsSteamManager"

    val mStreamingContext: NvsStreamingContext
        get() = NvsStreamingContext.getInstance()

    var timeline: NvsTimeline? = null
        private set

    /**
     * These accessor functions carry JvmName renames (currentTimeline, resolutionWidthValue and so
     * on) because a function with the same name would clash with the getter Kotlin generates for
     * the property.
     */
    @JvmName("currentTimeline")
    fun getTimeline(): NvsTimeline? = timeline

    var resolutionWidth = 1080
        private set
    var resolutionHeight = 1920
        private set

    @JvmName("resolutionWidthValue")
    fun getResolutionWidth(): Int = resolutionWidth

    @JvmName("resolutionHeightValue")
    fun getResolutionHeight(): Int = resolutionHeight

    /** 当前播放或预览的位置，微秒（引擎的单位） */
    private var positionUs = 0L

    /** 当前播放或预览的位置，毫秒 */
    val timestamp: Long
        get() = positionUs / 1000

    @JvmName("timestampValue")
    fun getTimestamp(): Long = timestamp

    val duration: Long
        @JvmName("durationValue") get() = getDuration()

    /**
     * Set by prepare and reset whenever the timeline state is cleared; create alone does not set
     * it.
     */
    override var isPrepare = false
        private set

    @JvmName("isPrepareNow")
    fun isPrepare(): Boolean = isPrepare

    /**
     * Set only when this instance starts playback, and cleared on pause, stop, end of file and
     * state clears; isPlaying also checks the engine state, which is shared by every timeline.
     */
    private var playing = false
    override val isPlaying: Boolean
        get() = playing && mStreamingContext.streamingEngineState == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK

    @JvmName("isPlayingNow")
    fun isPlaying(): Boolean = isPlaying

    /** 去字幕（马赛克）特效 */
    var nvsTimelineWipeOffCaptionVideoFx: NvsTimelineVideoFx? = null

    /**
     * On the timeline, the first video track holds the clips and the second the cover; the first
     * audio track holds added audio and the second the music.
     */
    private var videoTrack: NvsVideoTrack? = null
    private var coverTrack: NvsVideoTrack? = null
    private var audioTrack: NvsAudioTrack? = null
    private var bgmTrack: NvsAudioTrack? = null

    /**
     * Copy-on-write lists let listeners be added or removed while a callback is iterating over
     * them.
     */
    private val onPlayListeners = CopyOnWriteArrayList<OnPlayListener>()
    private val stateListeners = CopyOnWriteArrayList<OnNvsSteamStateListener>()
    private var captionListener: OnCaptionChangeListener? = null

    /** 主轨片段的来源，替换素材时按它重建主轨 */
    private class ClipSource(var path: String, var trimIn: Long, var trimOut: Long, val muted: Boolean)

    /**
     * One entry per main-track clip, in track order, with times in microseconds as the engine
     * reported them; updateVideo only works while this matches the track's clip count.
     */
    private val clipSources = ArrayList<ClipSource>()
    /**
     * Per-clip edits keyed by clip index; updateVideo applies them again after a rebuild, and
     * clearClipState drops them together with the clips.
     */
    private val mirrors = HashMap<Int, Boolean>()
    private val backgrounds = HashMap<Int, VideoBackgroundConfig>()
    private val animations = HashMap<Int, AnimationParams>()
    private val scenes = HashMap<Int, String?>()

    /**
     * The volume cancelVideoMute restores; setVideoVolume stores it even while muted.
     */
    private var videoVolume = 1f
    private var videoMuted = false
    /**
     * Remembered so that prepare can lay the music again over the current timeline length, with
     * bgmVolume as its gain.
     */
    private var bgmPath: String? = null
    private var bgmVolume = 1f

    /**
     * Effects of each kind are kept apart, so one kind can be cleared or replaced without touching
     * the others.
     */
    private val filterFx = ArrayList<NvsTimelineVideoFx>()
    private val specialEffectFx = ArrayList<NvsTimelineVideoFx>()
    private val borderFx = ArrayList<NvsTimelineVideoFx>()

    /** addTimeVideoFx 归入最近一次清空的那一类特效 */
    private var timeFxTarget = filterFx
    /**
     * At most one blur and one mosaic region; adding either removes the previous one of that kind
     * first.
     */
    private var blurFx: NvsTimelineVideoFx? = null
    private var mosaicFx: NvsTimelineVideoFx? = null

    /**
     * captionItems and captions share indices: a caption whose text is empty stays in captions as
     * null so later entries keep their index.
     */
    private val captionItems = ArrayList<CartoonTimelineItem>()
    private val captions = ArrayList<NvsTimelineCaption?>()
    /**
     * The last style and transform given, reused when updateAllCaption or rebuildCaption is called
     * without one.
     */
    private var captionConfig: SrtConfig? = null
    private var captionBean: ScaleAndRotateBean? = null
    /**
     * Fallback index set by the caller, used when the position lies inside no caption.
     */
    private var captionIndex = -1
    /**
     * The caption last reported to captionListener, compared by identity so that a change is
     * reported only once.
     */
    private var lastCaption: NvsTimelineCaption? = null

    /**
     * The title inputs are kept so that buildTitle can recreate the caption whenever the title
     * must be redrawn or fitted to the timeline's length.
     */
    private var titleCaption: NvsTimelineCaption? = null
    private var titleText: String? = null
    private var titleConfig: SrtConfig? = null
    private var titleBean: ScaleAndRotateBean? = null
    /**
     * Only one watermark per timeline: addAIWatermark returns early while this is set.
     */
    private var watermarkCaption: NvsTimelineCaption? = null

    /**
     * One object per instance, so create can check the shared list before adding it and destroy
     * can remove exactly this one.
     */
    private val playbackCallback = SteamPlaybackCallback()

    /** 播放侦听 */
    interface OnPlayListener {
        fun onPlay()
        fun onPause()
        fun onStop()

        /** @param timestamp 当前位置，毫秒 */
        fun onProgress(timestamp: Long)
    }

    /** 时间线状态侦听 */
    interface OnNvsSteamStateListener {
        fun onPrepare()
    }

    /** 导出侦听 */
    interface OnExportListener {
        fun onExportProgress(progress: Int)
        fun onExportFinish()
        fun onExportFail()
    }

    /** 字幕与标题变化侦听 */
    interface OnCaptionChangeListener {
        fun onCaptionChange(caption: NvsTimelineCaption?)
        fun onTitleChange(caption: NvsTimelineCaption?)
        fun onAppendCaptionComplete(firstCaption: NvsTimelineCaption)
    }

    /** 只关心播放位置的侦听 */
    open class OnPlaybackListener : OnPlayListener {
        /**
         * Extra hook that dispatchProgress calls with the position in milliseconds, next to
         * onProgress.
         */
        open fun onPlaybackStateChanged(nvsTimeline: NvsTimeline?, playbackPosition: Long) {}
        override fun onPlay() {}
        override fun onPause() {}
        override fun onStop() {}
        override fun onProgress(timestamp: Long) {}
    }

    /**
     * Every registered callback receives every engine event, so each handler first drops events
     * for timelines other than this instance's.
     */
    private inner class SteamPlaybackCallback : NvsStreamingContext.PlaybackCallback,
        NvsStreamingContext.PlaybackCallback2 {
        override fun onPlaybackPreloadingCompletion(timeline: NvsTimeline?) {}

        override fun onPlaybackStopped(timeline: NvsTimeline?) {}

        /**
         * At end of file the position is read back from the engine, so play() can tell that it is
         * at the end and restart from 0.
         */
        override fun onPlaybackEOF(timeline: NvsTimeline?) {
            if (timeline == null || timeline !== this@NvsSteamManager.timeline) return
            playing = false
            positionUs = mStreamingContext.getTimelineCurrentPosition(timeline)
            onPlayListeners.forEach { it.onStop() }
            // Only listeners that implement IOnNvsSteamStateListener hear of the completion; plain
            // state listeners get onPrepare alone.
            stateListeners.forEach { (it as? IOnNvsSteamStateListener)?.OnComplete() }
        }

        override fun onPlaybackTimelinePosition(timeline: NvsTimeline?, position: Long) {
            if (timeline == null || timeline !== this@NvsSteamManager.timeline) return
            // Stored in microseconds; dispatchProgress converts it to milliseconds for listeners.
            positionUs = position
            dispatchProgress(position)
        }
    }

    // ---------------------------------------------------------------- timeline

    override fun create(context: Context, resolutionWidth: Int, resolutionHeight: Int) {
        // The preview and export screens call this on the timeline the editor filled, at its own
        // size: that timeline stays, so they show and compile what was edited.
        if (timeline != null && resolutionWidth == this.resolutionWidth && resolutionHeight == this.resolutionHeight) {
            // With the same size and an existing timeline, everything is kept and only the
            // engine's playback callbacks are wired again, since another page may have replaced
            // them.
            stateInit()
            return
        }
        // A different size needs a new timeline, so the old one is removed from the engine and
        // every record of it is cleared.
        timeline?.let { mStreamingContext.removeTimeline(it) }
        clearTimelineState()
        this.resolutionWidth = resolutionWidth
        this.resolutionHeight = resolutionHeight
        // 30 fps; newTimeline rounds the width up to a multiple of 4 and the height to a multiple
        // of 2, so the engine size can exceed the recorded one slightly.
        val created = newTimeline(resolutionWidth, resolutionHeight, 30)
        if (created == null) {
            LogUtil.e(TAG, "createTimeline failed: ${resolutionWidth}x$resolutionHeight")
            return
        }
        timeline = created
        // The main track must stay track 0: TimelineHolder and the exporters read it back by index.
        videoTrack = created.appendVideoTrack()
        // Appended after the main track, so the cover clip lies on the track above the clips.
        coverTrack = created.appendVideoTrack()
        audioTrack = created.appendAudioTrack()
        bgmTrack = created.appendAudioTrack()
        // Added only once per instance, even when create runs several times.
        if (!playbackCallbacks.contains(playbackCallback)) playbackCallbacks.add(playbackCallback)
        stateInit()
    }

    override fun connect(fyLiveWindow: FyLiveWindow) {
        // Connects whatever timeline is current, so it must be called after create.
        mStreamingContext.connectTimelineWithLiveWindow(timeline, fyLiveWindow)
    }

    override fun prepare() {
        isPrepare = true
        // The music is laid again so that it covers the clips added since it was set.
        bgmPath?.let { setBgmMusic(it, bgmVolume) }
        // Redraws the current frame without a progress callback, so listeners hear only onPrepare;
        // prepare can run again after clips change.
        seekTo(positionUs, false)
        stateListeners.forEach { it.onPrepare() }
    }

    /** 时间线时长，毫秒 */
    override fun getDuration(): Long = (timeline?.duration ?: 0L) / 1000

    override fun destroy() {
        // The engine is stopped only if this instance is playing, so another timeline's playback
        // is left alone.
        if (isPlaying) mStreamingContext.stop()
        timeline?.let { mStreamingContext.removeTimeline(it) }
        timeline = null
        clearTimelineState()
        // Unregistering stops the shared dispatch from reaching this instance; listeners are
        // dropped too, so reuse needs create and new listeners.
        playbackCallbacks.remove(playbackCallback)
        onPlayListeners.clear()
        stateListeners.clear()
        captionListener = null
    }

    /** 时间线上的一切记录：轨道、片段、特效、字幕、标题与音乐 */
    private fun clearTimelineState() {
        // Only records are cleared here; callers remove the timeline from the engine themselves.
        // Title and caption configs and the volumes are kept, so later calls can reuse them.
        playing = false
        videoTrack = null
        coverTrack = null
        audioTrack = null
        bgmTrack = null
        isPrepare = false
        positionUs = 0
        clearClipState()
        filterFx.clear()
        specialEffectFx.clear()
        borderFx.clear()
        fxRanges.clear()
        blurFx = null
        mosaicFx = null
        nvsTimelineWipeOffCaptionVideoFx = null
        captionItems.clear()
        captions.clear()
        captionIndex = -1
        lastCaption = null
        titleCaption = null
        titleText = null
        watermarkCaption = null
        bgmPath = null
        videoMuted = false
    }

    // ---------------------------------------------------------------- playback

    /** 从 timestamp 毫秒处播放；0 表示从当前位置继续，已到结尾时从头开始 */
    override fun play(timestamp: Long) {
        val current = timeline ?: return
        // Example: timestamp 2000 starts at 2_000_000 µs; timestamp 0 with positionUs at the
        // duration restarts from 0; otherwise playback resumes where a pause or seek left it.
        val from = when {
            timestamp > 0 -> timestamp * 1000
            positionUs >= current.duration -> 0L
            else -> positionUs
        }
        startPlayback(from, -1)
    }

    /** 播放 startTime..endTime 毫秒；endTime 小于 0 时播到结尾 */
    override fun play(startTime: Long, endTime: Long) {
        startPlayback(startTime * 1000, if (endTime < 0) -1 else endTime * 1000)
    }

    /** start..end 微秒 */
    private fun startPlayback(start: Long, end: Long) {
        val current = timeline ?: return
        // A negative start becomes 0; the state and listeners change only if the engine accepts
        // the request.
        val from = maxOf(0L, start)
        if (mStreamingContext.playbackTimeline(
                current, from, end, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, false, 0
            )
        ) {
            playing = true
            positionUs = from
            onPlayListeners.forEach { it.onPlay() }
        }
    }

    override fun autoPlay() {
        if (isPlaying) pause() else play()
    }

    override fun pause() {
        val current = timeline ?: return
        if (!isPlaying) return
        mStreamingContext.pausePlayback()
        playing = false
        // The engine's position is saved so that play(0) or preview(0) resumes from the paused
        // frame.
        positionUs = mStreamingContext.getTimelineCurrentPosition(current)
        onPlayListeners.forEach { it.onPause() }
    }

    override fun stop() {
        // Stops the engine whichever timeline it is playing; positionUs stays at the last reported
        // value.
        mStreamingContext.stop()
        playing = false
        onPlayListeners.forEach { it.onStop() }
    }

    /** @param progress 进度条的千分比 */
    override fun seek(progress: Long) {
        // Example: on a 20 s timeline (20_000_000 µs), progress 250 seeks to 5_000_000 µs and
        // listeners get the new position.
        seekTo((timeline?.duration ?: 0L) * progress / 1000, true)
    }

    /** 预览 timestamp 毫秒处的画面；0 表示当前位置 */
    override fun preview(timestamp: Long, isCallBack: Boolean) {
        seekTo(if (timestamp > 0) timestamp * 1000 else positionUs, isCallBack)
    }

    fun preview(isCallBack: Boolean) {
        seekTo(positionUs, isCallBack)
    }

    /** position 微秒 */
    private fun seekTo(position: Long, isCallBack: Boolean) {
        val current = timeline ?: return
        // Pausing first lets the engine show the still frame and keeps the saved position in step
        // with it.
        if (isPlaying) pause()
        // Clamped into the timeline: -5 becomes 0, and anything past the duration becomes the end.
        val to = position.coerceIn(0L, maxOf(0L, current.duration))
        mStreamingContext.seekTimeline(
            current, to, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE,
            NvsStreamingContext.STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER
        )
        positionUs = to
        if (isCallBack) dispatchProgress(to)
    }

    /** 把引擎的微秒位置以毫秒告诉侦听者 */
    private fun dispatchProgress(position: Long) {
        // Listeners get milliseconds: an engine position of 1_234_567 µs is reported as 1234.
        onPlayListeners.forEach {
            it.onProgress(position / 1000)
            (it as? OnPlaybackListener)?.onPlaybackStateChanged(timeline, position / 1000)
        }
        val caption = getCurrentCaption()
        // onCaptionChange fires only when the caption at the position is a different object from
        // the one last reported.
        if (caption !== lastCaption) {
            lastCaption = caption
            captionListener?.onCaptionChange(caption)
        }
    }

    override fun addOnPlayListener(listener: OnPlayListener) {
        // A listener that is already present is not added again, so it is never notified twice.
        if (!onPlayListeners.contains(listener)) onPlayListeners.add(listener)
    }

    override fun removeOnPlayListener(listener: OnPlayListener) {
        onPlayListeners.remove(listener)
    }

    fun setOnPlayListener(listener: OnPlayListener) {
        // Replaces every registered play listener with this one.
        onPlayListeners.clear()
        onPlayListeners.add(listener)
    }

    override fun addOnNvsSteamStateListener(listener: OnNvsSteamStateListener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener)
    }

    fun removeOnNvsSteamStateListener(listener: OnNvsSteamStateListener) {
        stateListeners.remove(listener)
    }

    fun setOnCationListener(listener: OnCaptionChangeListener?) {
        captionListener = listener
    }

    // ---------------------------------------------------------------- volume

    override fun setAudioVolume(volume: Float) {
        val track = audioTrack ?: return
        // Gain is set on the clips present now; audio added later keeps its own gain.
        for (i in 0 until track.clipCount) track.getClipByIndex(i)?.setVolumeGain(volume, volume)
    }

    override fun setVideoVolume(volume: Float) {
        videoVolume = volume
        // While muted the volume is only stored, and cancelVideoMute applies it.
        if (!videoMuted) videoTrack?.setVolumeGain(volume, volume)
    }

    override fun setVideoBgmVolume(volume: Float) {
        bgmVolume = volume
        val track = bgmTrack ?: return
        // The stored volume is also the gain prepare uses when it lays the music again.
        for (i in 0 until track.clipCount) track.getClipByIndex(i)?.setVolumeGain(volume, volume)
    }

    override fun setVideoMute() {
        videoMuted = true
        videoTrack?.setVolumeGain(0f, 0f)
    }

    override fun cancelVideoMute() {
        videoMuted = false
        videoTrack?.setVolumeGain(videoVolume, videoVolume)
    }

    // ---------------------------------------------------------------- clips

    /** 截取 trimIn..trimOut 毫秒接在主轨末尾（trimOut 不大于 trimIn 时取整段） */
    override fun appendVideoClip(path: String, trimIn: Long, trimOut: Long, isMute: Boolean): NvsVideoClip? {
        val track = videoTrack ?: return null
        // trimIn and trimOut become microseconds; without a valid range the whole file is used.
        val clip = (if (trimOut > trimIn) track.appendClip(path, trimIn * 1000, trimOut * 1000) else track.appendClip(path))
            ?: return null
        // Muting is set on the clip, and ClipSource keeps the flag so updateVideo mutes the clip
        // again after a rebuild.
        if (isMute) clip.setVolumeGain(0f, 0f)
        // The clip's own trim values are recorded; when no range was given they hold the whole
        // file's range.
        clipSources.add(ClipSource(path, clip.trimIn, clip.trimOut, isMute))
        return clip
    }

    /** 图片素材，时长为 duration 毫秒 */
    override fun appendImageClip(path: String, startTime: Long, endTime: Long, duration: Int): NvsVideoClip? {
        val track = videoTrack ?: return null
        val length = duration * 1000L
        // The image is laid from 0 for duration ms: duration 3000 gives a 3_000_000 µs clip.
        val clip = track.appendClip(path, 0, length) ?: return null
        // Motion animation is turned off so the image stays still on screen.
        clip.setImageMotionAnimationEnabled(false)
        clipSources.add(ClipSource(path, 0, length, false))
        return clip
    }

    /**
     * 替换镜头素材，镜头在时间线上的位置与时长不变：新素材按镜头时长截取并调速填满。
     * trimIn、trimOut 为毫秒。
     */
    override fun updateVideo(index: Int, path: String, trimIn: Long, trimOut: Long) {
        val track = videoTrack ?: return
        // A rebuild is attempted only when every track clip has a recorded source, so that indices
        // line up.
        if (index !in clipSources.indices || clipSources.size != track.clipCount) return
        // Slot lengths are read from the timeline before the track is emptied; each rebuilt clip
        // must fill its slot.
        val slots = (0 until track.clipCount).map { i -> track.getClipByIndex(i)!!.let { it.outPoint - it.inPoint } }
        val source = clipSources[index]
        source.path = path
        source.trimIn = trimIn * 1000
        // Without a valid range the new source is cut to the slot's length from trimIn: trimIn
        // 2000 ms and a 3 s slot give 2_000_000..5_000_000 µs.
        source.trimOut = if (trimOut > trimIn) trimOut * 1000 else trimIn * 1000 + slots[index]
        // The whole track is emptied and laid again because clips sit back to back on it.
        track.removeAllClips()
        clipSources.forEachIndexed { i, it ->
            val clip = track.appendClip(it.path, it.trimIn, it.trimOut) ?: return@forEachIndexed
            // A clip shorter than its slot (or the source of a sped-up one) is stretched back to it.
            val length = clip.outPoint - clip.inPoint
            // Speed is source length over slot length: a 6 s cut in a 3 s slot plays at 2.0 and a
            // 1.5 s cut at 0.5, so the slot keeps its place and length.
            if (length != slots[i] && slots[i] > 0) clip.changeSpeed(length.toDouble() / slots[i])
            if (it.muted) clip.setVolumeGain(0f, 0f)
            if (mirrors[i] == true) applyMirror(clip)
            backgrounds[i]?.let { config -> applyBackground(clip, config) }
            applyAnimation(i)
        }
        // Transitions are applied again once all clips exist, since each one sits between a clip
        // and the next.
        scenes.keys.forEach { applyScene(it) }
    }

    override fun clearAllClip() {
        // Clears the main, cover and audio tracks but keeps the music, captions, title and
        // effects.
        videoTrack?.removeAllClips()
        coverTrack?.removeAllClips()
        audioTrack?.removeAllClips()
        clearClipState()
    }

    /** 清空主轨片段（保留封面、音频与字幕） */
    fun cleanAllVideoData() {
        videoTrack?.removeAllClips()
        clearClipState()
    }

    private fun clearClipState() {
        clipSources.clear()
        mirrors.clear()
        backgrounds.clear()
        animations.clear()
        scenes.clear()
    }

    override fun updateScene(index: Int, scene: String?, isPreview: Boolean) {
        // Stored first so that updateVideo can apply the transition again after a rebuild.
        scenes[index] = scene
        applyScene(index)
        if (isPreview) {
            val clip = videoTrack?.getClipByIndex(index) ?: return
            // The preview plays from 1 s before to 1 s after the clip's end, where the transition
            // to the next clip lies.
            startPlayback(maxOf(0L, clip.outPoint - 1_000_000L), clip.outPoint + 1_000_000L)
        }
    }

    private fun applyScene(index: Int) {
        // The transition lasts 400000 µs, that is 0.4 s.
        videoTrack?.setBuiltinTransition(index, scenes[index] ?: "")?.setVideoTransitionDuration(400000, 1)
    }

    /** 水平镜像第 index 个片段 */
    fun toMirror(mirror: Boolean, index: Int) {
        val clip = videoTrack?.getClipByIndex(index) ?: return
        // An unchanged state returns early, so a mirrored clip carries one net flip and an
        // unmirrored one carries zero or two.
        if ((mirrors[index] ?: false) == mirror) return
        mirrors[index] = mirror
        // Two flips cancel out, so un-mirroring adds the same flip again.
        applyMirror(clip)
    }

    override fun toCurrentMirror(mirror: Boolean) {
        // Mirrors the clip under the current position; with no clip there the index is -1.
        toMirror(mirror, clipIndexAt(positionUs))
    }

    private fun applyMirror(clip: NvsVideoClip) {
        clip.appendRawBuiltinFx("Transform 2D")?.setFloatVal("Scale X", -1.0)
    }

    private fun clipIndexAt(position: Long): Int {
        val track = videoTrack ?: return -1
        // Ranges are half-open: a position equal to a clip's outPoint belongs to the next clip.
        return (0 until track.clipCount).firstOrNull { i ->
            track.getClipByIndex(i)?.let { position >= it.inPoint && position < it.outPoint } == true
        } ?: -1
    }

    /**
     * 画面背景：type 0 纯色（value 为颜色），1 图片（value 为路径，空则透明），2 模糊（value 为半径）
     */
    fun updateBackground(index: Int, config: VideoBackgroundConfig) {
        val clip = videoTrack?.getClipByIndex(index) ?: return
        // Saved before it is applied so that a rebuild in updateVideo can apply it again.
        backgrounds[index] = config
        applyBackground(clip, config)
    }

    private fun applyBackground(clip: NvsVideoClip, config: VideoBackgroundConfig) {
        // The background and the transform from applyAnimation both live on the clip's property
        // effect.
        clip.enablePropertyVideoFx(true)
        val fx = clip.propertyVideoFx ?: return
        // Other types only enable the property effect and change nothing else.
        when (config.type) {
            0 -> {
                fx.setMenuVal("Background Mode", "Color Solid")
                fx.setStringVal("Background Image", "")
                // A missing colour falls back to opaque black.
                fx.setColorVal("Background Color", parseColor(config.value) ?: NvsColor(0f, 0f, 0f, 1f))
            }
            // Without an image path, the background becomes a fully transparent colour.
            1 -> if (!config.value.isNullOrEmpty()) {
                fx.setMenuVal("Background Mode", "Image File")
                fx.setStringVal("Background Image", config.value)
            } else {
                fx.setMenuVal("Background Mode", "Color Solid")
                fx.setColorVal("Background Color", NvsColor(0f, 0f, 0f, 0f))
            }
            2 -> {
                fx.setMenuVal("Background Mode", "Blur")
                fx.setBooleanVal("Background Blur New Mode Enable", true)
                // A value that is not a number gives radius 64.
                fx.setFloatVal("Background Blur Radius", config.value?.toDoubleOrNull() ?: 64.0)
            }
        }
    }

    /**
     * 画中画变换：位移累加，缩放累乘，旋转累加；返回该片段变换后的总量
     */
    fun updateAnimalClip(
        index: Int,
        transX: Double? = null,
        transY: Double? = null,
        scaleX: Double? = null,
        scaleY: Double? = null,
        rotation: Double? = null
    ): AnimationParams {
        // A clip with no transform yet starts from the identity: no shift, scale 1 and no
        // rotation.
        val old = animations[index] ?: AnimationParams(0.0, 0.0, 1.0, 1.0, 0.0)
        // Example: stored scale 1.2 and a new scaleX of 0.5 give 0.6; stored transX 10 plus transX
        // 5 gives 15; a null argument leaves that part as it was.
        val next = AnimationParams(
            (old.transX ?: 0.0) + (transX ?: 0.0),
            (old.transY ?: 0.0) + (transY ?: 0.0),
            (old.scaleX ?: 1.0) * (scaleX ?: 1.0),
            (old.scaleY ?: 1.0) * (scaleY ?: 1.0),
            (old.rotation ?: 0.0) + (rotation ?: 0.0)
        )
        animations[index] = next
        applyAnimation(index)
        return next
    }

    private fun applyAnimation(index: Int) {
        // Writes the accumulated totals, not the deltas, so applying them again after a rebuild
        // gives the same picture.
        val params = animations[index] ?: return
        val clip = videoTrack?.getClipByIndex(index) ?: return
        clip.enablePropertyVideoFx(true)
        val fx = clip.propertyVideoFx ?: return
        fx.setFloatVal("Trans X", params.transX ?: 0.0)
        fx.setFloatVal("Trans Y", params.transY ?: 0.0)
        fx.setFloatVal("Scale X", params.scaleX ?: 1.0)
        fx.setFloatVal("Scale Y", params.scaleY ?: 1.0)
        fx.setFloatVal("Rotation", params.rotation ?: 0.0)
    }

    // ---------------------------------------------------------------- cover

    /** 封面：时间线开头 10 毫秒的图片，放在上层轨道 */
    fun appendCover(coverPath: String?) {
        val track = coverTrack ?: return
        // Any old cover is removed first; a null or empty path only clears it.
        track.removeAllClips()
        if (coverPath.isNullOrEmpty()) return
        track.appendClip(coverPath, 0, 10000L)
    }

    fun updateCover(coverPath: String?) {
        appendCover(coverPath)
    }

    fun resetCover() {
        coverTrack?.removeAllClips()
    }

    // ---------------------------------------------------------------- effects

    override fun cleanAllSpecialEffect() = cleanAll(specialEffectFx)

    override fun cleanAllBorder() = cleanAll(borderFx)

    override fun cleanAllFilter() = cleanAll(filterFx)

    /**
     * Besides removing the effects, this makes the cleared list the target of addTimeVideoFx, so
     * clear a kind before adding its ranges through that method.
     */
    private fun cleanAll(list: ArrayList<NvsTimelineVideoFx>) {
        list.forEach {
            timeline?.removeTimelineVideoFx(it)
            fxRanges.remove(it)
        }
        list.clear()
        timeFxTarget = list
    }

    override fun updateCurrentSpecialEffect(start: Long, duration: Int, filterConfig: FilterConfig?) =
        replaceFx(specialEffectFx, start, duration, filterConfig)

    override fun updateCurrentBorder(start: Long, duration: Int, filterConfig: FilterConfig?) =
        replaceFx(borderFx, start, duration, filterConfig)

    override fun updateFilter(startTime: Long, duration: Int, filterConfig: FilterConfig?) =
        replaceFx(filterFx, startTime, duration, filterConfig)

    /** 添加一段特效（滤镜、边框或特效，归入最近清空的那一类），start 与 duration 为毫秒 */
    fun addTimeVideoFx(start: Long, duration: Int, config: FilterConfig?) {
        addFx(timeFxTarget, start, duration, config)
    }

    /** 去掉与该区间重叠的同类特效，再按配置添加（配置为空即删除） */
    private fun replaceFx(list: ArrayList<NvsTimelineVideoFx>, start: Long, duration: Int, config: FilterConfig?) {
        val from = start * 1000
        val to = from + duration * 1000L
        val tl = timeline ?: return
        // filter makes a copy, so removing from list inside forEach does not disturb the
        // iteration.
        list.filter { fx -> overlaps(fx, from, to) }.forEach {
            tl.removeTimelineVideoFx(it)
            list.remove(it)
            fxRanges.remove(it)
        }
        addFx(list, start, duration, config)
    }

    private fun overlaps(fx: NvsTimelineVideoFx, from: Long, to: Long): Boolean {
        // An effect without a recorded range never counts as overlapping.
        val range = fxRanges[fx] ?: return false
        // Ranges are half-open: an effect at 2_000_000..5_000_000 µs overlaps a request at 4000 ms
        // for 2000 ms (4_000_000..6_000_000) but not one starting at 5000 ms.
        return range.first < to && from < range.second
    }

    /**
     * Start and end in microseconds of each effect added by addFx; every removal also drops its
     * entry, so the map stays in step with the lists.
     */
    private val fxRanges = HashMap<NvsTimelineVideoFx, Pair<Long, Long>>()

    private fun addFx(list: ArrayList<NvsTimelineVideoFx>, start: Long, duration: Int, config: FilterConfig?) {
        val tl = timeline ?: return
        // A null config, an empty package id or a non-positive duration adds nothing, which is how
        // replaceFx deletes a range.
        if (config == null || config.packageId.isEmpty() || duration <= 0) return
        val from = start * 1000
        val fx = tl.addPackagedTimelineVideoFx(from, duration * 1000L, config.packageId) ?: return
        fx.filterIntensity = config.strength
        // Each pair in configArr sets one expression variable on the effect.
        config.configArr.forEach { fx.setExprVar(it.first, it.second) }
        list.add(fx)
        fxRanges[fx] = Pair(from, from + duration * 1000L)
    }

    fun addBlurEffect(region: FloatArray, strength: Int) {
        removeBlurEffect()
        blurFx = addRegionalFx("Gaussian Blur", region)?.apply {
            // Radius is strength × 0.64, so strength 100 gives 64.
            setFloatVal("Radius", strength * 0.64)
        }
    }

    fun removeBlurEffect() {
        blurFx?.let { timeline?.removeTimelineVideoFx(it) }
        blurFx = null
    }

    fun addMosaicEffect(region: FloatArray, strength: Int, number: Int) {
        removeMosaicEffect()
        mosaicFx = addRegionalFx("Mosaic", region)?.apply {
            // Example: strength 50 gives intensity 0.5, and number 20 gives a unit size of 0.02.
            filterIntensity = strength / 100f
            setFloatVal("Unit Size", number / 1000.0)
        }
    }

    fun removeMosaicEffect() {
        mosaicFx?.let { timeline?.removeTimelineVideoFx(it) }
        mosaicFx = null
    }

    private fun addRegionalFx(name: String, region: FloatArray): NvsTimelineVideoFx? {
        val tl = timeline ?: return null
        // The effect spans 0 to the current duration; clips added afterwards extend past it.
        val fx = tl.addBuiltinTimelineVideoFx(0, tl.duration, name) ?: return null
        fx.isRegional = true
        // The region has no feathered edge.
        fx.regionalFeatherWidth = 0f
        fx.region = region
        fx.filterIntensity = 1f
        return fx
    }

    // ---------------------------------------------------------------- wipe-off captions

    /** 去字幕：在 region 区域加马赛克，unitSize 为千分比的格子大小 */
    fun addWipeOffCaption(region: FloatArray, unitSize: Int): NvsTimelineVideoFx? {
        // Only one tracked wipe-off region exists: the previous one is removed before the new one
        // is added.
        removeWipeOffCaption()
        val fx = addRegionalFx("Mosaic", region) ?: return null
        fx.setFloatVal("Unit Size", unitSize / 1000.0)
        nvsTimelineWipeOffCaptionVideoFx = fx
        return fx
    }

    /** 多个去字幕框：每次新加一个马赛克区域 */
    fun addWipeOffCaption2(region: FloatArray, brushSize: Int, wipeMode: Int): NvsTimelineVideoFx? {
        // Not tracked here: the caller keeps the returned effect and passes it in to update or
        // remove it.
        val fx = addRegionalFx("Mosaic", region) ?: return null
        // A wipeMode of 0 or less leaves the intensity at the 1 that addRegionalFx set.
        updateWipeOffCaption(brushSize, wipeMode.takeIf { it > 0 }, fx)
        return fx
    }

    /**
     * @param brushSize 格子大小，千分比
     * @param wipeMode 强度，0~100
     */
    fun updateWipeOffCaption(brushSize: Int? = null, wipeMode: Int? = null, nvsTimelineVideoFx: NvsTimelineVideoFx) {
        // Example: brushSize 30 gives a unit size of 0.03 and wipeMode 80 an intensity of 0.8; a
        // null argument leaves that value as it is.
        brushSize?.let { nvsTimelineVideoFx.setFloatVal("Unit Size", it / 1000.0) }
        wipeMode?.let { nvsTimelineVideoFx.filterIntensity = it / 100f }
    }

    fun removeWipeOffCaption(nvsTimelineVideoFx: NvsTimelineVideoFx? = nvsTimelineWipeOffCaptionVideoFx) {
        nvsTimelineVideoFx?.let { timeline?.removeTimelineVideoFx(it) }
        // The field is cleared only when the tracked effect itself is removed.
        if (nvsTimelineVideoFx === nvsTimelineWipeOffCaptionVideoFx) nvsTimelineWipeOffCaptionVideoFx = null
    }

    // ---------------------------------------------------------------- captions

    override fun addAllCaption(list: List<CartoonTimelineItem>, config: SrtConfig, beanConfig: ScaleAndRotateBean?) {
        val tl = timeline ?: return
        // The list is copied before captionItems is cleared, so passing captionItems itself does
        // not empty the input.
        val items = ArrayList(list)
        removeCaptions()
        captionItems.clear()
        captionItems.addAll(items)
        captionConfig = config
        captionBean = beanConfig
        // One entry is added per item even when its text is empty, which keeps captions and
        // captionItems aligned.
        items.forEach { captions.add(newCaption(tl, it, config, beanConfig)) }
    }

    private fun newCaption(tl: NvsTimeline, item: CartoonTimelineItem, config: SrtConfig, bean: ScaleAndRotateBean?): NvsTimelineCaption? {
        val text = item.srt.text
        if (text.isNullOrEmpty()) return null
        // Item times are milliseconds as Double: 1500.0..3000.0 gives a caption at 1_500_000 µs
        // lasting 1_500_000 µs.
        val start = (item.start * 1000).toLong()
        val caption = tl.addModularCaption(text, start, (item.end * 1000).toLong() - start) ?: return null
        caption.setAnchorPoint(PointF(0.5f, 0.5f))
        styleCaption(caption, config, bean)
        return caption
    }

    private fun removeCaptions() {
        captions.forEach { caption -> caption?.let { timeline?.removeCaption(it) } }
        captions.clear()
    }

    /** 字幕添加完成，通知第一条字幕 */
    override fun addCaptionComplete() {
        // Captions left null for empty text are skipped; if all are null, nothing is reported.
        val first = captions.firstOrNull { it != null } ?: return
        captionListener?.onAppendCaptionComplete(first)
    }

    override fun updateAllCaption(config: SrtConfig?, scaleAndRotateBean: ScaleAndRotateBean?) {
        // Without a new or stored config nothing is redrawn.
        val useConfig = config ?: captionConfig ?: return
        val bean = scaleAndRotateBean ?: captionBean
        // A bean without a translation keeps each caption at its own place.
        val places = captions.map { it?.captionTranslation }
        // Rebuilds every caption with the chosen style from a copy of the items; the old caption
        // objects are gone after this, which is why their places were read first.
        addAllCaption(ArrayList(captionItems), useConfig, bean)
        if (bean?.translateCaptionPf == null) {
            // Each new caption gets back the translation that the old caption at the same index
            // had.
            captions.forEachIndexed { i, caption -> places.getOrNull(i)?.let { caption?.translateCaption(it) } }
        }
        notifyCaptionChange()
    }

    override fun updateCurrentCaption(config: SrtConfig?, beanConfig: ScaleAndRotateBean?) {
        // The index is the caption under the position, else captionIndex; an index out of range
        // does nothing.
        rebuildCaption(currentCaptionIndex(), null, config, beanConfig)
    }

    override fun updateCaption(text: String?, config: SrtConfig?, beanConfig: ScaleAndRotateBean?) {
        rebuildCaption(currentCaptionIndex(), text, config, beanConfig)
    }

    private fun rebuildCaption(index: Int, text: String?, config: SrtConfig?, bean: ScaleAndRotateBean?) {
        val tl = timeline ?: return
        if (index !in captionItems.indices) return
        // A given config becomes the captions' config, as in addAllCaption, so the next redraw keeps it.
        val useConfig = (config ?: captionConfig ?: return).also { captionConfig = it }
        val useBean = bean ?: captionBean
        // As in updateAllCaption, a bean without a translation keeps the caption at its own place.
        val place = captions[index]?.captionTranslation
        captions[index]?.let { tl.removeCaption(it) }
        // Setting text on the item's Srt writes text_trans, so the edit stays in the data and not
        // only on screen.
        if (text != null) captionItems[index].srt.text = text
        captions[index] = newCaption(tl, captionItems[index], useConfig, useBean)
        if (useBean?.translateCaptionPf == null) place?.let { captions[index]?.translateCaption(it) }
        notifyCaptionChange()
    }

    private fun notifyCaptionChange() {
        // Always reports, and updates lastCaption so that dispatchProgress does not report the
        // same caption again.
        lastCaption = getCurrentCaption()
        captionListener?.onCaptionChange(lastCaption)
    }

    override fun clearAllCaption() {
        removeCaptions()
        captionItems.clear()
        // Also drops the fallback index, so no caption is current until the caller sets one again.
        captionIndex = -1
    }

    override fun refreshCaption() {
        // Seeking to the saved position redraws the frame, so edited captions show without
        // playing.
        seekTo(positionUs, false)
        notifyCaptionChange()
    }

    /** 字幕从 startTime 毫秒起，长 duration 毫秒 */
    override fun appendCaption(text: String, startTime: Long, duration: Long): NvsTimelineCaption? {
        // Unlike addAllCaption, this caption is not recorded, so clearAllCaption and restyling
        // leave it alone.
        return timeline?.addCaption(text, startTime * 1000, duration * 1000, null)
    }

    /** 当前位置所在字幕的序号，没有时为 -1 */
    fun getCurrentTimeCaptionIndex(srtData: List<CartoonTimelineItem>): Int {
        // Returns the first match; ranges are half-open, so a position at an item's end belongs to
        // the next item.
        return srtData.indexOfFirst { positionUs >= (it.start * 1000).toLong() && positionUs < (it.end * 1000).toLong() }
    }

    fun setCaptionIndex(index: Int) {
        captionIndex = index
    }

    fun getCaptionIndex(): Int = captionIndex

    private fun currentCaptionIndex(): Int {
        val at = getCurrentTimeCaptionIndex(captionItems)
        // The position wins; captionIndex is used only when the position is between captions.
        return if (at >= 0) at else captionIndex
    }

    /** 当前位置的字幕，不在任何字幕内时取 captionIndex 那条 */
    fun getCurrentCaption(): NvsTimelineCaption? = captions.getOrNull(currentCaptionIndex())

    // ---------------------------------------------------------------- title

    override fun appendTitle(srt: Srt, config: SrtConfig, beanConfig: ScaleAndRotateBean?) {
        appendTitle(srt.text, config, beanConfig, false)
    }

    /** 标题覆盖整条时间线；isShowCaption 为 true 时立即刷新显示 */
    fun appendTitle(text: String?, config: SrtConfig, beanConfig: ScaleAndRotateBean?, isShowCaption: Boolean) {
        // Inputs are stored before building, so later refreshes and updateTitle rebuild the same
        // title.
        titleText = text
        titleConfig = config
        titleBean = beanConfig
        buildTitle()
        if (isShowCaption) refreshTitle()
    }

    /** Synchronized: the title popup's text watcher and its confirm each append on an IO thread, and two at once added two titles. */
    @Synchronized
    private fun buildTitle() {
        val tl = timeline ?: return
        // The previous title is always removed first, so at most one title caption exists.
        titleCaption?.let { tl.removeCaption(it) }
        titleCaption = null
        val text = titleText
        val config = titleConfig
        // Empty text or no config leaves no title.
        if (text.isNullOrEmpty() || config == null) return
        // Spans the timeline's current length, at least 1 µs, so an empty timeline still gets a
        // title; refreshTitle rebuilds it after the length changes.
        titleCaption = tl.addCaption(text, 0, maxOf(1L, tl.duration), null).also {
            styleCaption(it, config, titleBean)
        }
    }

    override fun updateTitle(config: SrtConfig, beanConfig: ScaleAndRotateBean?) {
        titleConfig = config
        // A null bean keeps the stored transform.
        if (beanConfig != null) titleBean = beanConfig
        buildTitle()
        captionListener?.onTitleChange(titleCaption)
    }

    override fun refreshTitle() {
        buildTitle()
        // Seeks to the saved position so that the new title is drawn at once.
        seekTo(positionUs, false)
        captionListener?.onTitleChange(titleCaption)
    }

    fun deleteTitle() {
        titleCaption?.let { timeline?.removeCaption(it) }
        titleCaption = null
        // Clearing the text stops later buildTitle calls from recreating the title; the config is
        // kept.
        titleText = null
        captionListener?.onTitleChange(null)
    }

    fun setTitleVerticalLayout(vertical: Boolean) {
        // A bean is created if none exists, so the layout survives the next rebuild.
        titleBean = (titleBean ?: ScaleAndRotateBean(null)).also { it.isVertical = vertical }
        titleCaption?.setVerticalLayout(vertical)
    }

    fun getCurrentTitle(): NvsTimelineCaption? = titleCaption

    private fun styleCaption(caption: NvsTimelineCaption, config: SrtConfig, bean: ScaleAndRotateBean?) {
        val url = config.fontInfo?.url
        // Font: the config's url, else the default font's url, each mapped to a local file path by
        // PersistStore.
        val fontPath = if (url.isNullOrEmpty()) {
            PersistStore.getDefaultFontInfo()?.url?.let { PersistStore.getFontLocalPath(it) }
        } else PersistStore.getFontLocalPath(url)
        caption.setFontByFilePath(fontPath)
        // Base outline width 14 and weight 66; a border colour replaces the width with borderWidth
        // × 2, so 3 gives 6 and a missing width gives 8.
        caption.setOutlineWidth(14f)
        caption.setBold(false)
        caption.setWeight(66)
        caption.setTextAlignment(1)
        config.borderColor?.let {
            caption.setDrawOutline(true)
            caption.setOutlineColor(parseColor(it))
            caption.setOutlineWidth((config.borderWidth ?: 4) * 2f)
        }
        config.backgroundColor?.let {
            caption.setBackgroundColor(parseColor(it))
            caption.setBackgroundRadius(0f)
        }
        // A shadow needs both a colour and an offset.
        if (!config.shadowColor.isNullOrEmpty() && config.shadowOffset != null) {
            caption.setShadowColor(parseColor(config.shadowColor))
            caption.setShadowOffset(config.shadowOffset)
        }
        caption.setTextColor(parseColor(config.color))
        caption.setFontSize(config.fontSize.toFloat())
        caption.setOpacity(config.alpha)
        if (bean == null) return
        caption.setVerticalLayout(bean.isVertical)
        val anchor = bean.assetAnchor
        val angle = bean.angle
        // Scaling and rotation need both an anchor and an angle; each number in scaleFactor is
        // applied in turn about the anchor, and entries that are not numbers are skipped.
        if (anchor != null && angle != null) {
            bean.scaleFactor?.forEach { (it as? Number)?.let { scale -> caption.scaleCaption(scale.toFloat(), anchor) } }
            caption.rotateCaption(angle)
        }
        // Translation comes last, after scaling and rotation.
        bean.translateCaptionPf?.let { caption.translateCaption(it) }
    }

    private fun parseColor(color: String?): NvsColor? {
        if (color.isNullOrEmpty()) return null
        // Color.parseColor throws IllegalArgumentException on text it cannot read; each channel is
        // scaled to 0..1, so an alpha of 0x80 gives about 0.5.
        val argb = Color.parseColor(color)
        return NvsColor(Color.red(argb) / 255f, Color.green(argb) / 255f, Color.blue(argb) / 255f, Color.alpha(argb) / 255f)
    }

    // ---------------------------------------------------------------- music and audio

    override fun setBgmMusic(path: String?, volumeGain: Float) {
        val track = bgmTrack ?: return
        // The music track is emptied first, and the path and volume are stored even for a null
        // path, in which case prepare later lays nothing.
        track.removeAllClips()
        bgmPath = path
        bgmVolume = volumeGain
        if (path.isNullOrEmpty()) return
        // Laid over the length the timeline has now; prepare calls this again to cover clips added
        // later.
        fillAudio(track, path, timeline?.duration ?: 0L, volumeGain)
    }

    override fun cleanBgmMusic() {
        bgmTrack?.removeAllClips()
        bgmPath = null
    }

    fun setLocalMediaBgm(localMedia: LocalMedia, volume: Float) {
        setBgmMusic(localMedia.realPath, volume)
    }

    /** Called off the main thread; the track is set there, after the clear its caller posted first. */
    fun addNetworkBgm(bgmInfo: BgmInfoWrapper) {
        val url = bgmInfo.getPlayUrl()
        // Posted to the main looper so it runs after the clear already posted there, in posting
        // order; the gain is the volume PersistStore keeps for that url.
        Handler(Looper.getMainLooper()).post { setBgmMusic(url, PersistStore.getBgmVolume(url)) }
    }

    /** 整段音频从头加入音频轨 */
    fun addAudio(path: String) {
        audioTrack?.addClip(path, 0)
    }

    /** 音频从 start 毫秒起，长 duration 毫秒 */
    fun addAudio(path: String, start: Long, duration: Number) {
        // Plays the file's first duration ms from start: start 2000 and duration 1500 place
        // 1_500_000 µs of audio at 2_000_000 µs.
        audioTrack?.addClip(path, start * 1000, 0, duration.toLong() * 1000)
    }

    /** 音频从 start 毫秒起，截取 trimIn..trimOut 毫秒 */
    fun addAudio(path: String, start: Long, trimIn: Long, trimOut: Long) {
        audioTrack?.addClip(path, start * 1000, trimIn * 1000, trimOut * 1000)
    }

    /** 接在音频轨末尾，截取 trimIn..trimOut 毫秒（trimOut 不大于 trimIn 时取整段） */
    fun appendAudio(path: String?, trimIn: Long, trimOut: Long): NvsAudioClip? {
        val track = audioTrack ?: return null
        if (path.isNullOrEmpty()) return null
        // The track's current duration is its end, so the new clip follows the last one.
        return if (trimOut > trimIn) track.addClip(path, track.duration, trimIn * 1000, trimOut * 1000) else track.addClip(path, track.duration)
    }

    // ---------------------------------------------------------------- watermark

    /** 在当前时间线上加 AI 水印 */
    fun addAIWatermark() {
        val tl = timeline ?: return
        if (watermarkCaption != null) return
        // The watermark spans the current length, like the title, and is forgotten when the
        // timeline state is cleared.
        watermarkCaption = addWatermarkCaption(tl)
    }

    private fun addWatermarkCaption(tl: NvsTimeline): NvsTimelineCaption {
        val res = tl.videoRes
        return tl.addCaption(AI_WATERMARK, 0, maxOf(1L, tl.duration), null).also {
            // Size and place follow the timeline's resolution: at 1080x1920 the font size is 80
            // and the translation is (378, 806.4).
            it.setFontSize(res.imageHeight / 24f)
            it.setTextColor(NvsColor(1f, 1f, 1f, 0.8f))
            it.translateCaption(PointF(res.imageWidth * 0.35f, res.imageHeight * 0.42f))
        }
    }

    // ---------------------------------------------------------------- media jobs

    override suspend fun convertMediaFile(
        inputFilePath: String, outputFilePath: String, options: Hashtable<String, Any>?,
        fromPosition: Long, toPosition: Long, isReverseConvert: Boolean
    ): Boolean {
        // The output folder is created before the conversion starts.
        File(outputFilePath).parentFile?.mkdirs()
        return convertMediaFileSuspend(inputFilePath, outputFilePath, isReverseConvert, fromPosition, toPosition, options)
    }

    /**
     * 把多个视频片段按顺序拼接（可替换为一条音频）导出为 mp4
     * @param progress 0~100
     */
    fun mergeVideoSegmentsWithAudio(
        segments: List<VideoSegmentInfo>,
        audioPath: String?,
        onProgress: (Float) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        if (segments.isEmpty()) {
            onError("视频片段为空")
            return
        }
        // The job timeline takes the frame size of the first segment.
        val tl = jobTimeline(segments[0].videoPath) ?: return onError("创建时间线失败")
        val track = tl.appendVideoTrack()
        for (segment in segments) {
            val from = segment.startTimeMs * 1000
            val to = segment.endTimeMs * 1000
            // A segment whose end is not after its start is used whole; any clip that fails to add
            // drops the whole job.
            if ((if (to > from) track.appendClip(segment.videoPath, from, to) else track.appendClip(segment.videoPath)) == null) {
                mStreamingContext.removeTimeline(tl)
                onError("视频片段无效: ${segment.videoPath}")
                return
            }
        }
        if (audioPath != null) {
            // The given audio replaces the clips' own sound, cut to the video's length.
            track.setVolumeGain(0f, 0f)
            // Added at 0 and trimmed to 0..duration, on its own audio track.
            tl.appendAudioTrack().addClip(audioPath, 0, 0, tl.duration)
        }
        // compileJob removes the job timeline on every outcome.
        compileJob(tl, outputPath("merged"), { onProgress(it.toFloat()) }, onComplete, onError)
    }

    /**
     * 视频变速并铺满背景音乐后导出
     */
    fun videoAddBgm(
        videoPath: String,
        bgmPath: String,
        bgmVolume: Double,
        speed: Double,
        onProgress: (Float) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val tl = jobTimeline(videoPath) ?: return onError("创建时间线失败")
        val clip = tl.appendVideoTrack().appendClip(videoPath)
        if (clip == null) {
            mStreamingContext.removeTimeline(tl)
            onError("视频文件无效: $videoPath")
            return
        }
        // Speed changes before the music is laid, so the music fills the new length: a 10 s clip
        // at 2.0 gives 5 s of video and 5 s of music.
        if (speed > 0 && speed != 1.0) clip.changeSpeed(speed)
        // Only a failure to add the first copy of the music fails the job.
        if (!fillAudio(tl.appendAudioTrack(), bgmPath, tl.duration, bgmVolume.toFloat())) {
            mStreamingContext.removeTimeline(tl)
            onError("背景音乐无效: $bgmPath")
            return
        }
        compileJob(tl, outputPath("bgm"), { onProgress(it.toFloat()) }, onComplete, onError)
    }

    /**
     * 音频配一张图片（或纯色）导出为视频
     */
    fun convertMp3ToMp4(
        mp3Path: String,
        backgroundImagePath: String?,
        backgroundColor: Int,
        videoWidth: Int,
        videoHeight: Int,
        fps: Int,
        onProgress: (Float) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // This timeline uses the caller's size and fps, not those of any input file.
        val tl = newTimeline(videoWidth, videoHeight, fps) ?: return onError("创建时间线失败")
        val audio = tl.appendAudioTrack().addClip(mp3Path, 0)
        if (audio == null) {
            mStreamingContext.removeTimeline(tl)
            onError("音频文件无效: $mp3Path")
            return
        }
        // The audio's length sets the timeline's length, and the image clip spans all of it.
        val length = tl.duration
        // A generated colour image is used when the path is missing or the file does not exist.
        val image = if (!backgroundImagePath.isNullOrEmpty() && File(backgroundImagePath).exists()) {
            backgroundImagePath
        } else colorImage(backgroundColor, videoWidth, videoHeight)
        if (image == null || tl.appendVideoTrack().appendClip(image, 0, length) == null) {
            mStreamingContext.removeTimeline(tl)
            onError("背景图片无效")
            return
        }
        compileJob(tl, outputPath("mp3_to_mp4"), { onProgress(it.toFloat()) }, onComplete, onError)
    }

    /** 纯色图片，写在缓存目录 */
    private fun colorImage(color: Int, width: Int, height: Int): String? {
        // The name is keyed by the colour, so the same colour reuses one path and rewrites it.
        val file = File(Global.getExternalCacheDir() + "compile/background_${Integer.toHexString(color)}.png")
        return try {
            file.parentFile?.mkdirs()
            // Quarter size, at least 2x2: 1080x1920 gives 270x480.
            val bitmap = Bitmap.createBitmap(maxOf(2, width / 4), maxOf(2, height / 4), Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(color)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            bitmap.recycle()
            file.absolutePath
        } catch (e: Exception) {
            LogUtil.e(TAG, "colorImage failed", e)
            null
        }
    }

    /**
     * 给视频加 AI 水印后导出
     * @param onProgress 0~100
     */
    fun addAIWatermark(
        videoPath: String,
        onProgress: (Int) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val tl = jobTimeline(videoPath) ?: return onError("创建时间线失败")
        if (tl.appendVideoTrack().appendClip(videoPath) == null) {
            mStreamingContext.removeTimeline(tl)
            onError("视频文件无效: $videoPath")
            return
        }
        // Unlike addAIWatermark() with no arguments, nothing is recorded; the job timeline is
        // removed after compiling.
        addWatermarkCaption(tl)
        compileJob(tl, outputPath("watermark"), onProgress, onComplete, onError)
    }

    /**
     * 按场景把视频切成多段，逐段导出
     */
    fun splitVideoIntoScenes(
        inputPath: String,
        scenes: List<SceneInfo>,
        onSceneSuccess: (Int, String) -> Unit,
        onAllFinished: (List<String>) -> Unit,
        onSceneFailure: (Int) -> Unit,
        onProgress: (Int) -> Unit = {}
    ) {
        // If no timeline can be made, the caller hears completion with no files and no per-scene
        // failure.
        val tl = jobTimeline(inputPath) ?: return onAllFinished(emptyList())
        val track = tl.appendVideoTrack()
        // Each scene becomes its own clip; its place on the timeline is the range compiled.
        val ranges = scenes.map { scene ->
            track.appendClip(inputPath, scene.startTimeMs * 1000, scene.endTimeMs * 1000)
                ?.let { Pair(it.inPoint, it.outPoint) } ?: Pair(0L, 0L)
        }
        val outputDir = Global.getExternalCacheDir() + "split/"
        File(outputDir).mkdirs()
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(Date())
        // All outputs share one timestamp plus the scene index, so each scene's file path is known
        // before it compiles.
        val outputPaths = scenes.indices.map { "${outputDir}scene_${stamp}_$it.mp4" }
        // The same index object, lists and callbacks go to the compile callback, so both sides
        // work through the scenes in one order.
        val index = Ref.IntRef()
        val context = mStreamingContext
        // The compile height follows the input's frame height.
        context.setCustomCompileVideoHeight(tl.videoRes.imageHeight)
        context.setCompileCallback(
            SplitVideoIntoScenesCompileCallback(
                index, scenes, onProgress, this, outputPaths, onSceneSuccess, context, tl,
                onAllFinished, outputDir, ranges, onSceneFailure
            )
        )
        // Starts with the first scene that has a usable range.
        splitVideoIntoScenesExportNext(index, scenes, context, tl, this, outputPaths, onAllFinished, outputDir, ranges, onSceneFailure)
    }

    /** 多个视频的声音按顺序拼成一个音频文件，返回其路径 */
    suspend fun convertMultipleVideosToAudioSuspend(videoPaths: List<String>, outputPath: String): String =
        suspendCoroutine { continuation ->
            convertToAudio(
                videoPaths.map { Pair(it, Pair(0L, 0L)) }, outputPath,
                MultiAudioConvertSuccessCallback(this, continuation), MultiAudioConvertFailureCallback(this, continuation)
            )
        }

    /** 多个视频片段（带裁剪区间）的声音按顺序拼成一个音频文件，返回其路径 */
    suspend fun convertMultipleVideoSegmentsToAudioSuspend(segments: List<VideoSegmentInfo>, outputPath: String): String =
        suspendCoroutine { continuation ->
            convertToAudio(
                segments.map { Pair(it.videoPath, Pair(it.startTimeMs * 1000, it.endTimeMs * 1000)) }, outputPath,
                SegmentAudioConvertSuccessCallback(this, continuation), SegmentAudioConvertFailureCallback(this, continuation)
            )
        }

    private fun convertToAudio(
        sources: List<Pair<String, Pair<Long, Long>>>,
        outputPath: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Both failure paths report through onError without leaving a timeline behind.
        if (sources.isEmpty()) return onError("视频列表为空")
        val tl = jobTimeline(sources[0].first) ?: return onError("创建时间线失败")
        val track = tl.appendVideoTrack()
        for ((path, range) in sources) {
            // A range whose end is not after its start, like the (0, 0) that
            // convertMultipleVideosToAudioSuspend passes, takes the whole file.
            val clip = if (range.second > range.first) track.appendClip(path, range.first, range.second) else track.appendClip(path)
            if (clip == null) {
                mStreamingContext.removeTimeline(tl)
                onError("视频无效: $path")
                return
            }
        }
        // Compiled to the given path without progress reports.
        compileJob(tl, outputPath, {}, onSuccess, onError)
    }

    /** 时间线按输入视频的画面大小创建，读不到时用 1080x1920 */
    private fun jobTimeline(videoPath: String): NvsTimeline? {
        // Size of the first video stream; missing file info or a missing stream falls back to
        // 1080x1920.
        val size = mStreamingContext.getAVFileInfo(videoPath)?.getVideoStreamDimension(0)
        return newTimeline(size?.width ?: 1080, size?.height ?: 1920, 30)
    }

    private fun newTimeline(width: Int, height: Int, fps: Int): NvsTimeline? {
        val videoRes = NvsVideoResolution()
        // The engine wants the width a multiple of 4 and the height a multiple of 2.
        videoRes.imageWidth = (width + 3) / 4 * 4
        // Example: 1078x1919 becomes 1080x1920, and a width of 1081 becomes 1084; sizes are only
        // ever rounded up.
        videoRes.imageHeight = (height + 1) / 2 * 2
        videoRes.imagePAR = NvsRational(1, 1)
        val audioRes = NvsAudioResolution()
        audioRes.sampleRate = 44100
        audioRes.channelCount = 2
        // Square pixels and 44.1 kHz stereo audio.
        return mStreamingContext.createTimeline(videoRes, NvsRational(fps, 1), audioRes, 16)
    }

    /** 把音频从 0 开始循环铺到 length 微秒，最后一段截断 */
    private fun fillAudio(track: NvsAudioTrack, path: String, length: Long, volume: Float): Boolean {
        var at = 0L
        // Each pass adds a copy where the track ends, asking for at most the time left; the
        // track's new duration decides where the next copy starts.
        while (at < length) {
            // A failed add fails the fill only if nothing has been laid yet; a partly filled track
            // counts as success.
            val clip = track.addClip(path, at, 0, length - at) ?: return at > 0
            clip.setVolumeGain(volume, volume)
            at = track.duration
        }
        return true
    }

    private fun outputPath(name: String): String {
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(Date())
        // The millisecond timestamp keeps successive jobs from writing to the same file.
        return Global.getExternalCacheDir() + "compile/${name}_$stamp.mp4"
    }

    /** 导出整条临时时间线，结束后移除它 */
    private fun compileJob(
        tl: NvsTimeline,
        outputPath: String,
        onProgress: (Int) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val context = mStreamingContext
        File(outputPath).parentFile?.mkdirs()
        // The context holds this compile callback, which ignores events for other timelines by
        // identity.
        context.setCompileCallback(object : NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(timeline: NvsTimeline?, progress: Int) {
                if (timeline === tl) onProgress(progress)
            }

            override fun onCompileFinished(timeline: NvsTimeline?) {
                if (timeline !== tl) return
                // The job timeline is removed on finish, on failure and on a failed start, so no
                // job leaves it behind.
                context.removeTimeline(tl)
                onComplete(outputPath)
            }

            override fun onCompileFailed(timeline: NvsTimeline?) {
                if (timeline !== tl) return
                context.removeTimeline(tl)
                onError("导出失败")
            }
        })
        context.setCustomCompileVideoHeight(tl.videoRes.imageHeight)
        // Compiles the whole timeline, from 0 to its duration.
        if (!context.compileTimeline(tl, 0, tl.duration, outputPath, 256, 2, 0)) {
            context.removeTimeline(tl)
            onError("导出启动失败")
        }
    }

    companion object {
        private const val AI_WATERMARK = "AI生成"

        /**
         * Created on first use; convertMediaMp3File builds its own separate instance instead.
         */
        @get:JvmName("instanceValue")
        val instance: NvsSteamManager by lazy { NvsSteamManager() }

        fun getInstance(): NvsSteamManager = instance

        /** 各实例的播放回调，由 PlaybackCallbackDispatcher 分发 */
        val playbackCallbacks: MutableList<NvsStreamingContext.PlaybackCallback> = CopyOnWriteArrayList()

        /** 把引擎的播放回调接到 playbackCallbacks（其他页面换掉回调后需重新调用） */
        fun stateInit() {
            // Returns quietly when the engine has no context yet.
            val context = NvsStreamingContext.getInstance() ?: return
            context.setPlaybackCallback(PlaybackCallbackDispatcher())
            // Positions go only to entries that also implement PlaybackCallback2, such as each
            // instance's SteamPlaybackCallback.
            context.setPlaybackCallback2 { timeline, position ->
                playbackCallbacks.forEach {
                    (it as? NvsStreamingContext.PlaybackCallback2)?.onPlaybackTimelinePosition(timeline, position)
                }
            }
        }

        /** 导出下一个场景；全部处理完后移除时间线并回调已生成的文件 */
        fun splitVideoIntoScenesExportNext(
            currentExportIndex: Ref.IntRef,
            scenes: List<SceneInfo>,
            streamingContext: NvsStreamingContext,
            timeline: NvsTimeline,
            manager: NvsSteamManager,
            outputPaths: List<String>,
            onAllFinished: (List<String>) -> Unit,
            outputDir: String,
            videoClipRanges: List<Pair<Long, Long>>,
            onSegmentFailed: (Int) -> Unit
        ) {
            while (currentExportIndex.element < scenes.size) {
                // The index moves past the scene before compiling, so the next call starts at the
                // following scene.
                val index = currentExportIndex.element++
                val (from, to) = videoClipRanges[index]
                // Returns while one compile runs; an empty range or a failed start is reported and
                // the loop tries the next scene. With ranges (0, 3 s), (0, 0), (3 s, 5 s), the
                // call after scene 0 reports scene 1 and starts scene 2.
                if (to > from && streamingContext.compileTimeline(timeline, from, to, outputPaths[index], 256, 2, 0)) return
                LogUtil.e(manager.TAG, "场景无法导出: $index")
                onSegmentFailed(index)
            }
            // When no scene is left, the callback is detached and the timeline removed, and only
            // outputs that exist on disk are reported.
            streamingContext.setCompileCallback(null)
            streamingContext.removeTimeline(timeline)
            LogUtil.i(manager.TAG, "场景导出结束: $outputDir")
            onAllFinished(outputPaths.filter { File(it).exists() })
        }

        /**
         * 多个视频的声音拼成一个音频文件；返回是否开始转换，结果由 listener 回调
         */
        fun convertMediaMp3File(videos: List<String>, outputPath: String, listener: OnExportListener): Boolean {
            // A fresh manager leaves the shared editor timeline untouched; 1280x720 is its
            // timeline size.
            val manager = NvsSteamManager()
            manager.create(Global.getContext(), 1280, 720)
            val tl = manager.timeline ?: return false
            // Clips are laid back to back; if none adds anything, the duration stays 0 and the job
            // is dropped.
            videos.forEach { manager.appendVideoClip(it) }
            if (tl.duration <= 0) {
                manager.destroy()
                return false
            }
            File(outputPath).parentFile?.mkdirs()
            // On a successful start the manager is handed to the callback together with the
            // listener.
            manager.mStreamingContext.setCompileCallback(Mp3ConvertCompileCallback(listener, manager))
            // A failed start destroys the manager and returns false, and the listener is not
            // called.
            if (!manager.mStreamingContext.compileTimeline(tl, 0, tl.duration, outputPath, 256, 2, 0)) {
                manager.destroy()
                return false
            }
            return true
        }
    }
}
