/*
 * Plays back or exports a cartoon draft on a Meicam streaming timeline shown in a live window.
 * getBundleExtras reads the draft, its id and the export flag. initView settles the audio and
 * timbre paths and hands a runnable that calls setupTimeline to the background-image render task.
 * setupTimeline sizes the preview, creates or reuses the shared timeline, and fills it through
 * rebuildTimelineClips; in export mode it rebuilds again with the cover and compiles to a new
 * file. Playback and seekbar callbacks keep positionSeconds current, and play, seek and caption
 * selection all read that shared position.
 */
package com.syvavan.clip.module.ui.act

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider

import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.ImageGeneratorInfo
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.bean.TimbreBean
import com.syvavan.clip.module.bean.TimbreInfo
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.databinding.ActFullscreenpreviewBinding
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.syvavan.clip.module.ui.viewmodel.FullScreenPreviewVModel
import com.syvavan.clip.module.ui.viewmodel.NvsSteamViewModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.view.ImageGeneratorView
import com.syvavan.libcore.base.BaseActivity
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoResolution
import com.cynevel.lib.utils.LogUtil

import io.reactivex.Observable

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.math.max
import kotlin.math.roundToLong

import app.cartoon.effect.CaptionFactory
import app.cartoon.effect.CartoonEffectApplier
import app.cartoon.effect.SequenceHolder
import app.callback2.RxSchedulers
import app.callback2.TimeFormatter
import app.click.setDebouncedClickListener
import app.clip.listeners.CompileProgressListener
import app.clip.listeners.FullScreenPlaybackCallback
import app.clip.listeners.FullScreenSeekListener
import app.clip.listeners.IntIntMapWriterA as SceneMapWriter
import app.clip.listeners.PreviewTask
import app.clip.listeners.TextObserver
import app.clip.ui.BlurOverlayPresenter
import app.util.AppUtils
import app.util.DisplayUtil
import app.util.EditorUtils
import app.util.Logger
import app.util.TimelineCompiler
import com.cynevel.lib.utils.ToastUtils
import app.util.MediaScanner
import app.watermark.TimelineHolder

/**
 * State below is shared by lifecycle callbacks, by listener objects that are given this activity,
 * and by the rebuild methods, so most fields are public and read with !!.
 */
@Deprecated(message = "废弃")
class FullScreenPreviewAct : BaseActivity<ActFullscreenpreviewBinding, FullScreenPreviewVModel>() {

    override fun getContentViewLayoutID(): Int = R.layout.act_fullscreenpreview

    val TAG = FullScreenPreviewAct::class.java.simpleName
    /**
     * Set from the engine singleton in initView; every later use is non-null asserted, so nothing
     * may touch it before initView runs.
     */
    var streamingContext: NvsStreamingContext? = null
    /**
     * Assigned from TimelineHolder in setupTimeline; until then play, rebuildTimelineClips and
     * updateSubtitleCaptions return early because it is null.
     */
    var timeline: NvsTimeline? = null
    /**
     * Read from bundle_key3; true hides the playback bar, shows the export panels and starts a
     * compile once the timeline is built.
     */
    @JvmField var isExportMode: Boolean = false
    /**
     * Set only when TimelineCompiler.createOutputPath returns a path; the compile callback and
     * shareVideo read it with !!, so sharing before that throws.
     */
    var compileVideoPath: String? = null
    var compileStartTime: Long = 0
    /**
     * Becomes true when the compile callback fires, canceled or not; taps on the live window
     * toggle playback only after that.
     */
    var compileFinished: Boolean = false
    var playing: Boolean = false
    var subtitleConfig: SubtitleConfigBean? = null
    var nvsSteamViewModel: NvsSteamViewModel? = null
    var audioPath: String? = null
    /**
     * Defaults hold until setupTimeline reads the draft's ratio; generateBackgroundImage runs
     * earlier and so sizes its image from these values.
     */
    var canvasWidth: Int = 1440
    var canvasHeight: Int = 1080
    /**
     * Holds the engine position divided by 1000 and rounded, and is multiplied by 1000 again for
     * seeking and playback; e.g. 2_345_678 becomes 2346 and playback resumes at 2_346_000.
     */
    @JvmField var positionSeconds: Long = 0
    var effectDuration: Double = 0.8
    lateinit var draftBean: CartoonDraft
    var blackImgPath: String? = null
    /**
     * From bundle_key2, which yields 0 when absent; it keys the subtitle and title configs read
     * from PersistStore.
     */
    var draftId: Long? = 0
    /**
     * Seekbar unit in engine time; progress and max are the position or duration divided by it, so
     * a 12_000_000 duration gives a seekbar max of 120.
     */
    @JvmField val seekStep: Long = 100_000
    var currentTimbreId = TimbreBean.default_().id
    /**
     * Maps a timbre id to a local audio path; initView stores the original under the default id
     * and then the current timbre's path under its own id.
     */
    val timbrePathMap: HashMap<Int, String> = HashMap()
    var currentCaption: NvsTimelineCaption? = null
    /**
     * -1 means no subtitle index has been recorded yet, so the first lookup always counts as a
     * change.
     */
    @JvmField var lastCaptionIndex: Int = -1
    /**
     * Keyed by subtitle index; updateSubtitleCaptions keeps at most the entries for index-1, index
     * and index+1, and each value is the caption placed on the timeline.
     */
    val captionMap: HashMap<Int, NvsTimelineCaption?> = hashMapOf()

    /**
     * Uses the typed getParcelable on API 33 and above and the older overload below it; the
     * trailing !! makes a missing draft fail at launch.
     */
    override fun getBundleExtras(extras: Bundle?) {
        draftBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getParcelable("bundle_key", CartoonDraft::class.java)
        } else {
            extras?.getParcelable<CartoonDraft>("bundle_key")
        }!!
        draftId = extras!!.getLong("bundle_key2");
        isExportMode = extras!!.getBoolean("bundle_key3");
        // The view model is created here, before initLiveDataObserve hands it to
        // BlurOverlayPresenter with !!, and receives the draft's task id as its channel id.
        nvsSteamViewModel = ViewModelProvider(this).get(NvsSteamViewModel::class.java)
        nvsSteamViewModel!!.channelInfo = ChannelInfo("", "" + draftBean.taskId)
        Logger.debug("draftBean:" + draftBean)
        Logger.debug("draftId:" + draftId)
    }

    override fun ActFullscreenpreviewBinding.initView() {
        setStatusBarColor();
        // The play/seek bar is shown only for preview; export mode keeps it hidden.
        if (!isExportMode) mBinding.layoutBottom.visibility = View.VISIBLE
        // Subtitle and head styles are looked up by the task id turned into a string.
        subtitleConfig = SteamConfigManager.getSubtitleConfig("" + draftBean.taskId)
        LogUtil.i(TAG, "subtitleConfigBean subtitle:" + subtitleConfig?.subtitle + "  head:" + subtitleConfig?.head)
        streamingContext = NvsStreamingContext.getInstance()
        mBinding.layoutNarrow.setDebouncedClickListener { finish() }
        mBinding.ivPlay.setDebouncedClickListener { if (playing) pause() else play() }
        mBinding.seekbar.setOnSeekBarChangeListener(FullScreenSeekListener(this@FullScreenPreviewAct))
        // A default TimbreInfo is created so the ?. chains below find an object to write into.
        if (draftBean.timbreInfo == null) draftBean.timbreInfo = TimbreInfo("", "", TimbreBean.default_().id, "")
        audioPath = draftBean.audioPath
        // A remote source (http prefix) is recorded as the original URL, but only if no URL was
        // stored already.
        if (draftBean.timbreInfo?.originalAudioUrl.isNullOrEmpty()) {
            if (!audioPath.isNullOrEmpty() && audioPath!!.startsWith("http")) draftBean.timbreInfo?.originalAudioUrl = audioPath!!
        }
        if (draftBean.timbreInfo?.originalAudioPath.isNullOrEmpty()) {
            // A local source becomes the original path; when the current timbre is still the
            // default one, the current path points to the same file.
            if (!audioPath.isNullOrEmpty() && !audioPath!!.startsWith("http")) {
                draftBean.timbreInfo?.originalAudioPath = audioPath!!
                if (draftBean.timbreInfo?.currentTimbreId == TimbreBean.default_().id) draftBean.timbreInfo?.currentTimbrePath = audioPath!!
            }
        }
        if (!draftBean.timbreInfo?.originalAudioPath.isNullOrEmpty()) {
            timbrePathMap[TimbreBean.default_().id] = draftBean.timbreInfo?.originalAudioPath!!
        }
        currentTimbreId = draftBean.timbreInfo?.currentTimbreId ?: TimbreBean.default_().id
        // When the current id equals the default id, this overwrites the entry written just above
        // with the current path.
        if (draftBean.timbreInfo?.currentTimbrePath != null) timbrePathMap[currentTimbreId] = draftBean.timbreInfo!!.currentTimbrePath!!
        // Timeline setup is chained through the render task started here, so
        // generateBackgroundImage must run before the timeline exists.
        generateBackgroundImage()
        bindClickListeners()
    }

    fun bindCompileCallbacks() {
        // Progress goes to CompileProgressListener; the second callback below runs once the
        // compile ends.
        streamingContext!!.setCompileCallback(CompileProgressListener(this))
        streamingContext!!.setCompileCallback2 { _, isCanceled ->
            compileFinished = true
            mBinding.tvProgress.text = "导出成功";
            mBinding.tvDes.visibility = View.GONE
            mBinding.layoutComplete.visibility = View.VISIBLE
            mBinding.imageViewPlay.visibility = View.VISIBLE
            if (!isCanceled) {
                streamingContext!!.setCompileConfigurations(null)
                // The output path is passed to MediaScanner right after the compile so the new
                // file can be indexed.
                MediaScanner.scanFile(compileVideoPath!!)
                val successTips = "保存路径:\n${compileVideoPath!!}"
                Logger.error("successTips$successTips")
                // Reuse one shared toast, centered, with its message text centered too
                val toast = ToastUtils.toast
                if (toast == null) {
                    ToastUtils.toast = Toast.makeText(applicationContext, successTips, Toast.LENGTH_SHORT)
                    ToastUtils.toast!!.setGravity(Gravity.CENTER, 0, 0)
                    // Finds the framework's toast message TextView by id; the toast's view can be
                    // null, in which case only the toast's own gravity is centered.
                    val identifier = Resources.getSystem().getIdentifier("message", "id", "android")
                    if (ToastUtils.toast!!.view != null) {
                        val messageView = ToastUtils.toast!!.view!!.findViewById<TextView>(identifier)
                        messageView?.gravity = Gravity.CENTER
                    }
                } else {
                    toast.setText(successTips)
                }
                ToastUtils.toast!!.show()
            }
        }
    }

    fun shareVideo() {
        val videoFile = File(compileVideoPath!!)
        // FileProvider.getUriForFile throws IllegalArgumentException when no provider with this
        // authority covers the file.
        val videoUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", videoFile)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "video/mp4"
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
        startActivity(Intent.createChooser(shareIntent, "Share video via"))
    }

    fun bindClickListeners() {
        mBinding.imageViewPlay.setDebouncedClickListener { if (playing) pause() else play() }
        // In preview mode compileFinished stays false, so taps here do nothing and only the play
        // buttons toggle playback.
        mBinding.liveWindow.setDebouncedClickListener {
            if (!compileFinished) return@setDebouncedClickListener
            if (playing) pause() else play()
        }
        mBinding.tvComplete.setDebouncedClickListener { finish() }
        mBinding.tvShare.setDebouncedClickListener { shareVideo() }

    }

    /**
     * Removes the first timeline effect and recurses until none is left; the return inside let
     * ends the whole call, and recursion depth equals the number of effects.
     */
    fun removeAllVideoFx() {
        timeline?.let {
            val fx = it.firstTimelineVideoFx ?: return
            timeline!!.removeTimelineVideoFx(fx)
            removeAllVideoFx()
        }
    }

    fun bindPlaybackCallbacks() {
        // Position updates go to updateProgress; the callback object below takes the remaining
        // playback events.
        streamingContext!!.setPlaybackCallback2 { _, currentPos -> updateProgress(currentPos) }
        streamingContext!!.setPlaybackCallback(FullScreenPlaybackCallback(this))
    }

    fun setupTimeline() {
        // Explicit ratio fields win only if both are present and positive; otherwise ratioInfo is
        // used, and if that is null the defaults stay.
        if (draftBean.ratioWidth != null && draftBean.ratioHeight != null && draftBean.ratioWidth!! > 0 && draftBean.ratioHeight!! > 0) {
            canvasWidth = draftBean.ratioWidth!!
            canvasHeight = draftBean.ratioHeight!!
        } else if (draftBean.ratioInfo != null) {
            canvasWidth = draftBean.ratioInfo!!.width
            canvasHeight = draftBean.ratioInfo!!.height
        }

        // The preview size is in dp and converted to pixels for the frame that holds the live
        // window.
        val previewSize = EditorUtils.getPreviewSize(canvasWidth, canvasHeight)
        val params = mBinding.frame.layoutParams
        params.width = DisplayUtil.dpToPxF(this, previewSize.first.toFloat())
        params.height = DisplayUtil.dpToPxF(this, previewSize.second.toFloat())
        mBinding.frame.layoutParams = params
        val mShowScreenHeight = DisplayUtil.dpToPxF(this, previewSize.first.toFloat())

        effectDuration = draftBean.effectDuration ?: 0.8
        // The first image and first subtitle are forced to start at 0; srtList.first() throws if
        // the list is empty.
        if (!draftBean.imgList.isNullOrEmpty()) draftBean.imgList?.first()?.start = 0.0
        draftBean.srtList.first().start = 0.0;
        draftBean.srtList.first().srt.start = 0.0;
        mBinding.tvEnd.text = TimeFormatter.formatDuration(draftBean.during.toLong())
        mBinding.tvEndLandscape.text = TimeFormatter.formatDuration(draftBean.during.toLong())
        var b = true
        draftBean.imgList?.forEach {
            if (it.effect != -1) {
                b = false
            }
        }
        if (b) {
            draftBean.drawnType
        }

        // The timeline is created once and shared; width is aligned to 4 and height to 2
        if (TimelineHolder.timeline == null) {
            val videoResolution = NvsVideoResolution()
            // Width is rounded down to a multiple of 4 and height to a multiple of 2, e.g.
            // 1442x1081 becomes 1440x1080.
            videoResolution.imageWidth = canvasWidth / 4 * 4
            videoResolution.imageHeight = canvasHeight / 2 * 2
            videoResolution.imagePAR = NvsRational(1, 1)
            val frameRate = NvsRational(30, 1)
            val audioResolution = NvsAudioResolution()
            audioResolution.sampleRate = 44100
            audioResolution.channelCount = 2
            val createdTimeline = NvsStreamingContext.getInstance().createTimeline(videoResolution, frameRate, audioResolution, 16)
            TimelineHolder.timeline = createdTimeline
            // The single video track is appended together with the timeline; rebuildTimelineClips
            // later fetches it as track 0.
            TimelineHolder.videoTrack = createdTimeline?.appendVideoTrack()
        }
        // An existing shared timeline is reused as is, keeping the resolution it was created with.
        timeline = TimelineHolder.timeline!!
        // The window is connected before clips are rebuilt so the seek below renders into it.
        streamingContext!!.connectTimelineWithLiveWindow(timeline, mBinding.liveWindow)

        bindPlaybackCallbacks()
        // The preview build has no cover; export mode rebuilds with it further down.
        rebuildTimelineClips(false)
        if (timeline != null) {
            // Restores the saved position and asks the engine to draw captions in the still frame.
            streamingContext!!.seekTimeline(
                timeline,
                positionSeconds * 1000,
                NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE,
                NvsStreamingContext.STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER
            )
        }
        mBinding.seekbar.max = (timeline!!.duration / seekStep).toInt()

        if (isExportMode) {
            mBinding.layoutTitle.visibility = View.VISIBLE
            mBinding.layoutExportDes.visibility = View.VISIBLE
            bindCompileCallbacks()
            // When no output path is returned, nothing is rebuilt or compiled, though the export
            // panels stay visible.
            TimelineCompiler.createOutputPath()?.also {
                compileVideoPath = it
                compileStartTime = System.currentTimeMillis()
                // This rebuild replaces the preview clips with the cover-first layout used for the
                // file.
                rebuildTimelineClips(true)
                if (!draftBean.isCloseSrt) {
                    // The preview's caption window is dropped and every subtitle line is added,
                    // since the compiled file needs all of them.
                    captionMap.forEach { (_, caption) -> timeline!!.removeCaption(caption) }
                    captionMap.clear()
                    var list = arrayListOf<Srt>()
                    draftBean.srtList.forEach { list.add(it.srt.copy()) }
                    // Copies are shifted so the draft's own subtitles are unchanged; the first
                    // line starts at 10.0 to follow the cover.
                    if (!draftBean.coverPath.isNullOrEmpty()) {
                        list.first().start = 10.0
                    }
                    list.forEachIndexed { index, srt ->
                        CaptionFactory.addSrtCaption(timeline!!, canvasWidth, PersistStore.getCartoonSrtConfig(canvasHeight, draftId!!), list, index, subtitleConfig?.subtitle)
                    }
                }
                TimelineCompiler.compile(streamingContext!!, timeline!!, compileVideoPath!!, timeline!!.duration)
            }
            mBinding.ivBack.setDebouncedClickListener { finish() }
            mBinding.ivShare.setDebouncedClickListener { shareVideo() }
        }
    }

    /**
     * Converts the canvas pixel size to dp for the image view, e.g. 1440 at density 3.0 gives
     * 480.5 and rounds to 480.
     */
    fun generateBackgroundImage() {
        val runnable = Runnable { setupTimeline() }
        val imageInfo = ImageGeneratorInfo()
        val w = (canvasWidth / resources.displayMetrics.density + 0.5f).toInt()
        val h = (canvasHeight / resources.displayMetrics.density + 0.5f).toInt()
        imageInfo.size = floatArrayOf(w.toFloat(), h.toFloat())
        imageInfo.bgColor = "#ffffff"
        ImageGeneratorView(this).apply {
            addInfoView(this, imageInfo)
            // The runnable that calls setupTimeline goes into PreviewTask; setupTimeline is called
            // nowhere else here, so timeline setup depends on that task running it.
            renderAndDeliver(PreviewTask(this@FullScreenPreviewAct, runnable))
        }
    }

    /**
     * For currentPos 2_345_678: positionSeconds 2346, sTime 2.345678 rounds to 2 for both time
     * labels, and the seekbar moves to 23.
     */
    fun updateProgress(currentPos: Long) {
        positionSeconds = (currentPos.toDouble() / 1000).roundToLong();
        val sTime = currentPos.toDouble() / 1_000_000
        mBinding.tvStart.text = TimeFormatter.formatDuration(sTime.roundToLong())
        mBinding.tvStartLandscape.text = TimeFormatter.formatDuration(sTime.roundToLong())
        mBinding.seekbar.progress = (currentPos / seekStep).toInt()
    }

    /**
     * Keeps a window of three captions around the subtitle at positionSeconds; with no match it
     * uses index 0.
     */
    fun updateSubtitleCaptions() {
        if (timeline == null) return
        // Keys are collected and removed after the loop, because removing from a HashMap during
        // forEach throws ConcurrentModificationException.
        val removeKeyList = ArrayList<Int>()
        val index = findSrtIndex(positionSeconds) ?: 0
        captionMap.forEach {
            if (draftBean.isCloseSrt) {
                removeKeyList.add(it.key)
                timeline!!.removeCaption(it.value)
                return@forEach
            }
            // Moving from index 5 to 7 drops keys 4 and 5, keeps 6 and then adds 7 and 8.
            if (it.key < index - 1 || it.key > index + 1) {
                removeKeyList.add(it.key)
                timeline!!.removeCaption(it.value)
                return@forEach
            }
        }
        if (removeKeyList.isNotEmpty()) {
            removeKeyList.forEach { captionMap.remove(it) }
        }
        if (!draftBean.isCloseSrt) {
            val list = ArrayList<Srt>()
            draftBean.srtList.forEach { list.add(it.srt.copy()) }
            // An existing caption for the index is reused; otherwise a new one is placed and
            // recorded.
            if (captionMap.containsKey(index)) currentCaption = captionMap[index]
            else {
                currentCaption = CaptionFactory.addSrtCaption(timeline!!, canvasWidth, PersistStore.getCartoonSrtConfig(canvasHeight, draftId!!), list, index, subtitleConfig?.subtitle)
                captionMap[index] = currentCaption
            }
            // Neighbours are added only inside 0 until list.size, so the first and last lines get
            // a window of two.
            if (!captionMap.containsKey(index - 1) && index - 1 >= 0) {
                val c = CaptionFactory.addSrtCaption(timeline!!, canvasWidth, PersistStore.getCartoonSrtConfig(canvasHeight, draftId!!), list, index - 1, subtitleConfig?.subtitle)
                captionMap[index - 1] = c
            }
            if (!captionMap.containsKey(index + 1) && index + 1 < list.size) {
                val c = CaptionFactory.addSrtCaption(timeline!!, canvasWidth, PersistStore.getCartoonSrtConfig(canvasHeight, draftId!!), list, index + 1, subtitleConfig?.subtitle)
                captionMap[index + 1] = c
            }
        }
    }
    /**
     * Same recursive pattern as removeAllVideoFx, removing captions one at a time until
     * firstCaption is null.
     */
    fun removeAllCaptions() {
        timeline?.let {
            val fx = it.firstCaption ?: return
            timeline!!.removeCaption(fx)
            removeAllCaptions()
        }
    }

    fun findSrtIndex(seconds: Long): Int? {
        var index = 0
        for (clip in draftBean.srtList) {
            val startTime = clip.start
            val endTime = clip.end
            if (seconds >= startTime && seconds <= endTime) return index
            index++
        }
        return null
    }

    /**
     * Order: clear captions, effects and clips; add the cover if compiling; add image clips; apply
     * transitions; lay effects; then subtitles and title. Returns quietly without track 0.
     */
    fun rebuildTimelineClips(isCompile: Boolean) {
        if (timeline == null) return
        removeAllCaptions()
        val timelineImageTrack = timeline!!.getVideoTrackByIndex(0) ?: return
        removeAllVideoFx()
        timelineImageTrack.removeAllClips()
        if (isCompile) {
            if (!draftBean.coverPath.isNullOrEmpty()) {
                val firstTrack = timeline!!.getVideoTrackByIndex(0) ?: timeline!!.appendVideoTrack()
                // The cover fills the first 10_000 units, matching the 10_000L offset and the 10.0
                // start given to the first image below.
                firstTrack.appendClip(draftBean.coverPath!!, 0L, 10_000L)
            }
        }
        val transitionSceneMap = hashMapOf<Int, Int>()
        // Whether the previously added clip had a transition
        var lastIsTransition = false
        draftBean.imgList?.forEachIndexed { index, clip ->
            if (isCompile) if (index == 0 && !draftBean.coverPath.isNullOrEmpty()) clip.start = 10.0
            try {
                var isTransition = false
                // Scene 0 means no transition; otherwise EditorUtils checks it against the
                // previous clip and the list.
                if (clip.scene == 0) {
                    LogUtil.i(TAG, "当前没有转场处理")
                } else {
                    isTransition = true
                    LogUtil.i(TAG, "当前有转场处理")
                    EditorUtils.checkClipTransition(lastIsTransition, index, draftBean.imgList!!)
                }
                // Effect -1 is a still image placed at its start for end minus start, both seconds
                // times 1000: 2.5 to 6.0 gives start 2500 and duration 3500.
                if (clip.effect == -1) {
                    val start = (clip.start * 1000).toLong()
                    val duration = (clip.end * 1000).toLong() - start
                    val myClip = timeline!!.let {
                        timelineImageTrack.addClip(if (!clip.path.isNullOrEmpty()) clip.path else blackImgPath!!, start, 0, duration)
                    }
                    myClip.setImageMotionAnimationEnabled(false)
                    // Background type 1 fills the frame and blurs the background with radius 64.
                    if (PersistStore.getCartoonBgType() == 1)
                        myClip.apply {
                            enablePropertyVideoFx(true)
                            propertyVideoFx?.setMenuVal("Fill Mode", "Fill")
                            propertyVideoFx?.setFloatVal("Background Blur Radius", 64.0)
                        }
                    // Transitions are keyed by the new clip's position on the track and applied
                    // only after every clip is added.
                    if (isTransition) transitionSceneMap[timelineImageTrack.clipCount - 1] = clip.scene
                    lastIsTransition = isTransition
                    return@forEachIndexed
                }
                // Other effects are applied to a copy whose empty path falls back to video_bg.jpg,
                // the same file saveCoverImage writes; the map writer lets the applier record
                // transitions.
                CartoonEffectApplier.applyEffect(lastIsTransition, isTransition, clip.copy().apply {
                    if (path.isNullOrEmpty()){
                        path = filesDir.path + "/cache/video" + File.separator + "cache" + File.separator + "video_bg.jpg"
                    }
                }, effectDuration, timelineImageTrack, canvasWidth, canvasHeight, SceneMapWriter(transitionSceneMap))
                lastIsTransition = isTransition
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (transitionSceneMap.isNotEmpty()) {
            transitionSceneMap.forEach {
                EditorUtils.applyBuiltinTransition(timelineImageTrack, it.key, it.value)
            }
        }
        // Effects start after the cover only when compiling with one; otherwise at 0.
        var offset = if (isCompile) if (!draftBean.coverPath.isNullOrEmpty()) 10_000L else 0L else 0L
        var timelineOffset = offset
        draftBean.imgList?.forEachIndexed { index, config ->
            val effectiveDuration = ((config.end - config.start) * 1000).toLong()
            if (!config.filter?.name.isNullOrEmpty()) EditorUtils.applyFilter(timeline!!, config, timelineOffset, effectiveDuration)
            if (!config.specialEffect?.name.isNullOrEmpty()) EditorUtils.applySpecialEffect(timeline!!, config, timelineOffset, effectiveDuration)
            if (!config.border?.name.isNullOrEmpty()) EditorUtils.applyBorder(timeline!!, config, timelineOffset, effectiveDuration)
            timelineOffset += effectiveDuration
        }
        // Only a preview with a cover refreshes the subtitle window here; lastCaptionIndex records
        // the last index for which it ran.
        if (!isCompile) {
            if (!draftBean.coverPath.isNullOrEmpty()) {
                val index = findSrtIndex(positionSeconds)
                if (index != null && lastCaptionIndex != index) {
                    updateSubtitleCaptions()
                    lastCaptionIndex = index
                }
                // When the position falls on a subtitle, the map is cleared and the window rebuilt
                // from scratch.
                if (index != null) {
                    captionMap.forEach { (_, caption) -> timeline!!.removeCaption(caption) }
                    captionMap.clear()
                    updateSubtitleCaptions()
                }
            }
        }

        // The title caption starts after the cover when one is set; the sequence holder carries
        // that 10 or 0.
        if (timeline != null && draftBean.title.isNotEmpty()) CaptionFactory(SequenceHolder().apply {
            sequence = if (!draftBean.coverPath.isNullOrEmpty()) 10L else 0L
        }).addTitleCaption(timeline!!, draftBean.title, PersistStore.getCartoonTitleConfig(draftId!!), draftBean.titleEffectConfig, subtitleConfig?.head, false)
    }

    fun play() {
        if (timeline == null) return
        // Pausing first stops any running playback before restarting from the saved position; max
        // keeps the start from going negative.
        pause()
        playing = true
        mBinding.ivPlay.setImageResource(R.mipmap.icon_pause)
        streamingContext!!.playbackTimeline(
            timeline,
            max(0L, positionSeconds * 1000),
            -1,
            NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE,
            false,
            0
        )
        mBinding.imageViewPlay.visibility = View.INVISIBLE
    }

    fun pause() {
        playing = false
        mBinding.ivPlay.setImageResource(R.mipmap.icon_play)
        streamingContext!!.pausePlayback()
        // In export mode the centre play overlay comes back so the finished video can be replayed.
        if (isExportMode) mBinding.imageViewPlay.visibility = View.VISIBLE
    }

    fun saveCoverImage(bitmap: Bitmap, r: Runnable) {
        // Runs on an IO thread through RxSchedulers and delivers to the main thread; an old file
        // is deleted, otherwise parent folders are created.
        Observable.create<String> {
            val cacheDir = filesDir.path + "/cache/video" + File.separator + "cache"
            val path = cacheDir + File.separator + "video_bg.jpg"
            try {
                val file = File(path)
                if (file.exists()) file.delete() else file.parentFile?.mkdirs()
                BufferedOutputStream(FileOutputStream(file)).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The path is emitted even when writing failed, so the observer gets it together with
            // r either way.
            it.onNext(path)
        }.compose(RxSchedulers.applyIoMainSchedulers()).subscribe(TextObserver(this, r))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Export mode keeps its layout on rotation.
        if (isExportMode) return
        when (newConfig.orientation) {
            // Landscape shows the landscape time labels, hides the portrait block, sets a 12dp
            // bottom margin on the bar and a full-width frame with 16dp margins.
            Configuration.ORIENTATION_LANDSCAPE -> {
                mBinding.tvEndLandscape.visibility = View.VISIBLE
                mBinding.tvStartLandscape.visibility = View.VISIBLE
                mBinding.layoutPortrait.visibility = View.GONE
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                    setMargins(0, 0, 0, AppUtils.dpToPx(this@FullScreenPreviewAct, 12))
                    mBinding.layoutBottom.layoutParams = this
                }
                mBinding.frame.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(
                        AppUtils.dpToPx(this@FullScreenPreviewAct, 16), AppUtils.dpToPx(this@FullScreenPreviewAct, 16),
                        AppUtils.dpToPx(this@FullScreenPreviewAct, 16), AppUtils.dpToPx(this@FullScreenPreviewAct, 16)
                    )
                }
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(
                        AppUtils.dpToPx(this@FullScreenPreviewAct, 16), AppUtils.dpToPx(this@FullScreenPreviewAct, 16),
                        AppUtils.dpToPx(this@FullScreenPreviewAct, 16), AppUtils.dpToPx(this@FullScreenPreviewAct, 16)
                    )
                }
            }

            // Portrait restores the portrait labels and a 25dp bottom margin; the frame keeps the
            // params it last had.
            Configuration.ORIENTATION_PORTRAIT -> {
                mBinding.tvEndLandscape.visibility = View.GONE
                mBinding.tvStartLandscape.visibility = View.GONE
                mBinding.layoutPortrait.visibility = View.VISIBLE
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                    setMargins(0, 0, 0, AppUtils.dpToPx(this@FullScreenPreviewAct, 25))
                    mBinding.layoutBottom.layoutParams = this
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initLiveDataObserve() {
        // Attaches the overlay presenter to the live window; it needs nvsSteamViewModel from
        // getBundleExtras to be non-null.
        mBinding.drawRect.let {
            BlurOverlayPresenter(
                it,
                mBinding.liveWindow,
                nvsSteamViewModel!!,
                this
            )
        }
    }

    override fun initRequestData() {
    }

    companion object {
        @JvmField
        val defaultStatus: Int = 0
    }
}
