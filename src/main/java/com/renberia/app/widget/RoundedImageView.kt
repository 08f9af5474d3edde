/*
 * Rounds the corners of an image view by clipping its canvas in onDraw, with the same radius
 * lookup and corner path as RoundedFrameLayout. The constructor copies one styled radius to all
 * four corners, and each draw rebuilds the path from the current width and height.
 */
package com.renberia.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView
import com.syvavan.libcore.R

class RoundedImageView : AppCompatImageView {

    @Px
    private var topLeftRadius: Int = 0
    @Px
    private var topRightRadius: Int = 0
    @Px
    private var bottomLeftRadius: Int = 0
    @Px
    private var bottomRightRadius: Int = 0


    /**
     * JvmOverloads produces the one-, two- and three-argument constructors that Java callers and
     * XML inflation look for.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val defaultBorderRadius = context.resources.getDimension(R.dimen.dp_8).toInt()
        val typedArray =
            context.obtainStyledAttributes(attrs, com.syvavan.clip.module.R.styleable.RoundedImageView)
        val borderRadius = typedArray.getDimension(
            com.syvavan.clip.module.R.styleable.RoundedImageView_radius,
            defaultBorderRadius.toFloat()
        )
            .toInt()
        // Radii start at 0, so skipping this block for a zero radius keeps square corners.
        if (borderRadius != 0) {
            topLeftRadius = borderRadius
            topRightRadius = topLeftRadius
            bottomLeftRadius = topRightRadius
            bottomRightRadius = bottomLeftRadius
        }
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val topXRadius: Int = topLeftRadius.coerceAtLeast(bottomLeftRadius)
        val bottomXRadius: Int = topRightRadius.coerceAtLeast(bottomRightRadius)
        val leftYRadius: Int = topLeftRadius.coerceAtLeast(topRightRadius)
        val rightYRadius: Int = bottomLeftRadius.coerceAtLeast(bottomRightRadius)
        val xRadius: Int = topXRadius + bottomXRadius
        val yRadius: Int = leftYRadius + rightYRadius
        // If width is not greater than the larger left radius plus the larger right radius, or
        // height is not greater than the top and bottom sum, the image draws unclipped.
        if (width > xRadius && height > yRadius) {
            val path = Path()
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
            // View.draw paints the background before calling onDraw, so only the image content is
            // clipped and the background keeps square corners.
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
