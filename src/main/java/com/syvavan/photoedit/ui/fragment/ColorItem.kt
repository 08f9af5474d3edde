package com.syvavan.photoedit.ui.fragment

import android.graphics.Color

class ColorItem(
    val color: String,  // HEX 颜色值，例如 "#FF0000"
    var isSelected: Boolean // 是否被选中
) {
    // 辅助方法：将 HEX 转换为 Android 的颜色 Int
    fun getColorInt(): Int {
        return Color.parseColor(color)
    }
}
