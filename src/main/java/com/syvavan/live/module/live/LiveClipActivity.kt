/*
 * Plays a recorded video with a horizontally scrolling timeline under it that follows playback,
 * and lets the user choose a time range and request a clip of it. Player progress callbacks go to
 * updateTimeInfo, which moves hsvTimeline to the playing position unless a drag or fling is
 * active. Touches on hsvTimeline pass through a GestureDetector that sets isUserScrolling or
 * isFlingScrolling, and while either is set the scroll listener turns scrollX back into a time for
 * the label. When the gesture or fling ends, handleGestureEnd seeks the player there and resumes
 * it if a fling paused it. initView must create videoPlayerManager before initEvent registers
 * listeners on it.
 */
package com.syvavan.live.module.live

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.libcore.R
import com.syvavan.libcore.base.BaseViewBindActivity
import com.syvavan.live.dailog.GenerateClipsDialog
import com.syvavan.live.dailog.LoadingDialog
import com.syvavan.live.databinding.ActivityLiveClipBinding
import com.syvavan.live.video.IVideoPlayer
import com.syvavan.live.widget.TimelineView
import com.cynevel.feature.video.VideoPlayerManager
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import com.cynevel.lib.utils.ToastUtils
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 视频裁剪界面
 */
class LiveClipActivity : BaseViewBindActivity<ActivityLiveClipBinding>() {

    /**
     * Activity-scoped view model that loads the clip list and runs clip generation; initObserver
     * renders both of its results.
     */
    private val viewModel: LiveClipViewModel by viewModels()
    private lateinit var adapter: LiveClipAdapter
    val TAG = "LiveClipActivity"
    /**
     * Gates the verbose timeline logging; it can be read from outside but set only here, and the
     * shown code never sets it to true.
     */
    var timeLineDebug = false
        private set
    /**
     * Last known position in ms, written by player progress and, during a drag or fling, by the
     * scroll position; toggleClipMode centres its default range on it.
     */
    var currentTime = 0L
    /**
     * Total length in ms as last reported by the player; it stays 0 until the first progress
     * callback, and scroll-to-time mapping does nothing while it is 0.
     */
    var duration = 0L
    private var currentStartTime = 0L
    private var currentEndTime = 0L

    // 用于平滑滚动的动画器
    private var scrollAnimator: ObjectAnimator? = null

    // 标记是否正在手动滑动
    private var isUserScrolling = false

    // 播放器管理类
    private lateinit var videoPlayerManager: VideoPlayerManager


    companion object {
        fun startActivity(context: Context, liveItem: String) {
            val intent = Intent(context, LiveClipActivity::class.java).apply {
                // initData reads the value back under the same key and passes it to loadVideoClip.
                putExtra("liveItem", liveItem)
            }
            context.startActivity(intent)
        }
    }

    override fun getRootViewBind(): ActivityLiveClipBinding {
        return ActivityLiveClipBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // 初始化适配器
        adapter = LiveClipAdapter(
            onItemClick = { clipItem ->
                // 预览点击，直接播放视频
                viewModel.selectAndPlayVideo(clipItem)
            }
        )

        // 初始化RecyclerView
        viewBinding.rvClipList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@LiveClipActivity.adapter
        }

        // 初始化播放器
        videoPlayerManager = VideoPlayerManager.getInstance()
        // Must run before initEvent, which registers progress and state listeners on this lateinit
        // field.
        videoPlayerManager.initialize(this, viewBinding.playerView,this)

        // 初始化TimelineView
        viewBinding.timeline.apply {
            // 设置总时长为3分钟(180秒)
            totalTimeSeconds = 180

            // 设置每秒像素数
            pixelsPerSecond = Global.getDimension(R.dimen.dp_12)  //12dp
            // Set to the screen width; the scroll-to-time maths subtracts the same screen width
            // from the timeline's measured width.
            componentWidth = resources.displayMetrics.widthPixels.toFloat()
            // 设置默认时间选择范围
            isTimePickerEnabled = false
            // Placeholder 30–90 s range while the picker is off; toggleClipMode replaces it each
            // time the picker is switched on.
            timePickerState = TimelineView.TimePickerState(
                startTimeSeconds = 30f,   // 30秒
                endTimeSeconds = 90f     // 90秒
            )

            onTimeChanged = { time ->
            }

            onTimeRangeSelected = { startTime, endTime ->
            }

        }

        // Starts with the add icon to match the disabled picker; toggleClipMode swaps it with the
        // reduce icon.
        viewBinding.btnZoomIn.setImageResource(com.syvavan.live.R.mipmap.icon_live_add)
    }

    override fun initData() {
        // 从Intent获取参数
        val liveItem = intent.getStringExtra("liveItem")
        viewModel.loadVideoClip(liveItem)
    }

    override fun initEvent() {
        // 返回按钮
        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        // 查看全部按钮
        viewBinding.llViewAll.setOnClickListener {
            finish()
        }

        // 生成视频片段按钮
        viewBinding.btnGenerateClip.setOnClickListener {
            // A clip can be generated only while the range picker is visible.
            if (!viewBinding.timeline.isTimePickerEnabled) {
                ToastUtils.showLongToast("请先开启裁剪并选择时间范围")
                return@setOnClickListener
            }
            // Non-null because initView always assigns a state and toggleClipMode only replaces
            // it.
            val state = viewBinding.timeline.timePickerState!!
            // Seconds are truncated, so 30.9 becomes 30.
            val startTimeSeconds = state.startTimeSeconds.toLong()
            val endTimeSeconds = state.endTimeSeconds.toLong()

            // Checked after truncation, so a range of 12.2–12.8 s becomes 12–12 and is rejected.
            if (startTimeSeconds >= endTimeSeconds) {
                ToastUtils.showLongToast("选择的时间范围不合法")
                return@setOnClickListener
            }

            // The chosen type becomes a function code: "video_live" gives 1, any other value,
            // including "video_deduplication", gives 0; the bounds go out in ms, so 30 s becomes
            // 30000.
            GenerateClipsDialog.show(this) { type ->
                val function = if (type == "video_deduplication") {
                    0
                } else if (type == "video_live") {
                    1
                } else {
                    0
                }
                viewModel.generateVideoClip(startTimeSeconds * 1000, endTimeSeconds * 1000, function)
            }

        }

        viewBinding.btnZoomIn.setOnClickListener {
            toggleClipMode()
        }


        // 设置播放进度监听
        videoPlayerManager.setOnProgressListener(object : IVideoPlayer.OnProgressListener {
            override fun onProgressUpdate(currentTime: Long, totalTime: Long) {
                updateTimeInfo(currentTime, totalTime)
            }
        })

        // 设置播放状态监听
        videoPlayerManager.setOnPlaybackStateListener(object :
            IVideoPlayer.OnPlaybackStateListener {
            // Any state change hides the loading spinner; the play icon is shown only while
            // paused.
            override fun onPlaybackStateChanged(isPlaying: Boolean) {
                // 根据播放状态更新UI（例如显示/隐藏播放/暂停按钮）
                if (viewBinding.ivPlayLoading.visibility == View.VISIBLE)
                    viewBinding.ivPlayLoading.visibility = View.GONE
                if (isPlaying) {
                    if (viewBinding.ivPlayState.visibility == View.VISIBLE)
                        viewBinding.ivPlayState.visibility = View.GONE
                } else {
                    viewBinding.ivPlayState.visibility = View.VISIBLE
                }
            }

            override fun onPlaybackCompleted() {
            }

            override fun onError(error: String) {
                // 播放错误
                Toast.makeText(this@LiveClipActivity, "播放错误: $error", Toast.LENGTH_SHORT).show()
            }

            override fun onReady() {
                if (viewBinding.ivPlayLoading.visibility == View.VISIBLE)
                    viewBinding.ivPlayLoading.visibility = View.GONE
                if (videoPlayerManager.isPlaying) {
                    if (viewBinding.ivPlayState.visibility == View.VISIBLE)
                        viewBinding.ivPlayState.visibility = View.GONE
                } else {
                    viewBinding.ivPlayState.visibility = View.VISIBLE
                }
            }

            // The spinner is shown only for buffering after a fling paused playback; other
            // buffering leaves the icons as they are.
            override fun onBuffering() {
                // 自动暂停后缓冲时显示缓冲指示器
                if (isAutoPause) {
                    if (viewBinding.ivPlayState.visibility == View.VISIBLE)
                        viewBinding.ivPlayState.visibility = View.GONE
                    if (viewBinding.ivPlayLoading.visibility == View.GONE)
                        viewBinding.ivPlayLoading.visibility = View.VISIBLE
                }
            }
        })


        //视频区域点击暂停播放
        viewBinding.playerView.setOnClickListener {
            VideoPlayerManager.getInstance().togglePlayPause()
        }

        // Fires for both programmatic and touch scrolls; the timeline receives the offset so it
        // draws relative to the visible window.
        viewBinding.hsvTimeline.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // 同步 timeline 的滚动偏移
            viewBinding.timeline.scrollOffset = scrollX.toFloat()

            if (timeLineDebug)
                LogUtil.i(TAG, "scrollOffset:" + scrollX.toFloat())

            // 处理手动滑动时间更新
            if (isUserScrolling || isFlingScrolling) {
                updateTimeByScrollPosition(scrollX)

                // Each fling scroll event pushes the end check another 100 ms into the future.
                if (isFlingScrolling) {
                    checkFlingScrollEnd(scrollX)
                }
            }
            // Stored after the check is scheduled, so the delayed check compares against the
            // newest position.
            lastScrollX = scrollX
        }

        // 设置左右滑动手势监听
        setupTimelineGestureListener()
    }

    override fun initObserver() {
        viewModel.videoClipListLiveData.observe(this) { result ->
            if (result.isLoading) {
                // 加载中不处理
            } else if (result.isSuccess) {
                // Null data is shown as an empty list, then the whole list is redrawn.
                val liveList = result.data ?: emptyList()
                adapter.setDataList(liveList)
                adapter.notifyDataSetChanged()
            } else if (result.isError) {
                Toast.makeText(
                    this,
                    result.error ?: "加载失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // One dialog is shared by every processing state of this observer.
        val loadingDialog = LoadingDialog(this)
        viewModel.videoProcessingLiveData.observe(this) { result ->
            if (result.isLoading) {
                loadingDialog.setText("正在处理中...")
                // A loading state with its own text only relabels the dialog; show() is called
                // only when that text is null or empty.
                if (!result.loadingText.isNullOrEmpty()) {
                    loadingDialog.setText(result.loadingText!!)
                } else {
                    loadingDialog.show()
                }
            } else if (result.isSuccess) {
                // 成功后关闭加载框
                loadingDialog.dismiss()
            } else if (result.isError) {
                // 显示错误状态
                loadingDialog.dismiss()
                // The toast call is wrapped so a failure while showing it is only printed.
                try {
                    ToastUtils.showLongToast("视频处理失败:" + result.error)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    private fun initTimeline(duration: Long) {
        viewBinding.timeline.apply {
            // Milliseconds become whole seconds, so 125400 ms gives 125.
            totalTimeSeconds = (duration / 1000).toInt()
        }

        viewBinding.timeline.requestLayout()
        LogUtil.i(TAG, "totalTimeSeconds:" + viewBinding.timeline.totalTimeSeconds)
    }

    /**
     * While true, player progress does not overwrite the time label, so the label keeps the
     * scrubbed time; onDown and startFlingScrolling set it, handleGestureEnd clears it.
     */
    private var isProgressUpdateBlocked = false // 标记是否暂停进度更新

    private fun updateTimeInfo(currentTime: Long, duration: Long) {
        // 更新当前时间和总时间
        if (timeLineDebug)
            LogUtil.i(TAG, "update timeline currentPosition: " + currentTime + "  duration:" + duration)
        this.currentTime = currentTime
        val currentTimeStr = formatTime(currentTime)
        val totalTimeStr = formatTime(duration)
        val screenWidth = resources.displayMetrics.widthPixels
        // 当前播放时间在时间轴上对应的像素位置
        val currentTimePosition = currentTime * viewBinding.timeline.pixelsPerSecond / 1000

        if (!isProgressUpdateBlocked) {
            viewBinding.tvCurrentTime.text = currentTimeStr
        }
        viewBinding.tvTotalTime.text = totalTimeStr

        if (timeLineDebug)
            LogUtil.i(TAG, "isUserScrolling：" + isUserScrolling + "   isFlingScrolling:" + isFlingScrolling)
        // 如果用户正在手动滑动，则不自动更新时间轴滚动条
        if (!isUserScrolling && !isFlingScrolling) {
            // Pixel target minus current offset: at 36 px/s and 10000 ms the target is 360 px, so
            // an offset of 340 gives 20 (animated) and an offset of 200 gives 160.
            val shouldScrollX = currentTimePosition - viewBinding.timeline.scrollOffset
            if (timeLineDebug)
                LogUtil.i(TAG, "shouldScrollX:" + shouldScrollX)
            // Gaps over 50 px go through the scroll view's smoothScrollTo; smaller ones use the
            // linear animator.
            if (abs(shouldScrollX) > 50) {
                viewBinding.hsvTimeline.smoothScrollTo(currentTimePosition.toInt(), 0)
            } else {
                animateTimelineScroll(shouldScrollX)
            }
        }

        // Fires on the first callback because duration starts at 0, and again whenever the player
        // reports a different length.
        if (this.duration != duration) {
            this.duration = duration
            initTimeline(duration)
        }
    }

    //检测各类手势，比如左右滑动手势
    private lateinit var gestureDetector: GestureDetector

    // 标记是否正在快速滑动
    private var isFlingScrolling = false

    private var lastScrollX = 0

    /**
     * 设置左右滑动手势监听器
     */
    private fun setupTimelineGestureListener() {
        gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {

            /**
             * 触摸按下 - 开始手动滑动
             */
            override fun onDown(e: MotionEvent): Boolean {
                // A new touch marks a drag, freezes the label, and drops any pending fling-end
                // check and running animator, so auto-follow does not move the strip under the
                // finger.
                isUserScrolling = true
                isProgressUpdateBlocked = true
                stopFlingScrolling()

                // 取消可能的动画
                scrollAnimator?.cancel()

                if (timeLineDebug)
                    LogUtil.i(TAG, "Touch DOWN - 开始手动滑动")
                return true
            }

            /**
             * 滑动中 - 手动滑动时不处理，让时间轴自然滚动
             */
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (timeLineDebug)
                    LogUtil.i(TAG, "Touch SCROLL - 滑动中，distanceX: $distanceX")
                // Returning false leaves the result false for move events, so the scroll view does
                // the scrolling.
                return false // 让滚动视图处理水平滚动
            }

            /**
             * 快速滑动 - 惯性滚动
             */
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (timeLineDebug)
                    LogUtil.i(TAG, "检测到快速滑动，velocityX: $velocityX")

                // The end of a fling is detected later by the scroll listener and
                // flingEndCheckRunnable, not here.
                startFlingScrolling()
                return true
            }

            /**
             * 单击 - 结束手势并更新播放位置
             */
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (timeLineDebug)
                    LogUtil.i(TAG, "Touch SINGLE_TAP_UP - 单击")
                // A tap seeks to the current scroll position just like the end of a drag.
                handleGestureEnd()
                return true
            }
        })

        // 设置手势监听器到滚动容器
        viewBinding.hsvTimeline.setOnTouchListener { _, event ->
            // 将触摸事件传递给手势检测器
            val gestureHandled = gestureDetector.onTouchEvent(event)

            // 处理触摸事件
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // ACTION_DOWN 由 onDown 处理
                }

                MotionEvent.ACTION_MOVE -> {
                    // 手动滑动中，不进行额外处理，让时间轴自然滚动
                    // 进度条会在 onScrollChange 中更新
                }

                // On UP the detector returns true only when onSingleTapUp or onFling ran, and
                // those paths already handle the end; a slow release or a cancel ends the drag
                // here unless a fling is running. The listener returns false so the scroll view
                // still handles the event.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 触摸结束，如果没有检测到快速滑动，则结束手动滑动并恢复播放
                    if (!gestureHandled) {
                        isUserScrolling = false
                        if (timeLineDebug)
                            LogUtil.i(TAG, "Touch UP/CANCEL - 结束手动滑动")
                        if (!isFlingScrolling) {
                            handleGestureEnd() // 只有在没有快速滑动才恢复播放
                        }
                    }
                }
            }
            // 不消费事件，让滚动视图继续处理水平滚动
            false
        }
    }

    /**
     * 根据滚动位置更新时间显示（手动滑动时）
     */
    private fun updateTimeByScrollPosition(scrollX: Int) {
        if (duration > 0) {
            // 计算当前滚动位置对应的时间
            val progress = scrollX.toFloat() / (viewBinding.timeline.measuredWidth - resources.displayMetrics.widthPixels)
            val calculatedTime = (progress * duration).coerceIn(0f, duration.toFloat()).toLong()

            currentTime = calculatedTime
            viewBinding.tvCurrentTime.text = formatTime(currentTime)

            if (timeLineDebug)
                LogUtil.i(TAG, "手动滑动更新时间: ${formatTime(currentTime)}")
        }
    }

    /**
     * Set when a fling pauses playback that was playing, or when playback was already paused by an
     * earlier fling; handleGestureEnd resumes only in that case.
     */
    var isAutoPause = false

    /**
     * 开始快速滑动 - 暂停播放并执行惯性滚动
     */
    private fun startFlingScrolling() {
        // 暂停播放
        if (videoPlayerManager.isPlaying || isAutoPause)
            isAutoPause = true
        // Pauses on every fling, even when nothing was playing, which leaves isAutoPause false.
        videoPlayerManager.pause()
        // Both flags stay set until flingEndCheckRunnable or a new touch clears them.
        isFlingScrolling = true
        isProgressUpdateBlocked = true

        // 记录当前滚动位置
        lastScrollX = viewBinding.hsvTimeline.scrollX

        LogUtil.i(TAG, "开始快速滑动")
    }

    /**
     * 检查快速滑动是否结束
     */
    private fun checkFlingScrollEnd(currentScrollX: Int) {
        // 移除之前的检查任务
        viewBinding.hsvTimeline.removeCallbacks(flingEndCheckRunnable)

        // 延迟检查：如果滚动位置在一定时间内不再变化，则认为滑动结束
        viewBinding.hsvTimeline.postDelayed(flingEndCheckRunnable, 100) // 100ms后检查
    }

    /**
     * 快速滑动结束检查任务
     */
    private val flingEndCheckRunnable = Runnable {
        // 检查滚动是否停止
        if (viewBinding.hsvTimeline.scrollX == lastScrollX && isFlingScrolling) {
            // Reached only when no scroll event moved the strip in the 100 ms since the last one,
            // because each event reposts this check and updates lastScrollX.
            LogUtil.i(TAG, "快速滑动结束")
            isFlingScrolling = false
            handleGestureEnd()
            // Cleared only after handleGestureEnd, which reads it to decide whether to resume
            // playback.
            isAutoPause =false
        }
    }

    /**
     * 停止快速滑动
     */
    private fun stopFlingScrolling() {
        // Used on a new touch and in onDestroy, so no stale end check runs later.
        isFlingScrolling = false
        viewBinding.hsvTimeline.removeCallbacks(flingEndCheckRunnable)
    }

    /**
     * 处理手势结束 - 恢复播放并更新播放位置
     */
    private fun handleGestureEnd() {
        // Seeking and clearing of the drag and fling flags both wait until duration is known.
        if (duration > 0) {
            // 根据滚动位置计算新的播放时间
            val progress = viewBinding.hsvTimeline.scrollX.toFloat() / (viewBinding.timeline.measuredWidth - resources.displayMetrics.widthPixels)
            // Same mapping as updateTimeByScrollPosition, so the seek lands on the time the label
            // showed.
            val newTime = (progress * duration).coerceIn(0f, duration.toFloat()).toLong()

            LogUtil.i(TAG, "手势结束，设置播放位置: ${formatTime(newTime)}")
            videoPlayerManager.seekTo(newTime)

            // A plain drag never sets isAutoPause, so the player keeps its state; only playback
            // paused by a fling resumes.
            if (isAutoPause) {
                // 恢复播放
                videoPlayerManager.play()
            }
            // 重置状态
            isUserScrolling = false
            isProgressUpdateBlocked = false

            isFlingScrolling = false
        }
    }


    // 切换裁剪模式
    private fun toggleClipMode() {
        viewBinding.timeline.isTimePickerEnabled = !viewBinding.timeline.isTimePickerEnabled
        val timePickerEnabled = viewBinding.timeline.isTimePickerEnabled
        if (timePickerEnabled) {
            viewBinding.btnZoomIn.setImageResource(com.syvavan.live.R.mipmap.icon_live_reduce)
            // 设置默认时间范围为当前播放时间的前30s/后30s
            val start = kotlin.math.max(0, currentTime - 30000) / 1000f
            // Default range is ±30 s, clamped to the video: at 20000 ms in a 40000 ms video, start
            // is max(0, -10000) = 0 s and end is min(40000, 50000) = 40 s.
            val end = kotlin.math.min(duration, currentTime + 30000) / 1000f
            viewBinding.timeline.timePickerState = TimelineView.TimePickerState(
                startTimeSeconds = start,
                endTimeSeconds = end
            )
        } else { //close
            viewBinding.btnZoomIn.setImageResource(com.syvavan.live.R.mipmap.icon_live_add)
        }
    }

    /**
     * 使用 ObjectAnimator 实现平滑滚动（更高效）
     */
    private fun animateTimelineScroll(scrollDistance: Float) {
        // 取消之前的动画
        scrollAnimator?.cancel()

        val startX = viewBinding.hsvTimeline.scrollX
        // The end point is relative to where the strip is now, not to the target pixel.
        val endX = startX + scrollDistance.toInt()

        // 计算基础动画时长（基于滚动距离）
        val baseDuration = (scrollDistance/viewBinding.timeline.pixelsPerSecond * 1000).toLong().coerceIn(100, 500)


        // 创建平滑滚动动画
        scrollAnimator = ObjectAnimator.ofInt(
            viewBinding.hsvTimeline,
            "scrollX",
            startX,
            endX
        ).apply {
            // The playback time the distance stands for, clamped to 100–500 ms; 20 px at 36 px/s
            // gives 555 ms, so 500, and a backward (negative) distance gives 100.
            duration = baseDuration
            interpolator = LinearInterpolator() // 线性绝对不卡顿

            start()
        }
    }


    /**
     * Minutes do not roll over into hours: 3725000 ms gives 62 minutes 5 seconds, shown as
     * "62:05".
     */
    private fun formatTime(timeMs: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }


    /**
     * Stops the animator and any pending fling check so neither touches the views after destroy,
     * then detaches the touch listener.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 清理动画
        scrollAnimator?.cancel()
        scrollAnimator = null

        stopFlingScrolling()

        viewBinding.hsvTimeline.setOnTouchListener(null)
    }

    private fun playVideo(videoUrl: String) {}

    private fun updateTimelineMarkers(duration: Long) {}

}
