/*
 * Gives a LinearLayout a solid-colour rounded background, read from XML attributes or set in code.
 * Every change builds a new GradientDrawable from both stored fields, so changing one setting
 * keeps the other.
 */
package com.syvavan.clip.module.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.syvavan.clip.module.R

class RoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var cornerRadius: Float = 0f
    private var backgroundColor: Int = 0

    init {
        if (attrs != null) {
            // Both values default to 0 when no attrs are passed or an attribute is missing.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedLinearLayout)
            cornerRadius = typedArray.getDimension(R.styleable.RoundedLinearLayout_cornerRadius, 0f)
            backgroundColor = typedArray.getColor(R.styleable.RoundedLinearLayout_backgroundColor, 0)
            // Recycle only after both reads, because the TypedArray cannot be used after this
            // call.
            typedArray.recycle()
        }

        // 设置圆角背景
        val drawable = GradientDrawable()
        drawable.setColor(backgroundColor)
        drawable.cornerRadius = cornerRadius
        background = drawable
    }

    fun setCornerRadius(radius: Float) {
        // Replaces the background drawable rather than changing the current one.
        cornerRadius = radius
        // 更新圆角
        val drawable = GradientDrawable()
        drawable.setColor(backgroundColor)
        drawable.cornerRadius = cornerRadius
        background = drawable
    }

    fun setRoundedBackgroundColor(color: Int) {
        backgroundColor = color
        // 更新背景颜色
        val drawable = GradientDrawable()
        drawable.setColor(backgroundColor)
        drawable.cornerRadius = cornerRadius
        background = drawable
    }
}
