/*
 * Overrides draw to clip everything the layout paints to a rounded-corner path built from four
 * per-corner radii. The constructor reads one radius and copies it to every corner field. draw
 * then checks that the view is large enough before building the path, and otherwise draws with
 * square corners.
 */
package com.renberia.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Px
import com.syvavan.libcore.R

/**
 * Clips its drawing, children included, to a rectangle with four rounded corners. Radii are in
 * pixels and all four share the styled radius, which defaults to dp_8.
 */
class RoundedFrameLayout : FrameLayout {

    @Px
    private var topLeftRadius: Int = 0
    @Px
    private var topRightRadius: Int = 0
    @Px
    private var bottomLeftRadius: Int = 0
    @Px
    private var bottomRightRadius: Int = 0


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // getDimension returns pixels as a float, and toInt truncates, so 8.75px becomes 8.
        val defaultBorderRadius = context.resources.getDimension(R.dimen.dp_8).toInt()
        val typedArray =
            context.obtainStyledAttributes(attrs, com.syvavan.clip.module.R.styleable.RoundedImageView)
        val borderRadius = typedArray.getDimension(
            com.syvavan.clip.module.R.styleable.RoundedImageView_radius,
            defaultBorderRadius.toFloat()
        )
            .toInt()
        // A styled radius of zero leaves all four radii at their default of 0, giving square
        // corners.
        if (borderRadius != 0) {
            topLeftRadius = borderRadius
            topRightRadius = topLeftRadius
            bottomLeftRadius = topRightRadius
            bottomRightRadius = bottomLeftRadius
        }
        // Recycled only after the last read, since a recycled TypedArray must not be used again.
        typedArray.recycle()
    }

    override fun draw(canvas: Canvas) {
        val topXRadius: Int = topLeftRadius.coerceAtLeast(bottomLeftRadius)
        val bottomXRadius: Int = topRightRadius.coerceAtLeast(bottomRightRadius)
        val leftYRadius: Int = topLeftRadius.coerceAtLeast(topRightRadius)
        val rightYRadius: Int = bottomLeftRadius.coerceAtLeast(bottomRightRadius)
        val xRadius: Int = topXRadius + bottomXRadius
        val yRadius: Int = leftYRadius + rightYRadius
        // Clipping is skipped unless both sides exceed the summed radii. With 8px on every corner,
        // the view must be at least 17px wide and 17px tall to be rounded.
        if (width > xRadius && height > yRadius) {
            val path = Path()
            // Traces the outline clockwise from the end of the top-left curve. Each quadTo uses
            // the rectangle's corner as its control point, so corners are quadratic curves, not
            // exact circular arcs.
            path.moveTo(topLeftRadius.toFloat(), 0f)
            path.lineTo((width - topRightRadius).toFloat(), 0f)
            path.quadTo(width.toFloat(), 0f, width.toFloat(), topRightRadius.toFloat())
            path.lineTo(width.toFloat(), (height - bottomRightRadius).toFloat())
            path.quadTo(
                width.toFloat(),
                height.toFloat(),
                (width - bottomRightRadius).toFloat(),
                height.toFloat()
            )
            path.lineTo(bottomLeftRadius.toFloat(), height.toFloat())
            path.quadTo(0f, height.toFloat(), 0f, (height - bottomLeftRadius).toFloat())
            path.lineTo(0f, topLeftRadius.toFloat())
            path.quadTo(0f, 0f, topLeftRadius.toFloat(), 0f)
            // Clipped before super draws, so its background and children are rounded.
            canvas.clipPath(path)
        }
        super.draw(canvas)
    }
}
