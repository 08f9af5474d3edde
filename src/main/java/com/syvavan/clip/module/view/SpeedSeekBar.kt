/*
 * A horizontal speed picker drawn entirely in onDraw: a track, 11 ticks, a ring-shaped thumb, a
 * triangle below it and a speed label. Touch moves the thumb between padding and viewWidth -
 * padding and maps that position linearly to a speed from 1.0 to 2.0. onDraw rounds speedValue to
 * one decimal and stores it back, so currentValue shows the rounded value only after a redraw.
 * onSizeChanged puts the thumb back in the centre on every resize without resetting speedValue.
 */
package com.syvavan.clip.module.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.syvavan.libcore.R
import com.cynevel.lib.Global
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SpeedSeekBar(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var viewWidth = 0f
    private var viewHeight = 0f

    private val linePaint = Paint()
    private val textPaint = Paint()

    private var thumbCenterX = 0f
    /**
     * 1.5 is the speed for the centred thumb that onSizeChanged sets: 1 + 0.5.
     */
    private var speedValue = 1.5f
    private val thumbRadius = Global.getDimension(R.dimen.dp_12)//滑块半径
    private val labelOffset = Global.getDimension(R.dimen.dp_12)//倍速文字与滑块的位置
    /**
     * Raw pixels, not a dimension resource.
     */
    private val padding = 10f //最小边距
    private val strokeWidth = Global.getDimension(R.dimen.dp_2)//直线刻度的宽度
    private val tickHeight = Global.getDimension(R.dimen.dp_16)//刻度的高度

    val currentValue: Float
        get() = speedValue

    //拖动的指示blob的文本区域高度
    val textHeight: Float
        get() = labelHeight

    //拖动的指示blob的文本区域
    val textSpacing: Float
        get() = labelSpacing

    private val labelHeight = Global.getDimension(R.dimen.dp_10)//倍数x标签的高度
    private val labelSpacing = Global.getDimension(R.dimen.dp_6)//倍数与标签指示器的间距

    init {
        linePaint.isAntiAlias = true

        textPaint.isAntiAlias = true
        textPaint.textSize = 40f
        textPaint.color = Color.BLACK
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制直线
        linePaint.color = Color.LTGRAY
        val lineY = viewHeight / 2
        canvas.drawRect(
            padding,
            lineY - Global.getDimension(R.dimen.dp_1),
            viewWidth,
            lineY + Global.getDimension(R.dimen.dp_1),
            linePaint
        )

        //计算刻度的间隔
        val lineInterval = (viewWidth - padding * 2) / 10
        for (i in 0..10) {
            val x = padding + lineInterval * i
            var endX = x + strokeWidth
            // The first and last ticks are taller and drawn darker than the inner ones.
            val tick = if (i == 0 || i == 10)
                tickHeight
            else
                tickHeight - Global.getDimension(R.dimen.dp_2)
            // Only the last tick can pass this edge. Example: at width 1020, x = 1010 and endX
            // would exceed it, so endX is set to 1015.
            if (endX > viewWidth - padding) {
                endX = viewWidth - padding / 2
            }
            linePaint.color = if (i == 0 || i == 10) Color.DKGRAY else
                Color.LTGRAY
            // Centres each tick vertically on the track.
            val spacing = (viewHeight - tick) / 2
            // 绘制刻度线
            canvas.drawRect(x, spacing, endX, spacing + tick, linePaint)
        }

        // 绘制滑块
        linePaint.color = ContextCompat.getColor(context, com.syvavan.clip.module.R.color.color_1865E2)
        canvas.drawCircle(thumbCenterX, viewHeight / 2, thumbRadius, linePaint)
        //绘制滑块中间的白色
        linePaint.color = ContextCompat.getColor(context, com.syvavan.clip.module.R.color.white)
        canvas.drawCircle(
            thumbCenterX,
            viewHeight / 2,
            thumbRadius - Global.getDimension(R.dimen.dp_3),
            linePaint
        )
        //绘制滑块下面的小三角型
        linePaint.color = ContextCompat.getColor(context, com.syvavan.clip.module.R.color.color_1865E2)
        val centerX = thumbCenterX//三角型中心点坐标
        // Puts the triangle's base below the label and its apex 18 dp higher, toward the thumb.
        val centerY: Float = viewHeight / 2 + thumbRadius + labelOffset + labelHeight + labelSpacing + Global.getDimension(R.dimen.dp_8)// 三角形底边的Y坐标
        val halfWidth: Float = Global.getDimension(R.dimen.dp_18) // 三角形宽度的一半
        val height: Float = Global.getDimension(R.dimen.dp_18) // 三角形高度
        // 创建等腰三角形路径
        val path = Path()
        path.moveTo(centerX - halfWidth, centerY) // 左底点
        path.lineTo(centerX + halfWidth, centerY) // 右底点
        path.lineTo(centerX, centerY - height) // 顶点
        path.close() // 闭合路径
        // 绘制三角形
        canvas.drawPath(path, linePaint)

        // 绘制速度标签
        textPaint.color = ContextCompat.getColor(context, com.syvavan.clip.module.R.color.color_1865E2)
        // 固定使用点号作小数分隔符, 以便 toFloat 能解析
        speedValue = DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format(speedValue).toFloat()
        // Example: a speed of 1.5 gives the label "1.5x", centred under the thumb.
        val label = speedValue.toString() + "x"
        canvas.drawText(
            label,
            thumbCenterX - textPaint.measureText(label) / 2,
            viewHeight / 2 + thumbRadius + labelHeight + labelSpacing,
            textPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()

        //设置初始位置为中间位置
        thumbCenterX = viewWidth / 2
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // 限制滑块在直线范围内
                thumbCenterX = event.x.coerceIn(padding, viewWidth - padding)
                //计算百分比   speedValue = 0-1 + 1
                val percentage = (thumbCenterX - padding) / (viewWidth - padding * 2)
                speedValue = percentage * 10 / 10 + 1
                invalidate()
                return true
            }
        }
        // Every action is consumed so the view keeps getting the rest of the gesture. ACTION_UP
        // changes nothing and does not redraw.
        return true
    }
}
