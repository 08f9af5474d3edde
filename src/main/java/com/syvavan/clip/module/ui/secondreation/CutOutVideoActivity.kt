/*
 * Lets the user pick a window of fixed length from a video on a thumbnail strip. The video path
 * comes from the intent, or from the view model's chooser when the intent has none. A player built
 * with NvsSteamManager and a draggable time span are then set up on that video. The span's
 * callbacks keep trimInPoint and trimOutPoint, both in microseconds, in step with the
 * selected-duration label. Confirm hands back a VideoData in milliseconds with result code 1002.
 * onDestroy stops the player and then destroys it.
 */
package com.syvavan.clip.module.ui.secondreation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.clip.listeners.CutOutPlayListener
import app.util.DensityUtil
import app.util.PopupUtils
import com.syvavan.clip.base.BaseActivity
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.databinding.ActivityCutOutVideoBinding
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.cutvideo.CutOuVideoViewModel
import com.syvavan.clip.module.util.VideoUtils
import com.syvavan.clip.module.view.timelineEditor.NvsTimelineTimeSpanExt
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.lib.utils.Bar2Utils
import com.cynevel.lib.utils.LogUtil
import java.lang.ref.WeakReference
import timeline.TimeChangeCallback
import timeline.TimeDragCallback

/*
* 仅支持截取第一段视频
*
* */
open class CutOutVideoActivity : BaseActivity<ActivityCutOutVideoBinding>() {

    companion object {
        /**
         * Used as the zero start of the thumbnail sequence.
         */
        const val NO_VALUE = 0
    }

    /**
     * Assigned in onCreate before super.onCreate, so it already exists while the base class's
     * onCreate runs.
     */
    protected lateinit var viewModel: CutOuVideoViewModel

    /**
     * Window length in milliseconds. It is read from the intent (default 30000) and clamped to the
     * video duration in createThumbnail.
     */
    private var cutTime = 0L
    protected var videoPath: String? = null
    protected var trimInPoint: Long = 0 // 裁剪的起始点（微秒）
    private var mTimeSpan: NvsTimelineTimeSpanExt? = null
    protected val tag = "CutOutVideoActivity"
    protected var trimOutPoint: Long = 0 // 裁剪的结束点（微秒）
    protected val steamManager = NvsSteamManager()

    /**
     * Overwritten from the "width" extra in initPlayer.
     */
    private var previewWidth = 1440

    override fun createViewBinding(): ActivityCutOutVideoBinding {
        return ActivityCutOutVideoBinding.inflate(layoutInflater)
    }

    override fun initData() {
        intent?.let {
            cutTime = it.getLongExtra("cutTime", 30 * 1000L)
            LogUtil.i(tag, "cutTime:" + cutTime)
            val title  = it.getStringExtra("textRewrite")
            // With no "textRewrite" extra, the instructions line is hidden.
            if(title!=null) {
                viewBinding.tvInstructions.text = "被替换片段台词：${title}"
            }else{
                viewBinding.tvInstructions.setVisibility(View.GONE)
            }
        }
    }

    override fun initListeners() {
        NvsSteamManager.stateInit()
        viewBinding.ivBackButton.setOnClickListener { onBackClick(it) }
        viewBinding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        viewBinding.flVideoPlayer.setOnClickListener { onPlayClick(it) }

        steamManager.setOnPlayListener(CutOutPlayListener(this))
    }

    override fun initViews() {
    }

    override fun onViewReady() {
        val path = intent.getStringExtra("videoPath")
        // A null or empty path opens the chooser, and its result arrives in onVideoChosen.
        if (TextUtils.isEmpty(path)) {
            viewModel.openVideoChose(WeakReference(this))
                .observe(this, ::onVideoChosen)
        } else {
            videoPath = path
            initPlayer()
        }
    }

    private fun initPlayer() {
        // If the resolution can't be read (null), neither the player nor the thumbnail strip is
        // built.
        val event = VideoUtils.getVideoResolution(videoPath!!)
        if (event != null) {
            // The preview size comes from the "width" and "height" extras (default 1440×1080), not
            // from the resolution that was just read.
            previewWidth =  intent.getIntExtra("width",1440)
            val previewHeight = intent.getIntExtra("height",1080)
            steamManager.create(this, previewWidth, previewHeight)
            steamManager.connect(viewBinding.liveWindow)
            steamManager.appendVideoClip(videoPath!!)
            steamManager.prepare()
            createThumbnail()

        }
    }

    private fun createThumbnail() {
        var timelineOriginDuration = steamManager.getDuration()
        LogUtil.i(tag, "createThumbnail_duration:" + timelineOriginDuration)
        // Example: a 20000 ms video with cutTime 30000 gives cutTime 20000, so the window never
        // exceeds the video.
        if(cutTime > timelineOriginDuration){
            cutTime = timelineOriginDuration
        }
        LogUtil.i(tag, "createThumbnail_cutTime:" + cutTime)
        viewBinding.tvTotalDuration.text = "总时长：${formatDuration(timelineOriginDuration)}s"
        viewBinding.tvSelectedDuration.text = "已选时长：${formatDuration(cutTime)}s"

        val samplingList = ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>()
        val thumbnailSequenceDesc =
            NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc().apply {
                mediaFilePath = videoPath
                trimIn = NO_VALUE * 1000L
                trimOut = timelineOriginDuration * 1000L
                inPoint = NO_VALUE * 1000L
                outPoint = timelineOriginDuration * 1000L
                stillImageHint = false
            }

        // Focus on only one Track
        samplingList.add(thumbnailSequenceDesc)
        // Strip width divided by duration in µs. Example: 1080 px screen with 20 dp = 60 px gives
        // 960 px; over 20,000,000 µs that is 0.000048 px/µs.
        val pixelPerMicrosecond =
            (DensityUtil.getScreenWidth(this) - DensityUtil.dpToPx(this, 20f) * 2).toDouble() / (timelineOriginDuration * 1000L)
        viewBinding.ivThumbnail.pixelPerMicrosecond = pixelPerMicrosecond
        viewBinding.ivThumbnail.setSequencLeftPadding(DensityUtil.dpToPx(this, 20f))
        viewBinding.ivThumbnail.setSequencRightPadding(DensityUtil.dpToPx(this, 20f))
        viewBinding.ivThumbnail.timeSpanLeftPadding = DensityUtil.dpToPx(this, 20f)
        viewBinding.ivThumbnail.setThumbnailSequences(
            samplingList,
            timelineOriginDuration * 1000L
        )
        val layoutParams =
            viewBinding.ivThumbnail.multiThumbnailSequenceView.layoutParams
        layoutParams.height = DensityUtil.dpToPx(this, 64f)
        viewBinding.ivThumbnail.timeSpanType = "NvsTimelineTimeSpanExt"
        // A caller's "startTime" (ms) places the window; a window past the end is moved back.
        trimInPoint = minOf(intent.getLongExtra("startTime", 0L), timelineOriginDuration - cutTime) * 1000L
        // The span covers cutTime from there, converted from ms to µs.
        trimOutPoint = trimInPoint + cutTime * 1000L
        // Example: duration 60000 ms, cutTime 30000 and startTime 45000 give min(45000, 30000) =
        // 30000, so the span runs from 30,000,000 to 60,000,000 µs.
        mTimeSpan = viewBinding.ivThumbnail.addTimeSpan(trimInPoint, trimOutPoint)
        // TimeChangeCallback moves the start point, while the TimeDragCallback set next moves the
        // end point.
        mTimeSpan?.setOnChangeListener(TimeChangeCallback { timestamp, b ->
            onTrimInChanged(
                timestamp,
                b
            )
        })
        mTimeSpan?.setOnChangeListener(TimeDragCallback { timestamp, b ->
            onTrimOutChanged(timestamp, b)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(CutOuVideoViewModel::class.java)
        super.onCreate(savedInstanceState)
        Bar2Utils.setStatusBarLightMode(this, false)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the manager is destroyed.
        steamManager.stop()
        steamManager.destroy()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onVideoChosen(state: StateData<String>) {
        if (state.isSuccess) {
            videoPath = state.data as String
            initPlayer()
        } else if (state.isError) {
            // An error before any video is loaded closes the screen. Otherwise a toast is shown
            // and the current video is kept.
            if (videoPath == null) {
                finish()
            } else {
                PopupUtils.showToast(state.error, this)
            }
        }
    }

    private fun onPlayClick(view: View) {
        if(steamManager.isPlaying){
            steamManager.pause()
        }else{
            steamManager.play()
        }
    }

    // 裁剪结束点变化时更新已选时长
    private fun onTrimOutChanged(outPoint: Long, fromUser: Boolean) {
        trimOutPoint = outPoint
        LogUtil.i(tag, " trimOutPoint:" + trimOutPoint+ " cutTime:" + cutTime)
        // 获取总时长和选定时长
        val duration = steamManager.getDuration()
        var maxDuration = if(duration<cutTime){
            cutTime
        }else{
            duration
        }
        // The end is capped at max(duration, cutTime) ms in µs. Example: duration 20000 and
        // cutTime 30000 give a cap of 30,000,000.
        val timelineOriginDuration = maxDuration * 1000L
        if(trimOutPoint>timelineOriginDuration){
            trimOutPoint = timelineOriginDuration
        }
        // The µs difference divided by 1000 gives milliseconds, which is the unit formatDuration
        // expects.
        val selectedDuration =  (trimOutPoint - trimInPoint) / 1000L
        viewBinding.tvSelectedDuration.text = "已选时长：${formatDuration(selectedDuration)}s"
    }


    // 裁剪起始点变化时更新已选时长
    private fun onTrimInChanged(inPoint: Long, fromUser: Boolean) {
        trimInPoint = inPoint

        val selectedDuration =(trimOutPoint- trimInPoint)/ 1000 ;
        viewBinding.tvSelectedDuration.text = "已选时长：${formatDuration(selectedDuration)}s"
    }

    private fun onConfirmClick(view: View) {
        // With no path, the screen closes without setting a result.
        if(videoPath?.isNotEmpty() ==true) {
            val videoData = VideoData()

            videoData.path = videoPath!!
            // Microseconds are converted to milliseconds, so duration is also in milliseconds.
            videoData.trimIn = (trimInPoint / 1000)
            videoData.trimOut = (trimOutPoint / 1000) // 转换为毫秒
            videoData.duration = videoData.trimOut - videoData.trimIn
            intent.putExtra("videoData", videoData)
            // The launching intent is reused to carry the result back.
            setResult(1002,intent)
        }
        finish()
    }


    /**
     * Whole seconds print with no decimals, for example 15000 gives "15". Otherwise two decimals
     * are used and one trailing zero is dropped: 15500 gives "15.50", then "15.5", while 15250
     * stays "15.25".
     */
    fun formatDuration(milliseconds: Long): String {
        val sec = milliseconds / 1000.0
        return if (sec % 1 == 0.0) {
            sec.toInt().toString()
        } else {
            // 去掉末尾的一个 0
            String.format("%.2f", sec).let { if (it.endsWith("0")) it.substring(0, it.length - 1) else it }
        }
    }

}
