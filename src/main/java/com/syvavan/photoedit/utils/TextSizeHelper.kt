package com.syvavan.photoedit.utils

import android.content.Context
import android.os.Build
import android.util.TypedValue

object TextSizeHelper {
    /** A text size in pixels (TextView.getTextSize) back in sp, e.g. 60px at font scale 3 gives 20sp. */
    @Suppress("DEPRECATION")
    fun pxToSp(context: Context, px: Float): Float {
        val metrics = context.resources.displayMetrics
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Large font scales grow non-linearly from Android 14 on.
            TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, metrics)
        } else {
            px / metrics.scaledDensity
        }
    }
}
