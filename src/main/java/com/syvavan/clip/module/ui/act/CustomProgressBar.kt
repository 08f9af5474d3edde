package com.syvavan.clip.module.ui.act

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A slider from 1 to 100 (starting at 50). While it is dragged the value shows in a bubble above
 * the thumb and each change goes to onProgressChanging; the value on release goes to
 * onProgressChanged.
 */
class CustomProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    interface OnProgressChangeListener {
        fun onProgressChanged(progress: Int)
        fun onProgressChanging(progress: Int)
    }

    private val min = 1
    private val max = 100
    var progress = 50
        private set
    private var dragging = false
    private var listener: OnProgressChangeListener? = null
    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66FFFFFF"); strokeWidth = 4 * density; strokeCap = Paint.Cap.ROUND }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#5F53FD"); strokeWidth = 4 * density; strokeCap = Paint.Cap.ROUND }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 12 * density; textAlign = Paint.Align.CENTER }
    private val thumbRadius = 8 * density

    fun setOnProgressChangeListener(listener: OnProgressChangeListener) {
        this.listener = listener
    }

    private fun thumbX(): Float {
        val usable = width - 2 * thumbRadius
        return thumbRadius + usable * (progress - min) / (max - min)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height - thumbRadius - paddingBottom
        canvas.drawLine(thumbRadius, y, width - thumbRadius, y, trackPaint)
        canvas.drawLine(thumbRadius, y, thumbX(), y, progressPaint)
        canvas.drawCircle(thumbX(), y, thumbRadius, thumbPaint)
        if (dragging) {
            val bubbleY = y - thumbRadius - 4 * density
            canvas.drawCircle(thumbX(), bubbleY - textPaint.textSize / 2, textPaint.textSize, progressPaint)
            canvas.drawText(progress.toString(), thumbX(), bubbleY, textPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val usable = width - 2 * thumbRadius
        if (usable > 0) {
            val fraction = ((event.x - thumbRadius) / usable).coerceIn(0f, 1f)
            val value = min + Math.round(fraction * (max - min))
            if (value != progress) {
                progress = value
                if (event.actionMasked != MotionEvent.ACTION_UP) listener?.onProgressChanging(progress)
            }
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                dragging = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                listener?.onProgressChanged(progress)
            }
        }
        invalidate()
        return true
    }
}
