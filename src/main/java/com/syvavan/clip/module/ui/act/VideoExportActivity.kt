/*
 * Loads a saved draft by key, sizes the preview frame to the draft's output size, optionally adds
 * a cover clip and subtitle captions to the shared timeline, then exports that timeline to the
 * app's clip/videos folder. During preview playback a position callback keeps captions only for
 * the current subtitle and its two neighbours, using SteamConfigManager.spareCache keyed by
 * subtitle index as the record of which captions are on the timeline. Playback is toggled from the
 * live window or the play icon and is paused in onPause. The share button sends the file at
 * mCompileVideoPath, which onDestroy deletes; exportViewModel is assigned before super.onCreate
 * runs.
 */
package com.syvavan.clip.module.ui.act

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.cartoon.effect.CaptionFactory
import app.cartoon.effect.SequenceHolder
import app.click.setDebouncedClickListener
import app.clip.listeners.FunctionObserverAlt
import app.clip.listeners.VideoExportListener
import app.clip.listeners.VideoExportPlaybackCallback
import app.compile.VideoExporter
import app.util.DisplayUtil
import app.util.EditorUtils
import app.util.PopupUtils
import app.util.TimelineCompiler
import app.watermark.TimelineHolder
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.databinding.ActFullscreenpreviewBinding
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.ExportViewModel
import com.syvavan.clip.module.util.PersistStore
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.lib.utils.LogUtil
import java.io.File
import kotlin.math.max
import kotlin.math.roundToLong

class VideoExportActivity : BaseActivity<ActFullscreenpreviewBinding>() {
    /**
     * Assigned only after the draft loads, from TimelineCompiler.createOutputPath or an empty
     * string when that returns null; share and onDestroy check isInitialized before touching it.
     */
    lateinit var mCompileVideoPath: String // 预览时生成的mp4合成文件
    private var isPlaying = false                          // 是否正在播放
    /**
     * Playback position in the units of currentPosition divided by 1000 and rounded, e.g. 2499
     * gives 2.499 and then 2; seeks and playback multiply it back by 1000, so 2 becomes 2000.
     */
    @JvmField var currentSeconds: Long = 0
    lateinit var exportViewModel: ExportViewModel
    private var draft: CartoonDraft? = null
    /**
     * Becomes true only when the load returns a non-null draft; it gates live-window taps and
     * whether pausePreview shows the play icon.
     */
    private var isDataReady = false // 数据是否已准备好
    var isGallerySaved = false

    private var subtitleConfig: SubtitleConfigBean? =
        null // 字幕的配置

    private var currentCaption: NvsTimelineCaption? = null

    @JvmField val logTag = VideoExportActivity::class.java.simpleName
    /**
     * Read once when the activity is constructed, so every method works on the timeline held at
     * that moment and must handle null.
     */
    val timeline: NvsTimeline? = TimelineHolder.timeline
    private val mStreamingContext = NvsStreamingContext.getInstance()
    /**
     * Used unless the draft supplies a positive ratio size or ratioInfo.
     */
    private var outputWidth = 1440
    private var outputHeight = 1080

    /**
     * Passed with !! to PersistStore.getCartoonSrtConfig each time a caption is built.
     */
    private var bundleKey2: Long? = 0L


    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Free bytes on the data partition as reported by StatFs.
         */
        fun availableDataBytes(): Long {
            val stat = StatFs(Environment.getDataDirectory().path)
            return stat.availableBytes
        }
    }


    override fun createViewBinding(): ActFullscreenpreviewBinding {
        return ActFullscreenpreviewBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Stays visible until the load fails or export begins reporting.
        viewBinding.tvProgress.text = "数据加载在中,请勿退出..."
        // 从 Intent 中获取数据
        intent.extras?.let { bundle ->

            val bundleKey = bundle.getString("bundle_key")
            // Bundle.getLong yields 0 when the key is absent, so this is never null after this
            // line.
            bundleKey2 = bundle.getLong("bundle_key2")
            // This return leaves initData itself, not just the let block, so with an empty key
            // nothing is observed and the final seek is also skipped.
            if (bundleKey.isNullOrEmpty()) return

            // Error and success are checked separately, so a result that is neither changes
            // nothing.
            exportViewModel.loadWorkInfo(bundleKey, true).observe(this, FunctionObserverAlt {
                if (it.isError) {
                    viewBinding.tvProgress.text = "数据加载失败，请重试"
                    PopupUtils.showToast(it.error)
                }
                if (it.isSuccess) {
                    this.draft = it.data
                    if (draft != null) {
                        isDataReady = true
                        // 预设缓存字幕
                        val subtitleConfig =
                            SteamConfigManager.getSubtitleConfig(draft?.taskId.toString())
                        this.subtitleConfig = subtitleConfig
                        val ratioWidth = draft?.ratioWidth
                        val ratioHeight = draft?.ratioHeight
                        // Both ratio fields must be positive to be used; otherwise ratioInfo
                        // supplies the size, and if that is null too the 1440x1080 defaults stay.
                        if (ratioWidth != null && ratioHeight != null && ratioWidth > 0 && ratioHeight > 0) {
                            outputWidth = ratioWidth
                            outputHeight = ratioHeight
                        } else if (draft?.ratioInfo != null) {
                            outputWidth = draft!!.ratioInfo!!.width
                            outputHeight = draft!!.ratioInfo!!.height
                        }
                        // The preview size is treated as dp and converted to pixels for the frame.
                        val size =
                            EditorUtils.getPreviewSize(outputWidth, outputHeight)
                        // 设置全屏适配
                        val layoutParams = viewBinding.frame.layoutParams
                        layoutParams.width = DisplayUtil.dp2px(this, size.first.toFloat())
                        layoutParams.height = DisplayUtil.dp2px(this, size.second.toFloat())
                        viewBinding.frame.layoutParams = layoutParams
                        LogUtil.i(logTag, "draftBean.coverPath：" + draft!!.coverPath)
                        mCompileVideoPath = TimelineCompiler.createOutputPath() ?: ""
                        // 将缓存的字幕移除
                        SteamConfigManager.spareCache
                            .forEach { (index, caption) ->
                                timeline?.removeCaption(caption)
                            }
                        // 清空缓存的字幕
                        SteamConfigManager.spareCache.clear()
                        // Captions from spareCache were removed from the timeline and the cache
                        // cleared just above, so the indices added below refer only to this draft.
                        // The cover is appended to track 0, or to a new track if none exists,
                        // trimmed from 0 to 10000.
                        if (!draft?.coverPath.isNullOrEmpty()) {
                            LogUtil.i(
                                logTag,
                                "coverPath:" + draft?.coverPath
                            )
                            val coverTimeline = timeline
                            val coverPath = draft?.coverPath
                            if (!coverPath.isNullOrEmpty() && coverTimeline != null) {
                                val videoTrack = coverTimeline.getVideoTrackByIndex(0)
                                    ?: coverTimeline.appendVideoTrack()
                                videoTrack.appendClip(coverPath, 0, 10000)
                            }
                        }
                        // 字幕
                        if (!draft?.isCloseSrt!! && timeline != null) {
                            // Subtitles are copied so that moving the first start below does not
                            // alter the draft's own entries.
                            val srtList = ArrayList<Srt>()
                            draft?.srtList?.forEach { srt -> srtList.add(srt.srt.copy()) }
                            // 有封面时调整第一条字幕的起始位置
                            if (!draft?.coverPath.isNullOrEmpty()) {
                                // An empty list leaves nothing to adjust.
                                val first = srtList.firstOrNull()
                                // Only the copied first subtitle is shifted to 10.0;
                                // findSubtitleIndex still reads the draft's unshifted list.
                                first?.start = 10.0
                            }
                            // At load a caption is built for every subtitle and cached under its
                            // index; the playback callback later trims this down to the neighbours
                            // of the current subtitle.
                            srtList.indices.forEach { index ->
                                val sequenceHolder = SequenceHolder()
                                val srtLocalConfig = PersistStore.getCartoonSrtConfig(
                                    outputHeight, bundleKey2!!
                                )
                                SteamConfigManager.spareCache[index] = CaptionFactory.addSrtCaption(
                                    timeline!!,
                                    outputWidth,
                                    srtLocalConfig,
                                    srtList,
                                    index,
                                    subtitleConfig?.subtitle
                                )
                            }
                        }
                        // currentSeconds is still 0 on first load, so this seeks the timeline to
                        // its start.
                        mStreamingContext.seekTimeline(timeline, currentSeconds * 1000, 1, 2)
                        if (timeline == null) {
                            PopupUtils.showToast("timeLine is null", this)
                        } else {
                            // Output height is derived from the timeline's image size, and the
                            // whole timeline duration is exported into clip/videos under the app's
                            // external files directory, with progress going to
                            // VideoExportListener.
                            val videoRes = timeline.videoRes
                            val resolution =
                                EditorUtils.computeOutputHeight(videoRes.imageWidth, videoRes.imageHeight)
                            // 导出视频到 clip/videos 目录
                            VideoExporter().exportTimeline(
                                mStreamingContext,
                                timeline,
                                getExternalFilesDir("clip")!!.absolutePath + File.separator + "videos",
                                resolution,
                                timeline.duration,
                                1,
                                VideoExportListener(this)
                            )
                        }
                    }
                }
            })
        }
        // Runs right after the observer is registered, before any data arrives.
        mStreamingContext.seekTimeline(timeline, currentSeconds * 1000, 1, 2)
    }

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener { finish() }

        // 创建播放按钮监听器
        viewBinding.liveWindow.setDebouncedClickListener {
            // Taps are ignored until the draft has loaded.
            if (!isDataReady) return@setDebouncedClickListener
            val play = viewBinding.imageViewPlay
            if (isPlaying) pausePreview() else {
                play.visibility = View.INVISIBLE
                isPlaying = true
                // Playback starts at the saved position, clamped to 0, with -1 as the end
                // position.
                mStreamingContext.playbackTimeline(
                    timeline, max(0L, currentSeconds * 1000), -1, 1, false, 0
                )
            }
        }
        // Same toggle as the live-window tap, started from the play icon.
        viewBinding.imageViewPlay.setOnClickListener {
            if (isPlaying) pausePreview() else {
                viewBinding.imageViewPlay.visibility = View.INVISIBLE
                isPlaying = true
                mStreamingContext.playbackTimeline(
                    timeline, max(0L, currentSeconds * 1000), -1, 1, false, 0
                )
            }
        }
        // 根据播放位置只保留当前及前后相邻的字幕
        mStreamingContext.setPlaybackCallback2 { _, currentPosition ->
            currentSeconds = (currentPosition.toDouble() / 1000).roundToLong()
            // Between subtitles this is null, so nothing changes and lastSubtitleIndex keeps its
            // old value.
            val subtitleIndex = findSubtitleIndex(currentSeconds)
            if (subtitleIndex != null) {
                // Caption work happens only when playback crosses into a different subtitle.
                if (this.lastSubtitleIndex != subtitleIndex) {
                    if (timeline != null && draft != null) {
                        val removeReadyList = ArrayList<Int>()
                        // Inside this branch the lookup matches subtitleIndex, so the 0 fallback
                        // is not taken.
                        val findSubtitleIndex = findSubtitleIndex(currentSeconds) ?: 0
                        SteamConfigManager.spareCache
                            .forEach { (captionIndex, caption) ->
                                if (draft?.isCloseSrt!!) {
                                    removeReadyList.add(captionIndex)
                                    timeline.removeCaption(caption)
                                } else {
                                    // Keeps a window of three: at index 5 the captions for 4, 5
                                    // and 6 stay and all others are removed; when subtitles are
                                    // closed every cached caption is removed instead.
                                    if (captionIndex < (findSubtitleIndex - 1) || captionIndex > (findSubtitleIndex + 1)) {
                                        removeReadyList.add(captionIndex)
                                        timeline.removeCaption(caption)
                                    }
                                }
                            }
                        // Keys are collected during the loop and removed afterwards, so the cache
                        // is not changed while it is being iterated.
                        if (removeReadyList.isNotEmpty()) {
                            removeReadyList.forEach {
                                SteamConfigManager.spareCache.remove(it)
                            }
                        }
                        if (!draft?.isCloseSrt!!) {
                            val srtList = ArrayList<Srt>()
                            draft?.srtList?.forEach { srt -> srtList.add(srt.srt.copy()) }
                            // A caption still cached for the current index is reused instead of
                            // being added to the timeline again.
                            if (SteamConfigManager.spareCache.containsKey(findSubtitleIndex)) {
                                currentCaption =
                                    SteamConfigManager.spareCache[findSubtitleIndex]
                            } else {
                                val sequenceHolder = SequenceHolder()
                                val srtLocalConfig = PersistStore.getCartoonSrtConfig(
                                    outputHeight, bundleKey2!!
                                )
                                val srtCaption = CaptionFactory.addSrtCaption(
                                    timeline,
                                    outputWidth,
                                    srtLocalConfig,
                                    srtList,
                                    findSubtitleIndex,
                                    subtitleConfig?.subtitle
                                )
                                currentCaption = srtCaption
                                SteamConfigManager.spareCache[findSubtitleIndex] = srtCaption
                            }
                            val leftIndex = findSubtitleIndex - 1
                            // The left neighbour is built only if it exists and is not cached; at
                            // index 0 there is none.
                            if (!SteamConfigManager.spareCache.containsKey(leftIndex) && leftIndex >= 0) {
                                val sequenceHolder = SequenceHolder()
                                val srtLocalConfig = PersistStore.getCartoonSrtConfig(
                                    outputHeight, bundleKey2!!
                                )
                                val srtCaption = CaptionFactory.addSrtCaption(
                                    timeline,
                                    outputWidth,
                                    srtLocalConfig,
                                    srtList,
                                    leftIndex,
                                    subtitleConfig?.subtitle
                                )
                                SteamConfigManager.spareCache[leftIndex] = srtCaption
                            }
                            val rightIndex = findSubtitleIndex + 1
                            // The right neighbour is built only when it is inside the list, so at
                            // the last subtitle none is added.
                            if (!SteamConfigManager.spareCache
                                    .containsKey(rightIndex) && rightIndex < srtList.size
                            ) {
                                val sequenceHolder = SequenceHolder()
                                val srtLocalConfig = PersistStore.getCartoonSrtConfig(
                                    outputHeight, bundleKey2!!
                                )
                                val srtCaption = CaptionFactory.addSrtCaption(
                                    timeline,
                                    outputWidth,
                                    srtLocalConfig,
                                    srtList,
                                    rightIndex,
                                    subtitleConfig?.subtitle
                                )
                                SteamConfigManager.spareCache[rightIndex] = srtCaption
                            }
                        }
                    }
                    // Updated even when timeline or draft is null, so the same index is not
                    // retried until playback reaches another subtitle.
                    this.lastSubtitleIndex = subtitleIndex
                }

            }
        }
        // Set alongside the position callback above; VideoExportPlaybackCallback receives this
        // activity.
        mStreamingContext.setPlaybackCallback(VideoExportPlaybackCallback(this))

        viewBinding.tvShare.setDebouncedClickListener {
            // Nothing is shared until mCompileVideoPath has been assigned.
            if (!::mCompileVideoPath.isInitialized) return@setDebouncedClickListener
            val videoFile = File(mCompileVideoPath.orEmpty())
            // FileProvider.getUriForFile throws if no provider with this authority covers the
            // file's directory.
            val authority = "$packageName.fileprovider"
            val uri = FileProvider.getUriForFile(this@VideoExportActivity, authority, videoFile)

            // 创建分享Intent
            Intent(Intent.ACTION_SEND).apply {
                type = "video/mp4"  // 设置MIME类型
                putExtra(Intent.EXTRA_STREAM, uri)  // 添加视频文件的Uri
            }.also {
                // The chooser lets the user pick the receiving app for the mp4 stream.
                startActivity(Intent.createChooser(it, "Share video via"))
            }
        }
        viewBinding.tvComplete.setDebouncedClickListener {
            finish()
        }
    }

    /**
     * Starts at -1 so the first subtitle found always counts as a change.
     */
    private var lastSubtitleIndex = -1

    override fun initViews() {
        viewBinding.layoutExportDes.visibility = View.VISIBLE
        // Connecting here lets the later seeks and playback render into the live window.
        mStreamingContext.connectTimelineWithLiveWindow(timeline, viewBinding.liveWindow)
    }

    fun pausePreview() {
        // The play icon reappears only when there is loaded data to play.
        if (isDataReady) viewBinding.imageViewPlay.visibility = View.VISIBLE
        isPlaying = false
        mStreamingContext.pausePlayback()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate so it exists before initData observes it.
        exportViewModel = ViewModelProvider(this)[ExportViewModel::class.java]
        super.onCreate(savedInstanceState)
        // Keeps the screen on while this activity is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun onDestroy() {
        super.onDestroy()
        // If the draft never loaded there is no path and nothing is deleted; otherwise the file at
        // that path is removed when the activity is destroyed.
        if (!::mCompileVideoPath.isInitialized) return
        File(mCompileVideoPath).let {
            if (it.exists()) {
                it.delete()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground always stops playback and resets the play state.
        pausePreview()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 寻找字幕的索引
     */
    private fun findSubtitleIndex(time: Long): Int? {
        // Linear scan returning the first subtitle whose start and end both include time, e.g.
        // start 3 and end 5 match time 5; with overlapping entries the lower index wins, and a
        // null list or no match gives null.
        val srtList = draft?.srtList
        srtList?.let { srts ->
            for (i in srts.indices) {
                val srt = srts[i]
                val start = srt.start
                val end = srt.end
                if (start <= time && time <= end) {
                    return i // 返回字幕的索引
                }
            }
        }
        return null // 没有找到匹配的字幕
    }
}
