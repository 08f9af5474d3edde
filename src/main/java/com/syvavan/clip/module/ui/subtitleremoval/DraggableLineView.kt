/*
 * Draws a vertical line with round end dots that the user drags sideways, and maps its position to
 * a value from 0 to 1000 across the view width. While dragging, the value goes to
 * onScrollTouchListener.setAlpha; on release or cancel, it goes to setFontSize. setPosition
 * converts such a value back to pixels.
 */
package com.syvavan.clip.module.ui.subtitleremoval

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.blur.SubtitleStyleCallback

class DraggableLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 动态更新线条颜色的方法
    var lineColor: Int = -1
        set(value) {
            field = value
            linePaint.color = value
            invalidate() // 触发重绘
        }

    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor // 默认为白色
        strokeWidth = resources.displayMetrics.density * 2 // 线宽为2dp
    }
    private var linePosition = 0f
    var onScrollTouchListener: SubtitleStyleCallback? = null
    private var lastTouchX = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val circleRadius = linePaint.strokeWidth / 2
        canvas.drawLine(linePosition, 0f, linePosition, height.toFloat(), linePaint)

        // 绘制顶部和底部的点
        canvas.drawCircle(linePosition, 0f, circleRadius, linePaint)
        canvas.drawCircle(linePosition, height.toFloat(), circleRadius, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - lastTouchX
                // The line moves by the change since the last event rather than jumping to the
                // finger, and clamping keeps it inside the view.
                linePosition = (linePosition + deltaX).coerceIn(0f, width.toFloat())
                lastTouchX = event.x
                invalidate()
                // For example, 250 px in a 500 px wide view gives 500. With a width of 0 the
                // division yields NaN, which toInt turns into 0.
                val progress = (linePosition / width * 1000).toInt()
                onScrollTouchListener?.setAlpha(progress)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val progress = (linePosition / width * 1000).toInt()
                onScrollTouchListener?.setFontSize(progress)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * For example, 500 in a 400 px wide view places the line at 200 px. Before layout the width is
     * 0, so the line stays at 0.
     */
    fun setPosition(position: Int) {
        linePosition = (position / 1000f) * width
        invalidate()
    }
}
