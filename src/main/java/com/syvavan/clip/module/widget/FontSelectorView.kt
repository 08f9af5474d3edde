/*
 * Holds a full-width FlowLayout for font tiles and keeps those tiles in fontViews, so that
 * selectFont can restyle them all at once. selectFont highlights each tile whose font matches the
 * given one by name and URL, or any default tile when the given font is the default, and resets
 * every other tile.
 */
package com.syvavan.clip.module.widget

import android.content.Context
import android.widget.FrameLayout
import app.callback2.FontInfoProvider
import com.syvavan.clip.module.bean.FontInfo
import com.syvavan.clip.module.view.FlowLayout

class FontSelectorView(context: Context) : FrameLayout(context) {
    val flowLayout: FlowLayout
    val fontViews: MutableList<FontInfoProvider> = ArrayList()

    init {
        flowLayout = FlowLayout(this.context)
        addView(flowLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun selectFont(info: FontInfo) {
        for (fontView in fontViews) {
            val innerFontInfo = fontView.getInnerFontInfo()
            // Each entry is cast to DarkFontPreviewView, so fontViews must hold only that type; an
            // empty list does nothing.
            if (innerFontInfo.name == info.name && innerFontInfo.url == info.url) {
                (fontView as DarkFontPreviewView).applySelectedStyle()
            } else if (innerFontInfo.isDefault && info.isDefault) {
                (fontView as DarkFontPreviewView).applySelectedStyle()
            } else {
                (fontView as DarkFontPreviewView).applyNormalStyle()
            }
        }
    }
}
