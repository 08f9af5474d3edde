/*
 * Shows a saved cartoon work full screen on a Meicam live window and lets the user play, pause and
 * seek it. initData reads the work id from the intent and loads the draft through ExportViewModel;
 * onDraftLoaded then sizes the preview frame and locks the orientation. The SDK's position
 * callback drives onPlaybackPosition, which updates the time labels, seekbar and subtitle
 * captions. Captions are kept only for the current subtitle and its two neighbours, held in the
 * shared SteamConfigManager.spareCache map.
 */
package com.syvavan.clip.module.ui.act

import app.cartoon.effect.CaptionFactory
import app.cartoon.effect.SequenceHolder
import app.clip.listeners.FunctionObserver3
import app.clip.listeners.VideoPreviewPlaybackCallback
import app.clip.listeners.VideoPreviewSeekListener
import app.click.setDebouncedClickListener
import app.callback2.TimeFormatter
import app.util.DensityUtil
import app.util.EditorUtils
import app.util.PopupUtils
import app.watermark.TimelineHolder
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SubtitleConfigBean
import com.syvavan.clip.module.databinding.ActFullscreenpreviewBinding
import com.syvavan.clip.module.ui.viewmodel.ExportViewModel
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.clip.module.manager.nvssteam.SteamConfigManager
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.LogUtil
import kotlin.math.roundToLong

class VideoPreviewActivity : BaseActivity<ActFullscreenpreviewBinding>() {
    var isPlaying: Boolean = false
    /**
     * Holds the timeline position divided by 1000 and rounded, as written in onPlaybackPosition;
     * multiplying by 1000 turns it back into timeline units for seeking and playback.
     */
    @JvmField var positionSeconds: Long = 0

    var draft: CartoonDraft? = null

    var subtitleConfig: SubtitleConfigBean? = null

    lateinit var exportViewModel: ExportViewModel

    var currentCaption: NvsTimelineCaption? = null

    /**
     * Read once from TimelineHolder when the activity is built, so later changes to the holder are
     * not seen here.
     */
    val timeline: NvsTimeline? = TimelineHolder.timeline
    private val streamingContext: NvsStreamingContext = NvsStreamingContext.getInstance()

    /**
     * Default ratio, used when the draft supplies neither ratioWidth/ratioHeight nor ratioInfo.
     */
    var ratioWidth: Int = 1440
    var ratioHeight: Int = 1080

    /**
     * Bundle.getLong returns 0 when the key is absent, so this stays non-null after initData and
     * the later extraId!! does not throw.
     */
    var extraId: Long? = 0

    /**
     * One seekbar step equals this many timeline units. For example, a duration of 12,000,000
     * gives a seekbar max of 120.
     */
    @JvmField val progressUnit: Long = 100000

    override fun createViewBinding(): ActFullscreenpreviewBinding {
        return ActFullscreenpreviewBinding.inflate(layoutInflater)
    }

    override fun initData() {

        val extras = intent.extras
        if (null != extras) {
            val workId = extras.getString("bundle_key")
            extraId = extras.getLong("bundle_key2")
            // An empty or missing work id returns here, so the seekbar max and the initial seek
            // below are skipped.
            if (workId.isNullOrEmpty()) {
                return
            }
            exportViewModel.loadWorkInfo(workId)
                .observe(this, FunctionObserver3 { state ->
                    onDraftLoaded(state)
                })
        }

        if (timeline != null) {
            viewBinding.seekbar.max =
                (timeline!!.duration / progressUnit).toInt()
        }

        // Moves the live window to the stored position, which is 0 on first launch, so a frame
        // shows before playback starts.
        streamingContext.seekTimeline(
            timeline,
            positionSeconds*1000,
            1,
            2
        )
    }

    override fun initListeners() {


        viewBinding.ivBack.setOnClickListener { finish() }

        viewBinding.layoutNarrow.setOnClickListener { finish() }

        viewBinding.liveWindow.setDebouncedClickListener {
            togglePreview()
        }

        viewBinding.imageViewPlay.setOnClickListener {
            togglePreview()
        }

        viewBinding.ivPlay.setOnClickListener {
            togglePreview()
        }


        // The position callback is the only place where positionSeconds, the time labels, the
        // seekbar and the caption window are updated during playback.
        streamingContext.setPlaybackCallback2(object : NvsStreamingContext.PlaybackCallback2 {
            override fun onPlaybackTimelinePosition(
                timeline: NvsTimeline?,
                position: Long
            ) {
                onPlaybackPosition(timeline, position)
            }
        })

        streamingContext.setPlaybackCallback(VideoPreviewPlaybackCallback(this))
        viewBinding.seekbar.setOnSeekBarChangeListener(VideoPreviewSeekListener(this))
    }

    override fun initViews() {

        viewBinding.imageViewPlay.visibility = View.VISIBLE

        viewBinding.layoutBottom.visibility = View.VISIBLE

        streamingContext.connectTimelineWithLiveWindow(timeline, viewBinding.liveWindow)

    }

    fun startPreview() {
        viewBinding.ivPlay.setImageResource(R.mipmap.icon_pause)
        viewBinding.imageViewPlay.visibility = View.INVISIBLE
        isPlaying = true
        // Plays from the last reported position with -1 as the end position. Math.max guards
        // against a negative stored position.
        streamingContext.playbackTimeline(
            timeline,
            Math.max(0,positionSeconds*1000),
            -1,
            1,
            false,
            0
        )
    }

    fun pausePreview() {
        viewBinding.imageViewPlay.visibility = View.VISIBLE
        isPlaying = false
        viewBinding.ivPlay.setImageResource(R.mipmap.icon_play)
        streamingContext.pausePlayback()
    }



    private fun togglePreview() {
        if (isPlaying) {
            pausePreview()
        } else {
            startPreview()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // exportViewModel is lateinit and is read in initData, so it is assigned before
        // super.onCreate in case the base class's onCreate reaches initData.
        exportViewModel = ViewModelProvider(this)[ExportViewModel::class.java]
        super.onCreate(savedInstanceState)
        //屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun onPause() {
        super.onPause()
        // Stops playback and resets the play icons when the activity leaves the foreground, so
        // isPlaying matches what the SDK is doing.
        pausePreview()
    }

    private fun onDraftLoaded(state: StateData<CartoonDraft>) {
        // An error shows a toast, and any state that is not a success then returns, so loading or
        // error states leave the layout unchanged.
        if (state.isError) {
            PopupUtils.showToast("加载数据出错")
        }
        if (!state.isSuccess) {
            return
        }
        draft = state.data

        if (draft == null) {
            return
        }

        subtitleConfig = SteamConfigManager.getSubtitleConfig(draft!!.taskId.toString())

        viewBinding.tvEnd.setText(TimeFormatter.formatDuration(draft!!.during.toLong()))
        viewBinding.tvEndLandscape.setText(TimeFormatter.formatDuration(draft!!.during.toLong()))

        val rw = draft!!.ratioWidth
        val rh = draft!!.ratioHeight
        // Both draft ratio values must be present and positive. Otherwise ratioInfo is used if it
        // exists, and the 1440x1080 defaults are kept if it does not.
        if (rw != null && rh != null && rw > 0 && rh > 0) {
            ratioWidth = rw
            ratioHeight = rh
        } else {
            draft!!.ratioInfo?.let {
                ratioWidth = it.width
                ratioHeight = it.height
            }
        }
        val none = EditorUtils.NONE
        val size: Pair<Float, Float> =
            EditorUtils.getPreviewSize(ratioWidth, ratioHeight)
        viewBinding.toolbar.setVisibility(View.GONE)

        // Orientation depends on the preview size that EditorUtils returns, not on the raw ratio
        // values.
        val horizontall = size.first.toFloat() > size.second.toFloat()

        val p = viewBinding.frame.layoutParams as ViewGroup.MarginLayoutParams
        LogUtil.i(TAG, "size: " + size)
        if (!horizontall) {
            // Portrait fills the screen width and scales the height by the preview ratio. For
            // example, a size of (9, 16) on a 1080 px wide screen gives 1080 / 9 * 16 = 1920 px.
            p.width = DensityUtil.getScreenWidth(this)
            p.height = (p.width / size.first.toFloat() * size.second.toFloat()).toInt()

            viewBinding.frame.setLayoutParams(p)

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            hideSystemBars()
            // Only this exact width/height ratio is fitted to the display height, with the width
            // scaled to match. Any other landscape ratio fills the parent in both directions.
            if (size.first.toFloat() / size.second.toFloat() == 1.7747278f) {
                val displayMetrics = DisplayMetrics()
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
                p.height = displayMetrics.heightPixels
                p.width = (p.height / size.second.toFloat() * size.first.toFloat()).toInt()
            } else {
                p.width = ViewGroup.LayoutParams.MATCH_PARENT
                p.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            p.topMargin = 0
            viewBinding.frame.setLayoutParams(p)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

    }

    /**
     * Starts at -1 so that the first subtitle index found always counts as a change and builds the
     * caption window.
     */
    var lastSrtIndex: Int = -1
    private fun onPlaybackPosition(timeline: NvsTimeline?, position: Long) {
        // Labels show the position divided by 1,000,000 and rounded, while positionSeconds uses a
        // divisor of 1000. Both values come from the same callback position.
        viewBinding.tvStart.setText(TimeFormatter.formatDuration((position / 1000000.0).roundToLong()))
        viewBinding.tvStartLandscape.setText(TimeFormatter.formatDuration((position / 1000000.0).roundToLong()))

        positionSeconds = (position.toDouble() / 1000.0).roundToLong()
        val findSrtIndex = findSrtIndex(positionSeconds)


        // When no subtitle covers the position, for example in a gap between entries, captions and
        // lastSrtIndex are left as they are. Work only happens when the covering subtitle index
        // changes.
        if (findSrtIndex != null) {
            if (lastSrtIndex != findSrtIndex) {
                if (this.timeline != null && draft != null) {

                    // Keys are collected first and removed after the loop, so spareCache is not
                    // changed while forEach walks it.
                    val removeQueue = ArrayList<Int>()
                    val ffIndex = findSrtIndex(positionSeconds) ?: 0;
                    SteamConfigManager.spareCache.forEach { entry ->
                        if (draft!!.isCloseSrt) {
                            removeQueue.add(entry.key)
                            this.timeline.removeCaption(entry.value)
                        } else {


                            if (entry.key < ffIndex - 1 || entry.key > ffIndex + 1) {
                                removeQueue.add(entry.key)
                                this.timeline.removeCaption(entry.value)
                            }
                        }

                    }

                    if (removeQueue.isNotEmpty()) {

                        removeQueue.forEach {
                            SteamConfigManager.spareCache.remove(it)
                        }

                    }

                    if (!draft!!.isCloseSrt) {
                        // Each Srt is copied before being passed to CaptionFactory, so the draft's
                        // own entries are not the objects handed over.
                        val srtList = ArrayList<Srt>()
                        draft!!.srtList.forEach {
                            srtList.add(it.srt.copy())
                        }

                        // Reuses a cached caption for the current index. Otherwise it creates one
                        // and caches it, so currentCaption always refers to the caption shown for
                        // ffIndex.
                        if (SteamConfigManager.spareCache.containsKey(ffIndex)) {
                            currentCaption = SteamConfigManager.spareCache[ffIndex]
                        } else {
                            SequenceHolder()
                            currentCaption = CaptionFactory.addSrtCaption(
                                this.timeline!!,
                                ratioWidth,
                                PersistStore.getCartoonSrtConfig(ratioHeight, extraId!!),
                                srtList,
                                ffIndex,
                                subtitleConfig?.subtitle
                            )
                            SteamConfigManager.spareCache[ffIndex] = currentCaption
                        }


                        // Prebuilds the previous and next captions when missing, with bounds
                        // checks against 0 and srtList.size, so the caption for the next subtitle
                        // already exists before playback reaches it.
                        if (!SteamConfigManager.spareCache.containsKey(ffIndex - 1) && ffIndex - 1 >= 0) {
                            SequenceHolder()
                            val caption = CaptionFactory.addSrtCaption(
                                this.timeline!!,
                                ratioWidth,
                                PersistStore.getCartoonSrtConfig(ratioHeight, extraId!!),
                                srtList,
                                ffIndex - 1,
                                subtitleConfig?.subtitle
                            )
                            SteamConfigManager.spareCache[ffIndex - 1] = caption
                        }

                        if (!SteamConfigManager.spareCache.containsKey(ffIndex + 1) && ffIndex + 1 < srtList.size) {
                            SequenceHolder()
                            val caption = CaptionFactory.addSrtCaption(
                                this.timeline!!,
                                ratioWidth,
                                PersistStore.getCartoonSrtConfig(ratioHeight, extraId!!),
                                srtList,
                                ffIndex + 1,
                                subtitleConfig?.subtitle
                            )
                            SteamConfigManager.spareCache[ffIndex + 1] = caption
                        }
                    }
                }
                // Updated even when timeline or draft is null, so the same index is not handled
                // again on later callbacks.
                lastSrtIndex = findSrtIndex
            }

        }




        // Kept in step with playback using the same progressUnit scale as the seekbar max.
        viewBinding.seekbar.progress = (position / progressUnit).toInt()
    }

    /**
     * Returns the first subtitle whose start and end, both inclusive, contain the position, or
     * null if there is no draft or no match. The return inside forEachIndexed exits the whole
     * function because the lambda is inline.
     */
    fun findSrtIndex(position: Long): Int? {

        if (draft != null) {
            val srtList = draft?.srtList
            srtList?.forEachIndexed { i, srt ->
                if (srt.start <= position && position <= srt.end) {
                    return i
                }
            }
        }

        return null
    }

    companion object {
        const val ZERO = 0
    }
}
