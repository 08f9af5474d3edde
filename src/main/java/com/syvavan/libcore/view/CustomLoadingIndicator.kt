/*
 * Draws an endlessly spinning loading ring: a faint full background circle plus either three short
 * arcs, one gradient arc or one solid arc, chosen by progressType. One ValueAnimator runs from 0
 * to 1 on repeat while the view is attached, and each frame sets startAngle and invalidates, so
 * onDraw re-reads all state on every frame. Colors, stroke and type come from XML attributes in
 * init or from the setters, which store values and invalidate. The SweepGradient is built from
 * gradientColors once the view has a size, and is rebuilt lazily in onDraw after it has been
 * cleared.
 */
package com.syvavan.libcore.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.syvavan.libcore.R

/**
 * 加载动画指示器：
 * - 底圈：自定义颜色，或主色/渐变首色的淡染
 * - 类型 2：三段旋转弧
 * - 类型 3：SweepGradient 渐变弧（两色或多色，可设每色位置），渐变跟随旋转
 * - 其他类型：单色进度弧
 */
class CustomLoadingIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Shared by all progress types; before each draw it gets either the rotated gradient shader or
     * the solid color_2.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        isDither = true
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        isDither = true
    }
    /**
     * Reused every frame to rotate the gradient; setRotate replaces the previous rotation, so no
     * reset is needed.
     */
    private val gradientMatrix = Matrix()

    private var strokeWidth = 6f
    private var duration = 1200L
    private var rotationAngle = 0f
    private var startAngle = 0f
    private var progressPercent = 0.75f
    private var color_2 = Color.parseColor("#FF6200EE")
    private var bgColor: Int? = null
    private var progressType = 2

    // 渐变
    private var sweepGradient: SweepGradient? = null
    private var gradientColors: IntArray? = null
    private var gradientPositions: FloatArray? = null

    init {
        try {
            // 2dp in pixels; these defaults replace the field initializers before attributes are
            // read, so 6f and 1200L remain only if this block throws first.
            strokeWidth = resources.displayMetrics.density * 2f
            duration = 800L
            color_2 = ContextCompat.getColor(context, R.color.color_loading)
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingIndicator)
            progressType = ta.getInt(R.styleable.CustomLoadingIndicator_progressType, 2)
            color_2 = ta.getColor(R.styleable.CustomLoadingIndicator_loadingIndicatorColor, color_2)

            // A color of 0 counts as unset here, so fully transparent black cannot be used as a
            // gradient stop.
            val s = ta.getColor(R.styleable.CustomLoadingIndicator_loadingIndicatorStartColor, 0)
            val c = ta.getColor(R.styleable.CustomLoadingIndicator_loadingIndicatorCenterColor, 0)
            val e = ta.getColor(R.styleable.CustomLoadingIndicator_loadingIndicatorEndColor, 0)

            // Both start and end are required and the center is optional, giving two or three
            // evenly spread stops because no positions are read from XML.
            if (s != 0 && e != 0) {
                gradientColors = if (c != 0) intArrayOf(s, c, e) else intArrayOf(s, e)
            }

            ta.recycle()
        } catch (e: Throwable) {
            // 忽略属性读取异常

        }

        // Applied after the try so both paints get a width even if reading the attributes fails.
        paint.strokeWidth = strokeWidth
        bgPaint.strokeWidth = strokeWidth
    }

    // 在属性读取之后创建，以使用最终的动画时长
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = this@CustomLoadingIndicator.duration
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            val v = it.animatedValue as Float
            rotationAngle = 300f * v
            // startAngle turns one full circle per cycle; for example, an animated value of 0.25
            // gives 90 degrees.
            startAngle = 360f * v
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check keeps an already running cycle from being restarted.
        if (!animator.isRunning) animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the update listener from invalidating a detached view; the next attach
        // starts again from 0.
        animator.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildSweepGradient()
    }

    /**
     * Waits until the view has a size, because the shader's center is fixed at creation;
     * onSizeChanged or the next onDraw calls this again.
     */
    private fun rebuildSweepGradient() {
        if (width == 0 || height == 0 || gradientColors == null) return
        val cx = width / 2f
        val cy = height / 2f
        sweepGradient = SweepGradient(cx, cy, gradientColors!!, gradientPositions)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Keeps the stroke inside the smaller side: for 100x80 with stroke 6 the radius is 37, and
        // 37 plus half the stroke is 40.
        val radius = (minOf(width, height) - strokeWidth) / 2f
        val cx = width / 2f
        val cy = height / 2f

        // 背景圈
        bgPaint.strokeWidth = strokeWidth
        // Without an explicit ring color, the first gradient color or color_2 is used at 20%
        // alpha.
        bgPaint.color = bgColor ?: run {
            val base = gradientColors?.firstOrNull() ?: color_2
            withAlphaF(base, 0.20f) // 淡染
        }
        bgPaint.shader = null
        canvas.drawCircle(cx, cy, radius, bgPaint)

        // 进度
        if (progressType == 3 && gradientColors != null) {
            // The lazy build covers gradients that were set before the view had a size.
            if (sweepGradient == null) rebuildSweepGradient()
            sweepGradient?.let { shader ->
                gradientMatrix.setRotate(startAngle, cx, cy)
                shader.setLocalMatrix(gradientMatrix)
                paint.shader = shader
            }
        } else {
            // Type 3 with no gradient colors also lands here and is drawn as a solid arc.
            paint.shader = null
            paint.color = color_2
        }
        paint.strokeWidth = strokeWidth

        when (progressType) {
            2 -> { // 多圈
                // Three 45-degree arcs placed 120 degrees apart; at startAngle 30 they begin at
                // 30, 150 and 270.
                val sweep = 120f
                val arc = 45f
                for (i in 0 until 3) {
                    val start = startAngle + i * sweep
                    canvas.drawArc(
                        cx - radius, cy - radius, cx + radius, cy + radius,
                        start, arc, false, paint
                    )
                }
            }
            3 -> { // 单圈渐变
                // With progressPercent 0.75 the arc sweeps 270 degrees and shows the first 75% of
                // the gradient.
                canvas.drawArc(
                    cx - radius, cy - radius, cx + radius, cy + radius,
                    startAngle, progressPercent * 360, false, paint
                )
            }

            else -> {
                canvas.drawArc(
                    cx - radius, cy - radius, cx + radius, cy + radius,
                    startAngle, progressPercent * 360, false, paint
                )
            }
        }
    }

    // --- 对外 API ---
    fun setColor(@ColorInt color2: Int) {
        // Choosing a solid color drops any gradient, so type 3 then draws a solid arc as well.
        color_2 = color2
        gradientColors = null
        gradientPositions = null
        sweepGradient = null
        invalidate()
    }

    fun setBackgroundRingColor(@ColorInt color: Int?) {
        // Passing null brings back the derived faint ring color.
        bgColor = color
        invalidate()
    }

    fun setGradientColors(colors: IntArray, positions: FloatArray? = null) {
        // Throws IllegalArgumentException for fewer than two colors or for mismatched positions,
        // before any state changes.
        require(colors.size >= 2) { "Gradient needs at least 2 colors." }
        require(positions == null || positions.size == colors.size) { "positions size must equal colors size." }
        gradientColors = colors
        gradientPositions = positions
        rebuildSweepGradient()
        invalidate()
    }

    fun setProgressType(type: Int) {
        progressType = type
        invalidate()
    }

    fun setProgress(percent: Float) {
        // Out-of-range input is clamped: 1.5 draws a full circle and -0.2 draws nothing.
        progressPercent = percent.coerceIn(0f, 1f)
        invalidate()
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        paint.strokeWidth = width
        bgPaint.strokeWidth = width
        invalidate()
    }

    fun setAnimationDuration(ms: Long) {
        duration = ms
        animator.duration = ms
    }

    private fun withAlphaF(@ColorInt color: Int, alpha: Float): Int {
        val a = (255 * alpha).toInt().coerceIn(0, 255)
        // Replaces the alpha byte and keeps RGB: 0.20 gives alpha 51 (0x33), so 0xFF6200EE becomes
        // 0x336200EE.
        return (color and 0x00FFFFFF) or (a shl 24)
    }
}
