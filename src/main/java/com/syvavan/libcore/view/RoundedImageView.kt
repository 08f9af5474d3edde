/*
 * Clips an image view's drawing to a rectangle with rounded corners before the image itself is
 * drawn. The constructor reads a single radius, from the radius attribute or else the dp_8
 * dimension, and copies it to all four corner fields. onDraw then builds a path whose corners are
 * quadratic curves, with the view's own corners as control points, and clips the canvas to that
 * path.
 */
package com.syvavan.libcore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvavan.libcore.R

class RoundedImageView : AppCompatImageView {

    private var radius: Int = 0
    private var leftTopRadius: Int = 0
    private var rightTopRadius: Int = 0
    private var leftBottomRadius: Int = 0
    private var rightBottomRadius: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        radius = context.resources.getDimension(R.dimen.dp_8).toInt()
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundedImageView)
        radius = typedArray.getDimension(R.styleable.RoundedImageView_radius, radius.toFloat()).toInt()
        // A zero radius leaves every corner at 0, so the path is a plain rectangle.
        if (radius != 0) {
            rightTopRadius = radius
            leftTopRadius = rightTopRadius
            leftBottomRadius = leftTopRadius
            rightBottomRadius = leftBottomRadius
        }
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping is skipped unless both sides exceed the summed radii: with radius 16 the view
        // must be wider and taller than 32 pixels, otherwise the image draws with square corners.
        val needRadius = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius)
        val yRadius = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius)
        if (width > needRadius && height > yRadius) {
            val path = Path().apply {
                moveTo(leftTopRadius.toFloat(), 0f)
                lineTo((width - rightTopRadius).toFloat(), 0f)
                quadTo(width.toFloat(), 0f, width.toFloat(), rightTopRadius.toFloat())
                lineTo(width.toFloat(), (height - rightBottomRadius).toFloat())
                quadTo(
                    width.toFloat(),
                    height.toFloat(),
                    (width - rightBottomRadius).toFloat(),
                    height.toFloat()
                )
                lineTo(leftBottomRadius.toFloat(), height.toFloat())
                quadTo(0f, height.toFloat(), 0f, (height - leftBottomRadius).toFloat())
                lineTo(0f, leftTopRadius.toFloat())
                quadTo(0f, 0f, leftTopRadius.toFloat(), 0f)
            }
            // Clipping before super.onDraw makes everything the parent class draws follow the
            // curves.
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

}
