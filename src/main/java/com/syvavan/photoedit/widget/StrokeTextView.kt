/*
 * A TextView that can draw outlined text. When the stroke color is nonzero and the width is
 * positive, onDraw renders the text twice: first as a stroke in the stroke color, then normally on
 * top. Swapping the text color for the stroke pass would normally request a redraw. A flag
 * therefore blocks invalidate during that pass, so drawing does not schedule itself again.
 */
package com.syvavan.photoedit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.syvavan.photoedit.utils.TextSizeHelper

class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    var strokeColor: Int = 0
    var strokeWidthPx: Float = 0f
    private var isDrawingStroke = false
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        textAlign = Paint.Align.CENTER
    }

    fun setStroke(color: Int, widthPx: Float) {
        strokeColor = color
        strokeWidthPx = widthPx
        invalidate()
    }

    private fun updateStrokeWidthByTextSize() {
        // 字号12~56sp 线性映射为描边宽度1~4px
        val sp = TextSizeHelper.pxToSp(context, textSize)
        val minSp = 12f
        val maxSp = 56f
        val minWidth = 1.0f
        val maxWidth = 4.0f
        val clampedSp = sp.coerceIn(minSp, maxSp)
        val ratio = (clampedSp - minSp) / (maxSp - minSp)
        // Example: 34sp gives ratio (34-12)/44 = 0.5, so the width is 1 + 0.5×3 = 2.5px; sizes
        // below 12sp or above 56sp clamp to 1px or 4px.
        strokeWidthPx = minWidth + ratio * (maxWidth - minWidth)
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
    }

    override fun invalidate() {
        if (!isDrawingStroke) super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A stroke color of 0 (fully transparent) turns the outline off entirely.
        if (strokeColor != 0 && strokeWidthPx > 0f) {
            val originColor = this.currentTextColor
            val originStyle = paint.style
            // 先用描边颜色画一遍描边，再恢复原样式画正文
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidthPx
            isDrawingStroke = true
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = originStyle
            setTextColor(originColor)
            isDrawingStroke = false
        }
        super.onDraw(canvas)
    }
}
