/*
 * Draws a horizontal playback timeline: a rounded track with MM:SS labels every 10 seconds, a dash
 * halfway between labels, and an optional draggable range overlay. The view does not scroll
 * itself; the caller moves it and writes scrollOffset, whose setter turns the offset back into a
 * whole second and reports it through onTimeChanged. Seconds map to x as leftX + t /
 * totalTimeSeconds * (width - componentWidth), with half of componentWidth as margin on each side,
 * and drawing and hit testing both use this mapping, so they must change together. When the picker
 * is enabled and a TimePickerState is set, touches run handlePanStart, handlePanUpdate and
 * handlePanEnd in that order, mutate the shared state in place and report the final range through
 * onTimeRangeSelected. canAutoScroll lets the caller pause its own scrolling while a drag is in
 * progress.
 */
package com.syvavan.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.syvavan.libcore.R
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil
import kotlin.math.max
import kotlin.math.min

/**
 * 直播回放时间轴组件。
 *
 * 本视图自身不做滚动，由外部设置 `scrollOffset`，并通过 `onTimeChanged` 回传当前中心秒数。
 *
 * @property totalTimeSeconds 总时长（秒），影响刻度总宽度与刻度标签范围。
 * @property pixelsPerSecond 每秒像素数；组件总宽度为 `totalTimeSeconds * pixelsPerSecond + componentWidth`。
 * @property componentWidth “半屏占位”宽度，用于保证中心线始终落在某个时间点上。
 * @property scrollOffset 时间轴滚动偏移（像素），外部滚动后赋值以联动刻度/选择器位置。
 * @property isTimePickerEnabled 是否启用时间选择器浮层（支持拖拽起止/整体移动）。
 */
class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 日志 TAG。
    val TAG = "TimelineView"

    // ---------------- 尺寸配置（dp→px） ----------------
    // 每次读取资源尺寸。
    private val trackTop: Float get() = Global.getDimension(R.dimen.dp_33)
    private val trackHeight: Float get() = Global.getDimension(R.dimen.dp_32)
    private val handleWidth: Float get() = Global.getDimension(R.dimen.dp_12)
    /**
     * Used as the drawText baseline, so label glyphs sit above it, clear of the track that starts
     * at trackTop.
     */
    private val labelY: Float get() = Global.getDimension(R.dimen.dp_10)

    // 每 10 秒一个刻度，标签 `MM:SS`，并在两个刻度之间的中点绘制分隔线 `-`。
    private val timeLabelInterval: Int = 10

    // 绘制缓冲（px）：用于避免刻度文字在屏幕边缘被截断。
    private val bufferPx = 100f

    // MARK: - 外部属性
    /** 总时间（秒），用于确定刻度总范围（0..totalSeconds） */
    var totalTimeSeconds: Int = 180
        set(value) {
            // 保底大于 0，避免除零/刻度计算异常。
            field = max(1, value)
            // Only invalidate() is called here, so the width computed in onMeasure follows the new
            // length only on the next measure pass.
            invalidate()
        }

    /** 每秒像素数（像素/秒） */
    var pixelsPerSecond: Float = 10f
        set(value) {
            // The 0.1 floor keeps the divisions by pixelsPerSecond in drawTimeLabels and
            // currentCenterTimeSeconds finite. Like totalTimeSeconds, this setter only redraws and
            // does not re-measure.
            field = max(0.1f, value)
            invalidate()
        }

    /** 组件宽度（通常 = 半屏宽，作为左右占位留白，使中线始终落在时间点上） */
    var componentWidth: Float = 200f
        set(value) {
            field = max(1f, value)
            invalidate()
        }

    /** 滚动偏移（像素），由外部设置 */
    var scrollOffset: Float = 0f
        set(value) {
            field = value
            // Fires synchronously on every assignment, even when the value is unchanged. It runs
            // before the redraw, with a second already clamped to 0..totalTimeSeconds.
            onTimeChanged?.invoke(currentCenterTimeSeconds())
            invalidate()
        }

    /** 中心时间变化回调（秒） */
    var onTimeChanged: ((Int) -> Unit)? = null

    /** 选择器拖拽完成回调（秒范围） */
    var onTimeRangeSelected: ((Int, Int) -> Unit)? = null

    /** 是否启用时间选择器（浮层） */
    var isTimePickerEnabled: Boolean = false
        set(value) { field = value; invalidate() }

    /** 外部传入的选择器状态（秒） */
    var timePickerState: TimePickerState? = null
        set(value) { field = value; invalidate() }

    /** 手动拖拽标记，用于与自动滚动协调（拖动时暂停驱动滚动） */
    private var isManualDragging = false

    /** 已选范围列表（秒） */
    var selectedRanges: List<SelectedRange> = emptyList()
        set(value) { field = value; invalidate() }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#ff4A90E2")
        strokeWidth = Global.getDimension(R.dimen.dp_1)
        style = Paint.Style.FILL
    }
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = Global.getDimension(R.dimen.dp_2)
        style = Paint.Style.STROKE
    }
    // 选择器浮层（强调框）画笔：内部可用半透明填充，描边用白色。
    private val pickerFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF6B6B")
        style = Paint.Style.FILL
        // The alpha is set after color because setting the color also replaces the alpha. The
        // result is a fill at 25 of 255 opacity.
        alpha = 25
    }
    private val pickerBorder = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = Global.getDimension(R.dimen.dp_2)
    }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = Global.getDimension(R.dimen.sp_10)
        textAlign = Paint.Align.CENTER
    }
    /**
     * Reused by every onDraw instead of allocating a new rect per frame.
     */
    val trackRect = RectF()

    /** 已选时间范围（秒） */
    data class SelectedRange(val startSec: Float, val durationSec: Float)

    /** 选择器拖拽类型，用于区分命中区域与拖拽行为。 */
    enum class DragType { None, Start, End, Whole }
    /**
     * The touch handlers mutate this instance in place. The caller's reference therefore sees the
     * changes without the setter running, which is why onTouchEvent calls invalidate itself.
     */
    data class TimePickerState(
        var startTimeSeconds: Float = 30f,
        var endTimeSeconds: Float = 90f,
        var isDragging: Boolean = false,
        var dragType: DragType = DragType.None,
        var dragStartOffset: Float = 0f
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 总宽度由“总时长 × 每秒像素” + 两侧 componentWidth 组成。
        val contentWidth = (totalTimeSeconds * pixelsPerSecond).toInt()
        /**
         * Example: 180 s at 10 px/s gives contentWidth 1800, so w = max(1800, 200) + 200 = 2000.
         * The Int + Float sum is a Float, hence the toInt below.
         */
        val w = max(contentWidth, if (componentWidth > 0) componentWidth.toInt() else resources.displayMetrics.widthPixels) + componentWidth
        val h = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            // 145 is raw pixels, not dp, and it also caps the AT_MOST height.
            MeasureSpec.AT_MOST -> min(145, MeasureSpec.getSize(heightMeasureSpec))
            else -> 145
        }
        LogUtil.i(TAG,"onMeasure finalWidth:${w}  height:${h}")
        setMeasuredDimension(w.toInt(), h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 左右留白的 componentWidth 用于将第一根刻度移动到中心线下。
        val leftX = componentWidth / 2f
        // Example: with width 2000 and componentWidth 200, the track runs from x=100 to x=1900
        // (1800 px), and one second equals 10 px.
        val timelineWidth = width - componentWidth
        if (timelineWidth <= 0f) return

        // 圆角矩形轨道。
        trackRect.apply {
            left = leftX
            top = trackTop
            right = leftX + timelineWidth
            bottom = trackTop + trackHeight
        }
        canvas.drawRoundRect(trackRect,  3f, 3f, trackPaint)

        // 选择器浮层叠加在轨道上方，表示选中的时间段。
        if (isTimePickerEnabled && timePickerState != null) {
            // The picker is drawn after the track and before the labels, so the labels stay on top
            // of the overlay.
            drawTimePicker(canvas, leftX, timelineWidth)
        }

        drawTimeLabels(canvas, leftX, timelineWidth)
    }

    private fun drawTimeLabels(canvas: Canvas, leftX: Float, timelineWidth: Float) {
        // 先把“像素 scrollOffset”转换为“当前可视范围的起止秒数”，避免对整条时间轴逐秒枚举。
        // 前后各多取 30 秒作为缓冲，利于滚动过程中连续显示刻度。
        val total = totalTimeSeconds.toFloat()
        // Example: scrollOffset 500, pps 10, timelineWidth 1800 gives startSec 50-30=20 and endSec
        // 230+30=260, capped to 180.
        val startSec = ((scrollOffset / pixelsPerSecond) - 30f).coerceAtLeast(0f)
        val endSec   = (((scrollOffset + timelineWidth) / pixelsPerSecond) + 30f).coerceAtMost(total)

        // 仅在可视区域内绘制「每10秒」刻度标签 MM:SS
        // label 居中显示，并根据 x 坐标过滤掉不在绘制缓冲区内的项。
        val startAligned = (startSec / timeLabelInterval).toInt() * timeLabelInterval
        // Continuing the example: startAligned = 2*10 = 20 and endAligned = (18+1)*10 = 190. The
        // extra interval makes sure the last tick is reached.
        val endAligned   = ((endSec / timeLabelInterval).toInt() + 1) * timeLabelInterval

        for (t in startAligned..endAligned step timeLabelInterval) {
            // Drops aligned ticks outside the real range, such as 190 when the total is 180.
            if (t !in 0..totalTimeSeconds) continue
            val x = leftX + (t.toFloat() / total) * timelineWidth
            // x is in view coordinates, not shifted by scrollOffset. The cull therefore compares
            // it with the view's own width, widened by bufferPx on both sides.
            if (x < -bufferPx || x > width + bufferPx) continue
            canvas.drawText(formatMMSS(t), x, labelY, textPaint)
        }

        // 2) 中点分隔线（在刻度后 timeLabelInterval/2 秒处绘制 "-"）
        // 仅在可视范围内绘制，减少无效 drawText 调用。
        for (t in startAligned..endAligned step timeLabelInterval) {
            // timeLabelInterval / 2 is integer division (5). With total 180, the dash at 185 after
            // tick 180 is skipped by the next check.
            val mid = t + timeLabelInterval / 2
            if (mid > totalTimeSeconds) continue
            val x = leftX + (mid.toFloat() / total) * timelineWidth
            if (x < -bufferPx || x > width + bufferPx) continue
            canvas.drawText("-", x, labelY, textPaint)
        }
    }

    private fun drawTimePicker(canvas: Canvas, leftX: Float, timelineWidth: Float) {
        val state = timePickerState ?: return
        // Picker 坐标需要将秒数映射回像素，并额外增加边框偏移以避免贴边绘制。
        val total = totalTimeSeconds.toFloat()
        val startPct = state.startTimeSeconds / total
        val endPct = state.endTimeSeconds / total
        val startX = leftX + (startPct * timelineWidth)
        val endX = leftX + (endPct * timelineWidth)
        // The frame extends 1 px above and below the track so its border is not drawn flush with
        // the track edge.
        val frameRect = RectF(startX, trackTop - 1f, endX, trackTop + trackHeight + 1f)
        canvas.drawRoundRect(frameRect, 4f, 4f, pickerFill)
        canvas.drawRoundRect(frameRect, 4f, 4f, pickerBorder)

        // Each handle is centered on its edge and 2 * handleWidth wide, which matches the
        // ±handleWidth hit zone in handlePanStart.
        val leftHandle = RectF(startX - handleWidth, trackTop - 1f, startX + handleWidth, trackTop + trackHeight + 1f)
        val rightHandle = RectF(endX - handleWidth, trackTop - 1f, endX + handleWidth, trackTop + trackHeight + 1f)
        val handleFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.FILL }
        canvas.drawRoundRect(leftHandle, 1f, 1f, handleFill)
        canvas.drawRoundRect(leftHandle, 1f, 1f, pickerBorder)
        canvas.drawRoundRect(rightHandle, 1f, 1f, handleFill)
        canvas.drawRoundRect(rightHandle, 1f, 1f, pickerBorder)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 当 Picker 未开启时，交由默认处理。
        if (!isTimePickerEnabled || timePickerState == null) return super.onTouchEvent(event)

        // 选择器拖拽逻辑采用“像素 <-> 秒”的双向映射；拖拽过程中只更新 state，
        // 绘制由 invalidate 触发，拖拽结束时通过 onTimeRangeSelected 通知外部。
        when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> {
                // Set before the hit test, so canAutoScroll reports false from any press until
                // ACTION_UP, ACTION_CANCEL or cancelDrag.
                isManualDragging = true
                // On a hit, the parent is asked not to intercept, so the following moves reach
                // this view instead of scrolling the container.
                return if (handlePanStart(event.x, event.y)) { parent.requestDisallowInterceptTouchEvent(true); invalidate(); true } else super.onTouchEvent(event)
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                return if (handlePanUpdate(event.x, event.y)) { invalidate(); true } else super.onTouchEvent(event)
            }
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                // Runs for every up or cancel. handlePanEnd itself only notifies when a drag was
                // actually active.
                handlePanEnd()
                isManualDragging = false
                parent.requestDisallowInterceptTouchEvent(false)
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** 处理拖拽开始（手指按下），判断命中区域：左手柄 / 右手柄 / 整体移动 */
    private fun handlePanStart(x: Float, y: Float): Boolean {
        val state = timePickerState ?: return false
        state.isDragging = false
        state.dragType = DragType.None

        val leftX = componentWidth / 2f
        val timelineWidth = width - componentWidth
        val total = totalTimeSeconds.toFloat()
        if (timelineWidth <= 0f) return false

        // relX, startX and endX are all relative to leftX, unlike the absolute coordinates used in
        // drawTimePicker.
        val relX = x - leftX
        // 相对位置与秒数之间的映射关系是后续命中区域判断的基础。
        val seconds = (relX / timelineWidth).coerceIn(0f, 1f) * total

        val startPct = state.startTimeSeconds / total
        val endPct = state.endTimeSeconds / total
        val startX = startPct * timelineWidth
        val endX = endPct * timelineWidth

        // Checks run in order, so when the handle zones overlap the Start handle wins. Example:
        // start 30, end 90, total 180 and width 1800 give startX 300 and endX 900. A touch at relX
        // 500 is a Whole drag with seconds 50 and dragStartOffset 20.
        return when {
            kotlin.math.abs(relX - startX) <= handleWidth -> { state.isDragging = true; state.dragType = DragType.Start; true }
            kotlin.math.abs(relX - endX)  <= handleWidth -> { state.isDragging = true; state.dragType = DragType.End; true }
            // 命中双手柄之间的区域即可整体拖动（保持区间长度不变）。
            relX in startX..endX                           -> { state.isDragging = true; state.dragType = DragType.Whole; state.dragStartOffset = seconds - state.startTimeSeconds; true }
            else -> false
        }
    }

    /** 处理拖拽更新（手指移动），按拖拽类型更新起止秒 */
    private fun handlePanUpdate(x: Float, y: Float): Boolean {
        val state = timePickerState ?: return false
        if (!state.isDragging) return false
        val leftX = componentWidth / 2f
        val timelineWidth = width - componentWidth
        val total = totalTimeSeconds.toFloat()
        if (timelineWidth <= 0f) return false

        val relX = x - leftX
        val seconds = (relX / timelineWidth).coerceIn(0f, 1f) * total

        when (state.dragType) {
            // Needs endTimeSeconds ≥ 1, otherwise the coerceIn range is empty and throws. Example:
            // end 90, finger at 120 s gives start 89.
            DragType.Start -> {
                // 左手柄：确保起点不越过终点（至少留 1 秒最小区间）。
                state.startTimeSeconds = seconds.coerceIn(0f, state.endTimeSeconds - 1f)
            }
            // Needs startTimeSeconds + 1 ≤ total for a valid coerceIn range. Example: start 30,
            // finger at 10 s gives end 31.
            DragType.End -> {
                // 右手柄：终点至少比起点晚 1 秒。
                state.endTimeSeconds = seconds.coerceIn(state.startTimeSeconds + 1f, total)
            }
            DragType.Whole -> {
                // 整体拖动：保持区间长度不变，只移动起点并同步终点。
                val len = state.endTimeSeconds - state.startTimeSeconds
                // Example: len 60, offset 20, finger at 170 s gives 150, clamped to 180-60 = 120,
                // so the range becomes 120..180.
                val newStart = (seconds - state.dragStartOffset).coerceIn(0f, total - len)
                state.startTimeSeconds = newStart
                state.endTimeSeconds = newStart + len
            }
            // Returning false lets ACTION_MOVE fall through to super.onTouchEvent.
            DragType.None -> return false
        }
        return true
    }

    /** 处理拖拽结束（手指抬起/取消），通知外部最终选择范围 */
    private fun handlePanEnd() {
        val state = timePickerState ?: return
        if (state.isDragging) {
            state.isDragging = false
            // toInt truncates, so a start of 30.7 is reported as 30.
            onTimeRangeSelected?.invoke(state.startTimeSeconds.toInt(), state.endTimeSeconds.toInt())
        }
    }

    // ---------------- 工具 API ----------------

    /** 是否允许自动滚动：当处于手动拖拽时返回 false */
    fun canAutoScroll(): Boolean = !isManualDragging && timePickerState?.isDragging != true

    /** 取消拖拽，重置拖拽状态 */
    fun cancelDrag() {
        // Clears only the flags. dragType is kept, and onTimeRangeSelected is not invoked.
        timePickerState?.isDragging = false
        isManualDragging = false
        invalidate()
    }

    /** 当前中心秒（由 scrollOffset 映射得到） */
    fun currentCenterTimeSeconds(): Int {
        val total = totalTimeSeconds.toFloat()
        val maxOff = pixelsPerSecond * total
        if (maxOff <= 0) return 0
        // Example: scrollOffset 500, pps 10, total 180 gives maxOff 1800, progress 0.277… and
        // center 50. Negative offsets clamp to 0.
        val progress = (scrollOffset / maxOff).coerceIn(0f, 1f)
        return (progress * total).toInt()
    }

    // ---------------- 辅助 ----------------

    private fun textWidthCached(text: String): Float {
        // 缓存文字宽度，避免重复测量。
        var v = textCache[text]
        // Measures each distinct string once and returns the stored width on later calls.
        if (v == null) {
            v = textPaint.measureText(text)
            textCache[text] = v
        }
        return v
    }

    /**
     * Entries keyed by exact text are only added, one per distinct string measured.
     */
    private val textCache = hashMapOf<String, Float>()

    /**
     * Example: 75 gives "01:15". Minutes are not wrapped, so 6000 s gives "100:00".
     */
    private fun formatMMSS(sec: Int): String =
        "${two(sec / 60)}:${two(sec % 60)}"

    /**
     * Pads to at least two digits and never truncates longer values.
     */
    private fun two(v: Int): String = v.toString().padStart(2, '0')
}
