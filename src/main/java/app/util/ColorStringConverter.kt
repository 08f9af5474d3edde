/*
 * Turns colour strings into NvsColor values, with each channel scaled to 0..1.
 */
package app.util

import android.graphics.Color
import com.meicam.sdk.NvsColor

/**
 * 颜色字符串（#RRGGBB 或 #AARRGGBB）转美摄 NvsColor；hexDigits 供反向拼字符串
 */
object ColorStringConverter {
    @JvmField
    val hexDigits = "0123456789ABCDEF".map { it.toString() }

    @JvmStatic
    fun colorStringtoNvsColor(color: String?): NvsColor? {
        // Null or empty input gives null instead of a parse error.
        if (color.isNullOrEmpty()) return null
        val c = Color.parseColor(color)
        // For example, "#80FF0000" gives red 1, green 0, blue 0 and alpha 128/255, about 0.5.
        return NvsColor(Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f, Color.alpha(c) / 255f)
    }

    @JvmStatic
    fun convert(color: String?) = colorStringtoNvsColor(color)
}
